/*
 * Declares account operations that all report through a CallBackBlock. They cover login,
 * registration and logout, profile reads and edits, and binding and verifying an email or phone.
 * Access tokens and user search are also included. Most calls answer with Status; both logins
 * answer with User, registration with Void, and getUserInfo and searchUser wrap their results in
 * StatusA.
 */
package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.SearchUser1;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.Token;
import org.quatetra.youyan.bean.User;

public interface IUserService {

    /**
     * bindEmail and bindPhoneNum share one shape: tk, the address or number, an smsCode (even for
     * mail) and a type string.
     */
    void bindEmail(String tk, String mail, String smsCode, String type, final CallBackBlock<Status> callBackBlock);

    void bindPhoneNum(String tk, String phone, String smsCode, String type, final CallBackBlock<Status> callBackBlock);


    void changePassword(String userName, String newPassword, String tk, final CallBackBlock<Status> callBackBlock);

    /**
     * Answers with a plain String rather than Status.
     */
    void checkAuth(String uid, String tk, final CallBackBlock<String> callBackBlock);

    /**
     * Takes no token, like the other exists, verify-code and user-list calls.
     */
    void existsMail(String mail_address, String user_name, final CallBackBlock<Status> callBackBlock);

    void existsPhone(String phone_num, String user_name, final CallBackBlock<Status> callBackBlock);

    /**
     * Answers with a Token for uid, dm and code, and takes no tk.
     */
    void getAccessToken(String uid, String dm, String code, final CallBackBlock<Token> callBackBlock);

    void getBindInfo(String tk, final CallBackBlock<BindInfo> callBackBlock);

    /**
     * Although named as a list, it answers with a single Status.
     */
    void getEmailUserList(String mailOrPhone, final CallBackBlock<Status> callBackBlock);

    /**
     * Mind the argument order: user name first, whereas existsMail and verifyMailCode take the
     * address first.
     */
    void getMailVerifyCode(String user_name, String mail_address, final CallBackBlock<Status> callBackBlock);

    void getPhoneUserList(String mailOrPhone, final CallBackBlock<Status> callBackBlock);

    /**
     * Same order as getMailVerifyCode: user name before phone number, the reverse of existsPhone
     * and verifyPhoneCode.
     */
    void getPhoneVerifyCode(String user_name, String phone_num, final CallBackBlock<Status> callBackBlock);

    void getUserInfo(String user_id, String tk, final CallBackBlock<StatusA<User>> callBackBlock);

    /**
     * login and login2 take the same arguments and both answer with User.
     */
    void login(String mailOrPhone, String password, final CallBackBlock<User> block);

    void login2(String mailOrPhone, String password, final CallBackBlock<User> block);


    void logout(String tk,  final CallBackBlock<Status> callBackBlock);

    /**
     * isModifyPortrait is a boxed Boolean and so may be null.
     */
    void modifyUser(String tk,Boolean isModifyPortrait, User user, final CallBackBlock<Status> callBackBlock);

    /**
     * gender is a String here but an int (sex) in regiest.
     */
    void modifyUserInfo(String userId, String userName, String password, String icon, String nickName, String gender, final CallBackBlock<String> callBackBlock);

    /**
     * Answers with Void, so the content can only be null and the CommonResult alone carries the
     * outcome.
     */
    void regiest(String loginName,
                 String password,
                 String tk,
                 String nickName,
                 String birthDay,
                 int sex,
                 String phoneNum,
                 String email, final CallBackBlock<Void> callBackBlock);

    /**
     * preg is passed as a String, not a boolean.
     */
    void uptPregnant(String tk, String preg, final CallBackBlock<Status> callBackBlock);

    /**
     * Same name and parameters as IToolService.uptToolLevel, but answering with Status.
     */
    void uptToolLevel(String tk, String lv, final CallBackBlock<Status> callBackBlock);

    /**
     * Takes q, start_id and tk, with start_id passed as a String.
     */
    void searchUser(String q, String start_id, String tk, final CallBackBlock<StatusA<List<SearchUser1>>> callBackBlock);

    void verifyMailCode(String mail_address, String user_name, String verify_code, final CallBackBlock<Status> callBackBlock);

    void verifyPhoneCode(String phone_num, String user_name, String verify_code, final CallBackBlock<Status> callBackBlock);


}
