/*
 * Drives the registration screen. It checks the login name, phone or mail locally, then runs
 * RxJava chains against the ApiService reached through UpdateRepository, with network work on the
 * io scheduler and results delivered to the activity on the main thread. Requesting a code first
 * asks whether the name is free, then asks the server to send a code, with a signature over the
 * parameters. Checking a code yields a token for the view, and register hashes the password and
 * submits the user. Each chain shows progress when it starts and hides it in onCompleted or
 * onError.
 */
package org.quatetra.youyan.features.account.register;

import android.content.Context;
import android.text.TextUtils;

import rx.Subscriber;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiBindResult;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.jni.SafeInterface;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.PhoneUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Set first by the constructor and then again by RegisterPresenter_MembersInjector; both come
     * from the same module activity.
     */
    @Inject
    RegisterActivity view;
    /**
     * Filled only by member injection, so it is still null inside the constructor until
     * RegisterPresenter_Factory has run the injector.
     */
    @Inject
    UpdateRepository apiClient;

    @Inject
    public RegisterPresenter(RegisterActivity view) {
        this.view = view;
        // Registers this presenter with the activity before apiClient is injected, so anything
        // reached from setPresenter that uses apiClient would find it null.
        this.view.setPresenter(this);
    }

    /**
     * 请求手机的验证码
     */
    @Override
    public void requestPhoneCode(final String loginName, final String phone) {
        // Checks run in order and stop at the first failure: empty name, then name format, then
        // phone format. For example, an empty name shows only the enter-name error even if the
        // phone is also wrong.
        if (TextUtils.isEmpty(loginName)) {
            view.showError(ResourceHelper.getString(R.string.please_input_login_name));
            return;
        }
        if (!PhoneUtils.isValidLoginName(loginName)) {
            // The cast works because RegisterActivity is used as a Context; this message is read
            // from the activity's own resources, while the others go through ResourceHelper.
            view.showError(((Context) view).getString(R.string.hint_reg_loginname));
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            view.showError(ResourceHelper.getString(R.string.please_input_correct_phone));
        } else {
            view.showProgress(ResourceHelper.getString(R.string.being_acquired));
            // The name check runs first. observeOn moves the filter to the main thread because it
            // may call showError. When the filter returns false, the stream ends without emitting,
            // so no code is requested and onNext never runs, but onCompleted still hides the
            // progress.
            apiClient.getService().userAvailable(loginName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<ApiMessageResult, Boolean>() {
                        @Override
                        public Boolean call(ApiMessageResult apiMessageResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证用户名是否存在: " + apiMessageResult.toString());
                            boolean loginNameAvailable = apiMessageResult.code == ApiResult.CODE_SUCCESS;
                            if (!loginNameAvailable) {
                                view.showError(ResourceHelper.getString(R.string.already_exist_loginname));
                            }
                            return loginNameAvailable;
                        }
                    }).flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                @Override
                public Observable<ApiMessageResult> call(ApiMessageResult apiMessageResult) {
                    // The map hands the parameters to getSignValue in insertion order, phone_num
                    // then user_name; the same phone and name are then sent with the resulting
                    // sign.
                    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
                    requestParams.put("phone_num", phone);
                    requestParams.put("user_name", loginName);
                    String sign = SafeInterface.getSignValue(requestParams);
                    // The inner request is subscribed on io so the network call leaves the main
                    // thread that the filter ran on.
                    return apiClient.getService().getPhoneVerifyCode(phone, loginName, sign).subscribeOn(Schedulers.io());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ApiMessageResult>() {
                        @Override
                        public void onNext(ApiMessageResult apiMessageResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码成功: " + apiMessageResult.toString());
                            // A reply that arrives can still carry a failure code; in that case
                            // the server's own message is shown instead of the code-sent
                            // confirmation.
                            if (apiMessageResult.code == ApiResult.CODE_SUCCESS) {
                                view.showCodeSent();
                            } else {
                                view.showError(apiMessageResult.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码结束!");
                            view.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码异常: "
                                    + ExceptionUtils.getStackTraceString(e));
                            // Progress is hidden here as well because onCompleted is not called
                            // after onError.
                            view.hideProgress();
                            view.showError(view.getBaseContext().getString(R.string.reg_fail_getcode));
                        }
                    });
        }
    }
    /**
     * 请求邮箱的验证码
     */
    @Override
    public void requestMailCode(final String loginName, final String mail) {
        // Same sequence as requestPhoneCode, with the mail format check, the getMailVerifyCode
        // call and the mail_address parameter in place of the phone ones.
        if (TextUtils.isEmpty(loginName)) {
            view.showError(ResourceHelper.getString(R.string.please_input_login_name));
            return;
        }
        if (!PhoneUtils.isValidLoginName(loginName)) {
            view.showError(((Context) view).getString(R.string.hint_reg_loginname));
            return;
        }
        if (!PhoneUtils.isValidEmail(mail)) {
            view.showError(ResourceHelper.getString(R.string.please_input_correct_email));
        } else {
            view.showProgress(ResourceHelper.getString(R.string.being_acquired));
            apiClient.getService().userAvailable(loginName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<ApiMessageResult, Boolean>() {
                        @Override
                        public Boolean call(ApiMessageResult apiMessageResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证用户名是否存在: " + apiMessageResult.toString());
                            boolean loginNameAvailable = apiMessageResult.code == ApiResult.CODE_SUCCESS;
                            if (!loginNameAvailable) {
                                view.showError(ResourceHelper.getString(R.string.already_exist_loginname));
                            }
                            return loginNameAvailable;
                        }
                    }).flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                @Override
                public Observable<ApiMessageResult> call(ApiMessageResult apiMessageResult) {
                    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
                    // Signed in insertion order, mail_address then user_name, matching the
                    // arguments passed to getMailVerifyCode.
                    requestParams.put("mail_address", mail);
                    requestParams.put("user_name", loginName);
                    String sign = SafeInterface.getSignValue(requestParams);
                    return apiClient.getService().getMailVerifyCode(mail, loginName, sign).subscribeOn(Schedulers.io());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ApiMessageResult>() {
                        @Override
                        public void onNext(ApiMessageResult apiMessageResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码成功: " + apiMessageResult.toString());
                            if (apiMessageResult.code == ApiResult.CODE_SUCCESS) {
                                // A reply with the success code means the mail was sent; any other
                                // code shows the server's message.
                                view.showCodeSent();
                            } else {
                                view.showError(apiMessageResult.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码结束!");
                            view.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册获取验证码异常: "
                                    + ExceptionUtils.getStackTraceString(e));
                            view.hideProgress();
                            view.showError(view.getBaseContext().getString(R.string.reg_fail_getcode));
                        }
                    });
        }
    }

    /**
     * Does nothing; all work starts from the explicit request, verify and register calls.
     */
    @Override
    public  void start(){

    }
    /**
     * 验证手机验证码的合法性
     */
    @Override
    public void verifyPhoneCode(final String phoneNumber, final String loginName, final String code) {
        // Only the phone format is checked here; loginName and code are sent to the server
        // unchanged, with no empty check.
        if (!PhoneUtils.isValidPhone(phoneNumber)) {
            view.showError(ResourceHelper.getString(R.string.please_input_correct_phone));
        } else {
            view.showProgress(ResourceHelper.getString(R.string.being_verified));
            apiClient.getService().verifyPhoneCode(phoneNumber, loginName, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ApiBindResult>() {
                        @Override
                        public void onNext(ApiBindResult bindResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码成功:" + bindResult.code);
                            // On the success code, the token tk goes to the view; any other code
                            // shows the invalid-code message rather than the server's text.
                            if (bindResult.code == ApiResult.CODE_SUCCESS) {
                                view.onVerifySuccess(bindResult.tk);
                            } else {
                                view.showError(ResourceHelper.getString(R.string.verify_code_not_valid));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码结束!");
                            view.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码异常:" + ExceptionUtils.getStackTraceString(e));
                            view.hideProgress();
                            // A failed call shows the general verify-failed message, which is kept
                            // apart from a server reply that rejects the code.
                            view.showError(ResourceHelper.getString(R.string.verify_fail));
                        }
                    });
        }
    }

    /**
     * 验证邮箱验证码的合法性
     */
    @Override
    public void verifyMailCode(final String mail, final String loginName, final String code) {
        // Same flow as verifyPhoneCode, but for mail; only the mail format is checked before the
        // call.
        if (!PhoneUtils.isValidEmail(mail)) {
            view.showError(ResourceHelper.getString(R.string.please_input_correct_email));
        } else {
            view.showProgress(ResourceHelper.getString(R.string.being_verified));
            apiClient.getService().verifyMailCode(mail, loginName, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ApiBindResult>() {
                        @Override
                        public void onNext(ApiBindResult bindResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码成功:" + bindResult.code);
                            if (bindResult.code == ApiResult.CODE_SUCCESS) {
                                // The token from a successful mail check goes to the view the same
                                // way as for a phone check.
                                view.onVerifySuccess(bindResult.tk);
                            } else {
                                view.showError(ResourceHelper.getString(R.string.verify_code_not_valid));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码结束!");
                            view.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册验证验证码异常:" + ExceptionUtils.getStackTraceString(e));
                            view.hideProgress();
                            view.showError(ResourceHelper.getString(R.string.verify_fail));
                        }
                    });
        }
    }

    @Override
    public void register(User user) {
        // Replaces user.password with its SHA-512 hash before sending, so the caller's User object
        // is changed; calling register again with the same object would hash the already hashed
        // value. No fields are checked here, and a null user throws on the first access.
        Sha512Crypto sha512 = new Sha512Crypto();
        String passwd = user.password;
        passwd = sha512.hash(passwd, null);
        user.password = passwd;
        view.showProgress(ResourceHelper.getString(R.string.being_registered));
        // Success reaches the view only through onNext, so the view is told of success only if the
        // call emits an item; completing alone just hides the progress.
        apiClient.getService().regiest(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册成功!");
                        view.onRegisterSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册结束!");
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注册异常:" + ExceptionUtils.getStackTraceString(e));
                        view.hideProgress();
                        // A failed call hides the progress and shows the general
                        // registration-failed message from the activity's resources.
                        view.showError(view.getBaseContext().getString(R.string.reg_fail));
                    }
                });
    }
}
