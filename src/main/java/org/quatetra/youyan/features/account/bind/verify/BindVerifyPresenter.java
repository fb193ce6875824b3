/*
 * Drives the bind and unbind screens for an email address or phone number: it asks the server to
 * send a verification code, then checks the code the user enters and uses the token returned by
 * that check to bind or unbind the address. Each request runs on the io scheduler and delivers its
 * result on the Android main thread, where the presenter reports to the view through showMessage
 * or the success callbacks. The view's isUnbindFlow answer picks bind or unbind both for the
 * server request and for the local user record, which the save methods rewrite in the database and
 * in UserSession after a successful call.
 */
package org.quatetra.youyan.features.account.bind.verify;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiBindResult;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.jni.SafeInterface;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class BindVerifyPresenter implements ValidateContract.Presenter{

    /**
     * Set once in the constructor; every callback below reports through it.
     */
    private ValidateContract.View2 view;
    /**
     * Filled by field injection only after the constructor returns (see
     * BindVerifyPresenter_MembersInjector), so it is still null inside the constructor and may
     * only be used from the action methods.
     */
    @Inject UpdateRepository apiClient;

    @Inject
    public BindVerifyPresenter(ValidateContract.View2 view){
        this.view = view;
        // Hands this presenter to the view while apiClient is not yet injected.
        this.view.setPresenter(this);
    }
    /**
     * Nothing to set up; the presenter does work only when the view calls one of the action
     * methods below.
     */
    @Override
    public void start() {

    }

    /**
     * Chains two requests: verifyMailCode checks the code, and only when its result code equals
     * CODE_SUCCESS does bindEmail run with the token tk from that result and the unbind flag. An
     * empty or null code is rejected locally without any request.
     */
    @Override
    public void verifyEmailCode(final String address, String code) {
        if(TextUtils.isEmpty(code)){
            view.showMessage(ResourceHelper.getString(R.string.please_input_verify_code));
            return;
        }
            // address is final because the anonymous flatMap and subscriber capture it.
            apiClient.getService().verifyMailCode(address,UserSession.loginName,code).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    filter(new Func1<ApiBindResult,Boolean>() {
                        @Override
                        public Boolean call(final ApiBindResult apiBindResult) {
                            // Runs after observeOn, so on the main thread, which lets it show the
                            // failure message directly. Returning false drops the item, so no bind
                            // request is made and the subscriber only sees onCompleted.
                            boolean s = apiBindResult.code == ApiResult.CODE_SUCCESS;
                            if(!s)
                                view.showMessage(ResourceHelper.getString(R.string.verify_code_fail));

                            return s;
                        }
                    }).
                    flatMap(new Func1<ApiBindResult,Observable<ApiMessageResult>>() {
                        @Override
                        public Observable<ApiMessageResult> call(final ApiBindResult apiBindResult) {
                            // The flag is 1 for unbind and 0 for bind, read from the view at the
                            // moment verification succeeds, and the token tk from the verification
                            // result is sent along with it.
                            return apiClient.getService().bindEmail(address, UserSession.loginName,
                                    view.isUnbindFlow() ? 1 : 0, apiBindResult.tk).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread());
                        }
                    }).subscribe(new Subscriber<ApiMessageResult>() {
                        @Override
                        public void onNext(ApiMessageResult apiMessageResult) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)邮箱成功: " + apiMessageResult.code);
                            // A non-success code shows the server's own message rather than a
                            // fixed string.
                            if(apiMessageResult.code == ApiResult.CODE_SUCCESS) {

                                // The local record is updated before the view is told, so a screen
                                // reacting to onBindSuccess or onUnbindSuccess already sees the
                                // new value in UserSession.
                                saveEmail(address);
                                if(view.isUnbindFlow())
                                    view.onUnbindSuccess();
                                else
                                    view.onBindSuccess();

                            } else {
                                view.showMessage(apiMessageResult.message);
                            }
                        }

                        @Override
                        public void onCompleted() {

                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)邮箱结束!");
                        }

                        @Override
                        public void onError(Throwable e) {

                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)邮箱异常: " + ExceptionUtils.getStackTraceString(e));
                            // Any error from either request or from the callbacks in the chain
                            // ends here with the generic bind failure message; onCompleted does
                            // not run after it.
                            view.showMessage(ResourceHelper.getString(R.string.bind_fail));
                        }
                    });


    }

    /**
     * Same flow as verifyEmailCode, but with verifyPhoneCode and bindPhoneNumber. On success the
     * stored phone_num is updated through savePhone.
     */
    @Override
    public void verifyPhoneCode(final String address, String code) {
        if(TextUtils.isEmpty(code)) {
            view.showMessage(ResourceHelper.getString(R.string.please_input_verify_code));
            return;
        }
        apiClient.getService().verifyPhoneCode(address,UserSession.loginName,code).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                filter(new Func1<ApiBindResult,Boolean>() {
                    @Override
                    public Boolean call(final ApiBindResult apiBindResult) {
                        // As in the email path, a failed check shows verify_code_fail here and
                        // stops the chain before bindPhoneNumber.
                        boolean s = apiBindResult.code == ApiResult.CODE_SUCCESS;
                        if(!s)
                            view.showMessage(ResourceHelper.getString(R.string.verify_code_fail));
                        return s;
                    }
                }).
                flatMap(new Func1<ApiBindResult,Observable<ApiMessageResult>>() {
                    @Override
                    public Observable<ApiMessageResult> call(final ApiBindResult apiBindResult) {
                        return apiClient.getService().bindPhoneNumber(address, UserSession.loginName,
                                view.isUnbindFlow() ? 1 : 0, apiBindResult.tk).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)手机号成功: " + apiMessageResult.code);
                        if(apiMessageResult.code == ApiResult.CODE_SUCCESS) {

                            // Clears phone_num instead of setting it when isUnbindFlow is true.
                            savePhone(address);

                            if(view.isUnbindFlow())
                                view.onUnbindSuccess();
                            else
                                view.onBindSuccess();
                        } else {
                            view.showMessage(apiMessageResult.message);
                        }
                    }

                    @Override
                    public void onCompleted() {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)手机号结束!");
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "绑定(解绑)手机号异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showMessage(ResourceHelper.getString(R.string.bind_fail));
                    }
                });
    }

    /**
     * Asks the server to send a code to mailAddress, signing the request with getSignValue over
     * the address and UserSession.loginName. Only CODE_SUCCESS shows send_success; a non-success
     * code and an error both show send_verify_code_fail.
     */
    @Override
    public void sendEmailCode(final String mailAddress) {
        // LinkedHashMap keeps insertion order, so getSignValue sees mail_address before user_name.
        LinkedHashMap<String, String> arguments = new LinkedHashMap<>();

        arguments.put("mail_address",mailAddress);
        arguments.put("user_name", UserSession.loginName);
        // The signature travels as the third argument next to the same two values it was computed
        // from.
        String strip = SafeInterface.getSignValue(arguments);
        apiClient.getService().getMailVerifyCode(mailAddress,UserSession.loginName,strip).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发送邮箱验证码成功: " + apiMessageResult);
                        if (apiMessageResult.code == ApiResult.CODE_SUCCESS) {
                            view.showMessage(ResourceHelper.getString(R.string.send_success));
                        } else {
                            view.showMessage(ResourceHelper.getString(R.string.send_verify_code_fail));
                        }
                    }

                    @Override
                    public void onCompleted() {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发送邮箱验证码结束!");
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",  "发送邮箱验证码异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showMessage(ResourceHelper.getString(R.string.send_verify_code_fail));
                    }
                });
    }

    @Override
    public void sendPhoneCode(String phoneNum) {
        // Signed the same way as sendEmailCode, with the keys in the order phone_num, user_name.
        LinkedHashMap<String, String> arguments = new LinkedHashMap<>();
        arguments.put("phone_num",phoneNum);
        arguments.put("user_name", UserSession.loginName);
        String strip = SafeInterface.getSignValue(arguments);
        apiClient.getService().getPhoneVerifyCode(phoneNum,UserSession.loginName,strip).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发送手机验证码成功: " + apiMessageResult);
                        // Same reporting as sendEmailCode: send_success only for CODE_SUCCESS,
                        // send_verify_code_fail otherwise.
                        if (apiMessageResult.code == ApiResult.CODE_SUCCESS) {
                            view.showMessage(ResourceHelper.getString(R.string.send_success));
                        } else {
                            view.showMessage(ResourceHelper.getString(R.string.send_verify_code_fail));
                        }
                    }

                    @Override
                    public void onCompleted() {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发送手机验证码结束!");
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",  "发送手机验证码异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showMessage(ResourceHelper.getString(R.string.send_verify_code_fail));
                    }
                });
    }

    /**
     * Loads the User row whose ID is UserSession.userId, sets or clears its email depending on
     * isUnbindFlow, saves it to the database and then passes the same object to UserSession so the
     * session and the stored row agree.
     */
    @Override
    public void saveEmail(String email) {
        User user = new Select().
                from(User.class).
                where("ID=?", UserSession.userId).
                executeSingle();
        // isUnbindFlow is read again here, so the view must give the same answer it gave when the
        // request was sent.
        user.email = view.isUnbindFlow() ? "" : email;
        user.save();
        UserSession.saveUser(user);
    }

    /**
     * Same steps as saveEmail, applied to phone_num.
     */
    @Override
    public void savePhone(String phone) {
        User user = new Select().
                from(User.class).
                where("ID=?", UserSession.userId).
                executeSingle();
        user.phone_num = view.isUnbindFlow() ? "" : phone;
        user.save();
        UserSession.saveUser(user);
    }
}
