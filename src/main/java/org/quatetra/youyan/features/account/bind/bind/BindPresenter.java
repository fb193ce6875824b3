/*
 * Validates a phone number or email address for binding and requests a verification code for it in
 * two server calls. Each send method first rejects empty or malformed input through
 * showInputError, then asks the server whether the address is already bound. A bound address ends
 * the chain with showBindError; otherwise the signed verify-code request follows, and its result
 * reaches the view through onVerifyCodeSent or showVerifyCodeFailure. Both calls run on the io
 * scheduler and deliver on the main thread, so every view callback runs on the UI thread.
 */
package org.quatetra.youyan.features.account.bind.bind;

import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.jni.SafeInterface;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.PhoneUtils;

public class BindPresenter implements BindContract.Presenter {
    private static final String TAG = "F4125A9F3D439C84A991F3A3CB35B1D6";

    /**
     * Filled by field injection after the constructor returns, so the constructor cannot use it.
     */
    @Inject UpdateRepository apiClient;

    private BindContract.View2 view;

    /**
     * Registering with the view here gives the fragment its presenter as soon as Dagger creates
     * this object, inside BindActivity's onCreate.
     */
    @Inject public BindPresenter(BindContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    /**
     * Nothing to load at start; work begins only with a send call.
     */
    @Override public void start() {}

    @Override
    public void sendEmailVerifyCode(final String email, final String userName) {
        // Null or empty input stops here with a message and no request.
        if (TextUtils.isEmpty(email)) {
            view.showInputError(ResourceHelper.getString(R.string.email_cannot_empty));
            return;
        }

        if (!email.matches(
                "(?i)[_a-z\\d\\-\\./]+@[_a-z\\d\\-]+(\\.[_a-z\\d\\-]+)*(\\.[a-z]+)$")) {
            view.showInputError(ResourceHelper.getString(R.string.please_input_correct_email));
            return;
        }

        //首先验证当前邮箱是否已经绑定过，如果没有绑定过，那么请求邮箱验证码
        apiClient.getService().existsMail(email, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ApiMessageResult, Boolean>() {
                    @Override
                    public Boolean call(ApiMessageResult result) {
                        // A successful existence check means the address is already bound; a null
                        // result counts as not bound and lets the chain go on.
                        boolean alreadyBinded = result != null && result.code == ApiResult.CODE_SUCCESS;
                        if (alreadyBinded) {
                            view.showBindError(result.message);
                        }
                        Logger.verbose(TAG, "获取邮箱是否已经绑定: " + alreadyBinded);
                        // Returning false drops the item, so no code request is made and the
                        // subscriber gets no onNext.
                        return !alreadyBinded;
                    }
                })
                .flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                    @Override
                    public Observable<ApiMessageResult> call(ApiMessageResult result) {
                        // LinkedHashMap keeps insertion order, mail_address then user_name, for
                        // the signature, and the same two values are sent alongside it.
                        LinkedHashMap<String, String> parms = new LinkedHashMap<>();
                        parms.put("mail_address", email);
                        parms.put("user_name", userName);
                        // The inner call needs its own schedulers: flatMap runs after the outer
                        // observeOn, so without subscribeOn the request would start on the main
                        // thread.
                        return apiClient.getService().getMailVerifyCode(email, userName,
                                SafeInterface.getSignValue(parms))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override public void onNext(ApiMessageResult apiMessageResult) {
                        handleVerifyResult(apiMessageResult);
                    }

                    @Override public void onCompleted() {
                        Logger.verbose(TAG, "获取邮箱验证码结束!");
                    }

                    // A failure in either request ends here with the generic message; no server
                    // message is shown.
                    @Override public void onError(Throwable e) {
                        Logger.verbose(TAG, "获取邮箱验证码异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showVerifyCodeFailure(ResourceHelper.getString(R.string.fail_to_obtain_verify_code));
                    }

                    public void handleVerifyResult(ApiMessageResult messageResult) {
                        Logger.verbose(TAG, "获取邮箱验证码成功: " + messageResult);
                        // Only CODE_SUCCESS moves on to the validate step; any other code shows
                        // the server's message as a failure.
                        if (messageResult.code == ApiResult.CODE_SUCCESS) {
                            view.onVerifyCodeSent(messageResult.message);
                        } else {
                            view.showVerifyCodeFailure(messageResult.message);
                        }
                    }
                });
    }


    @Override public void sendPhoneVerifyCode(final String phone, final String userName) {
        if (TextUtils.isEmpty(phone)) {
            view.showInputError(ResourceHelper.getString(R.string.phone_num_cannot_empty));
            return;
        }
        // The format rule lives in PhoneUtils; the check order is the same as for email, empty
        // first and then format.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            view.showInputError(ResourceHelper.getString(R.string.phone_num_format_error));
            return;
        }
        //首先验证当前手机号码是否已经绑定过，如果没有绑定过，那么请求手机验证码
        apiClient.getService().existsPhone(phone, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ApiMessageResult, Boolean>() {
                    @Override
                    public Boolean call(ApiMessageResult result) {
                        // Same rule as for email: a successful check means the number is taken,
                        // and a null result lets the request go ahead.
                        boolean alreadyBinded = result != null && result.code == ApiResult.CODE_SUCCESS;
                        if (alreadyBinded) {
                            view.showBindError(result.message);
                        }
                        Logger.verbose(TAG, "获取手机号码是否已经绑定: " + alreadyBinded);
                        return !alreadyBinded;
                    }
                })
                .flatMap(new Func1<ApiMessageResult, Observable<ApiMessageResult>>() {
                    @Override
                    public Observable<ApiMessageResult> call(ApiMessageResult result) {
                        // Signed over phone_num then user_name, in insertion order.
                        LinkedHashMap<String, String> parms = new LinkedHashMap<>();
                        parms.put("phone_num", phone);
                        parms.put("user_name", userName);
                        return apiClient.getService().getPhoneVerifyCode(phone, userName,
                                SafeInterface.getSignValue(parms))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override public void onNext(ApiMessageResult result) {
                        handleVerifyResult(result);
                    }

                    @Override public void onCompleted() {
                        Logger.verbose(TAG, "获取手机号码验证码结束!");
                    }

                    // As for email, either request failing shows the generic verify-code failure.
                    @Override public void onError(Throwable e) {
                        Logger.verbose(TAG, "获取手机号码验证码异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showVerifyCodeFailure(ResourceHelper.getString(R.string.fail_to_obtain_verify_code));
                    }

                    public void handleVerifyResult(ApiMessageResult messageResult) {
                        Logger.verbose(TAG, "获取手机号码验证码成功: " + messageResult);
                        if (messageResult.code == ApiResult.CODE_SUCCESS) {
                            view.onVerifyCodeSent(messageResult.message);
                        } else {
                            view.showVerifyCodeFailure(messageResult.message);
                        }
                    }
                });

    }
}
