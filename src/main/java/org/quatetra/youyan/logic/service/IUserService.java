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
     * bindEmail takes its mail code in a parameter named smsCode.
     */
    void bindEmail(String userId, String mail, String smsCode, String token, final CallBackBlock<Status> callBackBlock);

    void bindPhoneNum(String userId, String phone, String smsCode, String token, final CallBackBlock<Status> callBackBlock);


    void changePassword(String id, String password, String newPassword, final CallBackBlock<Status> callBackBlock);

    void checkAuth(String token, String userId, final CallBackBlock<String> callBackBlock);

    void existsMail(String mail, String mailCode, final CallBackBlock<Status> callBackBlock);

    void existsPhone(String phone, String smsCode, final CallBackBlock<Status> callBackBlock);

    void getAccessToken(String appId, String appSecret, String party, final CallBackBlock<Token> callBackBlock);

    void getBindInfo(String userId, final CallBackBlock<BindInfo> callBackBlock);

    void getEmailUserList(String mailOrPhone, final CallBackBlock<Status> callBackBlock);

    void getMailVerifyCode(String userId, String mail, final CallBackBlock<Status> callBackBlock);

    void getPhoneUserList(String mailOrPhone, final CallBackBlock<Status> callBackBlock);

    void getPhoneVerifyCode(String userId, String phone, final CallBackBlock<Status> callBackBlock);

    void getUserInfo(String party, String userId, final CallBackBlock<StatusA<User>> callBackBlock);

    /**
     * login and login2 share one signature, so callers must pick one explicitly.
     */
    void login(String mailOrPhone, String password, final CallBackBlock<User> block);

    void login2(String mailOrPhone, String password, final CallBackBlock<User> block);


    void logout(String userId,  final CallBackBlock<Status> callBackBlock);

    /**
     * changeBind is a boxed Boolean and so may be null.
     */
    void modifyUser(String userId,Boolean changeBind, User user, final CallBackBlock<Status> callBackBlock);

    /**
     * gender is a String here but an int in regiest.
     */
    void modifyUserInfo(String userId, String userName, String password, String icon, String nickName, String gender, final CallBackBlock<String> callBackBlock);

    /**
     * The callback content is Void, which can only be null. Success or failure shows only in the
     * CommonResult.
     */
    void regiest(String mailOrPhone,
                 String pwd,
                 String nickName,
                 String age,
                 String occuption,
                 int gender,
                 String userType,
                 String unionId, final CallBackBlock<Void> callBackBlock);

    /**
     * booleanState is passed as a String, not a boolean.
     */
    void uptPregnant(String userId, String booleanState, final CallBackBlock<Status> callBackBlock);

    /**
     * Same name as IToolService.uptToolLevel, but keyed by user id and answering with Status.
     */
    void uptToolLevel(String userId, String toolLevel, final CallBackBlock<Status> callBackBlock);

    void searchUser(String userId, String user, String through, final CallBackBlock<StatusA<List<SearchUser1>>> callBackBlock);

    void verifyMailCode(String userId, String mail, String mailCode, final CallBackBlock<Status> callBackBlock);

    void verifyPhoneCode(String userId, String phone, String smsCode, final CallBackBlock<Status> callBackBlock);


}
