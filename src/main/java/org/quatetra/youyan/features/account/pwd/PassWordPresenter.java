/*
 * Drives a two-step password reset. requestCode checks the input, picks the mail or phone path
 * from the account's format, asks the server whether that account belongs to the login name, and
 * then requests a verification code. submitCode later checks the code and sends a Sha512Crypto
 * hash of the new password. The two steps share account, userName and mailMode, so submitCode
 * routes by whatever requestCode stored last. Each request is an RxJava chain that runs on the io
 * scheduler and delivers to the Android main thread, where filters and subscribers update the
 * view's progress, toasts and navigation.
 */
package org.quatetra.youyan.features.account.pwd;

import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.crypto.hash.HashCrypto;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiBindResult;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.jni.SafeInterface;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.PhoneUtils;
import org.quatetra.youyan.widget.MyToast;

public class PassWordPresenter implements PassWordContract.Presenter {
    /**
     * Set by PassWordPresenter_MembersInjector after the constructor returns, so it is still null
     * inside the constructor; getService() supplies every request below.
     */
    @Inject
    UpdateRepository apiManager;
    /**
     * The activity this presenter drives; every progress, toast and navigation call goes to it.
     */
    PassWordActivity view;
    // true when the account is a mail address
    public boolean mailMode;
    /**
     * Both are stored by requestCode before any validation, so they and their getters hold the
     * last input even when that input was rejected.
     */
    private String account;
    private String userName;
    private String newPassword;

