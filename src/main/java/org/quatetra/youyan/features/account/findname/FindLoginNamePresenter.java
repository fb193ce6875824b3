/*
 * Looks up a user's login names by phone number or email address and reports the outcome to the
 * activity. Each request signs its single parameter through SafeInterface and calls the API
 * service from the injected repository on an IO thread, with results delivered on the main thread.
 * A success code shows a toast and closes the activity. Any other code, or an error, goes to
 * showMessage, which also re-enables the confirm button that the fragment disabled.
 */
package org.quatetra.youyan.features.account.findname;

import rx.Subscriber;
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

public class FindLoginNamePresenter implements FindLoginNameContract.Presenter{
    /**
     * Set at construction and used from the main-thread callbacks after each request.
     */
    FindLoginNameActivity activity;
    @Inject
    UpdateRepository repository;

    @Inject
    public FindLoginNamePresenter(FindLoginNameActivity activity) {
        this.activity = activity;
        // Registers with the view so that the fragment can reach this presenter through the
        // activity.
        this.activity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestUsernameByPhone(String phone){
        // The map holds only the phone_num entry; SafeInterface.getSignValue receives it, and its
        // result is sent as the second argument to getPhoneUserList next to the raw phone number.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone_num", phone);
        // subscribeOn moves the network call to the IO scheduler, while observeOn delivers onNext
        // and onError on the main thread, where the activity's views can be updated.
        repository.getService().getPhoneUserList(phone, SafeInterface.getSignValue(params)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so a value that is not an
                        // ApiMessageResult throws ClassCastException here.
                        handleResult((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过手机获取用户名列表结束!");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过手机获取用户名列表异常:" + ExceptionUtils.getStackTraceString(t));
                        // Network or parsing failures show a generic failure text instead of a
                        // server message; showMessage also re-enables the button.
                        activity.showMessage(ResourceHelper.getString(R.string.get_username_fail));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过手机获取用户名列表成功:" + apiMessageResult.code);
                        // Only CODE_SUCCESS counts as success; any other code shows the server's
                        // own message text.
                        if(apiMessageResult.code==ApiResult.CODE_SUCCESS){
                            activity.showToast(ResourceHelper.getString(R.string.has_been_send_to_phone));
                            activity.finish();
                        }else {
                            activity.showMessage(apiMessageResult.message);
                        }
                    }
                });
    }

    @Override
    public void requestUsernameByMail(String mail) {
        // Same flow as the phone lookup, except the signed map holds mail_address and success
        // shows the mailbox toast.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mail_address", mail);
        repository.getService().getMailUserList(mail, SafeInterface.getSignValue(params)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过邮箱获取用户名列表结束!");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过邮箱获取用户名列表异常:" + ExceptionUtils.getStackTraceString(t));
                        activity.showMessage(ResourceHelper.getString(R.string.get_username_fail));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "通过邮箱获取用户名列表成功:" + apiMessageResult.code);
                        // As with the phone lookup, a non-success code passes the server's message
                        // to showMessage, which makes the button usable again.
                        if(apiMessageResult.code==ApiResult.CODE_SUCCESS){
                            activity.showToast(ResourceHelper.getString(R.string.has_been_send_to_mailbox));
                            activity.finish();
                        }else {
                            activity.showMessage(apiMessageResult.message);
                        }
                    }
                });
    }
}