    /**
     * Registers itself with the view right away; apiManager is still null at this point and is
     * filled by members injection afterwards, as PassWordPresenter_Factory.get does.
     */
    @Inject
    public PassWordPresenter(PassWordActivity view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestCode(String loginName, String emailOrPhone) {
        PhoneUtils.isEmail(emailOrPhone);

        account = emailOrPhone;
        userName = loginName;

        if (TextUtils.isEmpty(emailOrPhone)) {
            // This message goes through MyToast with the activity as context; the others go
            // through view.showToast.
            MyToast.show(view, ResourceHelper.getString(R.string.please_input_mail_or_phone));
        } else if (TextUtils.isEmpty(loginName)) {
            view.showToast(ResourceHelper.getString(R.string.hint_loginname));
        } else {
            if (PhoneUtils.isEmail(emailOrPhone)) {
                mailMode = true;
                sendMailCode(emailOrPhone, loginName);
            } else if (PhoneUtils.isPhone(emailOrPhone)) {
                mailMode = false;
                sendPhoneCode(emailOrPhone, loginName);
            } else {
                // mailMode keeps its previous value on this path.
                view.showToast(ResourceHelper.getString(R.string.please_input_correct_phone_or_email));
            }
        }
    }

    /**
     * The code is checked before the password, so with both empty only the verify-code message
     * appears, and nothing is sent until both are non-empty.
     */
    @Override
    public void submitCode(String code, String password) {
        if (TextUtils.isEmpty(code)) {
            view.showToast(ResourceHelper.getString(R.string.please_input_verify_code));
        } else if (TextUtils.isEmpty(password)) {
            view.showToast(ResourceHelper.getString(R.string.please_input_pwd));
        } else {
            // Routing uses account, userName and mailMode from the last requestCode. If
            // requestCode never ran, account and userName are null.
            if (mailMode) {
                modifyPwdByMail(account, userName, code, password);
            } else {
                modifyPwdByPhone(account, userName, code, password);
            }
        }
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Null until a password change succeeds. It holds the plain password, not the hash sent
     * to the server.
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Two requests run in sequence: existsPhone checks that the number belongs to userName, and
     * getPhoneVerifyCode asks for a code only if that check returns CODE_SUCCESS. observeOn before
     * the filter makes the filter and the subscriber run on the main thread, which their view
     * calls need, while subscribeOn puts the network work on the io scheduler.
     */
    private void sendPhoneCode(final String phone, final String userName) {
        view.showProgress(ResourceHelper.getString(R.string.being_acquired));

        apiManager.getService().existsPhone(phone, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ApiMessageResult, Boolean>() {
                    @Override
                    public Boolean call(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "验证用户是否绑定手机:" + apiMessageResult.code);
                        // A failed check hides progress and shows the server message here, because
                        // a filtered-out item never reaches onNext; the chain then just completes,
                        // and flatMap sends no code request.
                        boolean exist = true;
                        if (apiMessageResult.code != ApiResult.CODE_SUCCESS) {
                            exist = false;
                            view.hideProgress();
                            view.showToast(apiMessageResult.message);
                        }
                        return exist;
                    }
                })
                .flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                    @Override
                    public Observable<ApiMessageResult> call(ApiMessageResult apiResult) {
                        // LinkedHashMap keeps the insertion order phone_num, user_name when the
                        // map is handed to SafeInterface.getSignValue; the result goes as the
                        // third argument of getPhoneVerifyCode.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("phone_num", phone);
                        map.put("user_name", userName);
                        return apiManager.getService().getPhoneVerifyCode(phone, userName
                                , SafeInterface.getSignValue(map))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        // Advances only on a zero code; otherwise the server message is shown.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "注册获取手机验证码成功:" + apiMessageResult.code);
                        // Progress is hidden before the branch, so it is gone whichever outcome
                        // follows.
                        view.hideProgress();
                        if (apiMessageResult.code != ApiResult.CODE_SUCCESS) {
                            view.showToast(apiMessageResult.message);
                            return;
                        }
                        view.showNextStep();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideProgress();
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "注册获取手机验证码异常: " + ExceptionUtils.getStackTraceString(throwable));
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取手机验证码结束!");
                        view.hideProgress();
                    }
                });
    }

    /**
     * Same flow as sendPhoneCode, using existsMail and getMailVerifyCode; the map passed to
     * getSignValue uses the keys mail_address and user_name.
     */
    private void sendMailCode(final String mail, final String userName) {
        view.showProgress(ResourceHelper.getString(R.string.being_acquired));

        apiManager.getService().existsMail(mail, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ApiMessageResult, Boolean>() {
                    @Override
                    public Boolean call(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "验证用户是否绑定邮箱:" + apiMessageResult.code);
                        // As on the phone path, a failed binding check is reported here and stops
                        // the chain before getMailVerifyCode.
                        boolean exist = true;
                        if (apiMessageResult.code != ApiResult.CODE_SUCCESS) {
                            exist = false;
                            view.hideProgress();
                            view.showToast(apiMessageResult.message);
                        }
                        return exist;
                    }
                })
                .flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                    @Override
                    public Observable<ApiMessageResult> call(ApiMessageResult apiMessageResult) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("mail_address", mail);
                        map.put("user_name", userName);
                        return apiManager.getService().getMailVerifyCode(mail, userName
                                , SafeInterface.getSignValue(map))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "注册获取邮箱验证码成功:" + apiMessageResult.code);
                        view.hideProgress();
                        if (apiMessageResult.code != ApiResult.CODE_SUCCESS) {
                            view.showToast(apiMessageResult.message);
                            return;
                        }
                        view.showNextStep();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideProgress();
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "注册获取邮箱验证码异常: " + ExceptionUtils.getStackTraceString(throwable));
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取邮箱验证码结束!");
                        view.hideProgress();
                    }
                });
    }

    /**
     * verifyPhoneCode checks the code first; a CODE_SUCCESS result carries tk, which
     * modifyPassWord needs along with userName and the hashed password. The phone number is used
     * only for verification, and modifyPassWord names the account by userName alone.
     */
    private void modifyPwdByPhone(final String phone, final String userName, String code, final String pwd) {
        view.showProgress(ResourceHelper.getString(R.string.modification));
        apiManager.getService().verifyPhoneCode(phone, userName, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ApiBindResult, Boolean>() {
                    @Override
                    public Boolean call(ApiBindResult apiBindResult) {
                        // A wrong code shows the fixed verify_code_fail text rather than the
                        // server message, and ends the chain before the password is hashed or
                        // sent.
                        if (apiBindResult.code != ApiResult.CODE_SUCCESS) {
                            view.showToast(ResourceHelper.getString(R.string.verify_code_fail));
                            view.hideProgress();
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<ApiBindResult, Observable<ApiResult>>() {
                    @Override
                    public Observable<ApiResult> call(ApiBindResult apiBindResult) {
                        // A new Sha512Crypto is made for each call; the server receives only the
                        // hash, while the plain pwd stays in the closure for newPassword.
                        HashCrypto crypto = new Sha512Crypto();
                        String nPwd = crypto.hash(pwd, null);
                        return apiManager.getService().modifyPassWord(userName, nPwd, apiBindResult.tk)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Subscriber<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改密码成功:" + apiResult.code);
                        if (apiResult.code != ApiResult.CODE_SUCCESS) {
                            view.hideProgress();
                            view.showToast(ResourceHelper.getString(R.string.modify_pwd_fail));
                            return;
                        }
                        // Set before finishWithSuccess, so getNewPassword already returns pwd
                        // during that call; on this path onCompleted hides the progress.
                        newPassword = pwd;
                        view.finishWithSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "修改密码异常:" + ExceptionUtils.getStackTraceString(throwable));
                        view.hideProgress();
                        view.showToast(ResourceHelper.getString(R.string.modify_pwd_fail));
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改密码结束!");
                        view.hideProgress();
                    }
                });
    }

    /**
     * Same flow as modifyPwdByPhone, using verifyMailCode; after verification both paths call the
     * same modifyPassWord with userName, the hash and tk.
     */
    private void modifyPwdByMail(final String mail, final String userName, String code, final String pwd) {
        view.showProgress(ResourceHelper.getString(R.string.modification));
        apiManager.getService().verifyMailCode(mail, userName, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ApiBindResult, Boolean>() {
                    @Override
                    public Boolean call(ApiBindResult apiBindResult) {
                        if (apiBindResult.code != ApiResult.CODE_SUCCESS) {
                            view.showToast(ResourceHelper.getString(R.string.verify_code_fail));
                            view.hideProgress();
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<ApiBindResult, Observable<ApiResult>>() {
                    @Override
                    public Observable<ApiResult> call(ApiBindResult apiBindResult) {
                        HashCrypto crypto = new Sha512Crypto();
                        String nPwd = crypto.hash(pwd, null);
                        return apiManager.getService().modifyPassWord(userName, nPwd, apiBindResult.tk)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Subscriber<ApiResult>() {

                    @Override
                    public void onNext(ApiResult apiResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改密码成功:" + apiResult.code);
                        if (apiResult.code != ApiResult.CODE_SUCCESS) {
                            view.hideProgress();
                            view.showToast(ResourceHelper.getString(R.string.modify_pwd_fail));
                            return;
                        }
                        newPassword = pwd;
                        view.finishWithSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "修改密码异常:" + ExceptionUtils.getStackTraceString(throwable));
                        view.hideProgress();
                        view.showToast(ResourceHelper.getString(R.string.modify_pwd_fail));
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改密码结束!");
                        view.hideProgress();
                    }
                });
    }
}
