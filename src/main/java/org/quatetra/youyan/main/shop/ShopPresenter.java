/*
 * Runs payments for the shop screen. Each method fetches the order's pay data from the server with
 * the session token, passes it to PayRepository's pay call along with the view's activity, and
 * reports back on the main thread. The Alipay path shows a progress dialog and maps the returned
 * status to success, pending or failure; the WeChat path only logs its result. Both hide the
 * dialog when the stream completes or fails. The view must be a Fragment attached to an activity.
 */
package org.quatetra.youyan.main.shop;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import rx.functions.Func1;
import rx.Subscriber;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.PayResult;
import org.quatetra.youyan.bean.WeChatPayInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.PayRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.ResourceHelper;

public class ShopPresenter implements ShopContract.Presenter {
    private ShopContract.View2 view;
    @Inject
    PayRepository payService;

    @Inject
    public ShopPresenter(ShopContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view during construction, while payService is
        // filled in only afterwards by member injection, so nothing here may use payService.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 支付宝支付
     */
    public void payByAlipay(String orderNum) {
        // The dialog appears before the request starts and is hidden in onCompleted or onError.
        view.showPayProgress();
        payService
                .getService()
                .getAliPayInfo(orderNum, UserSession.token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<ApiResult<String>, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(ApiResult<String> result) {
                        // The server's data field feeds the Alipay call, and the view is cast to
                        // Fragment to get the activity the payment runs in.
                        return payService.payWithAlipay(result.data, ((Fragment) view).getActivity());
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onNext(String result) {
                        showAlipayResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getAlipayInfo finish!");
                        view.hidePayProgress();
                    }

                    @Override
                    public void onError(Throwable th) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getAlipayInfo exception: " + ExceptionUtils.getStackTraceString(th));
                        // On an error the stream only logs and hides the dialog; the user sees no
                        // message.
                        view.hidePayProgress();
                    }

                    void showAlipayResult(String result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getAlipayInfo successfull: " + result);
                        // PayResult parses the returned string, and its status picks the outcome:
                        // "9000" calls onPaySuccess (toast plus reload), "8000" shows the
                        // pay_loading text, and anything else, including null, shows pay_fail.
                        PayResult resultObj = new PayResult(result);
                        String resultStatus = resultObj.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            view.onPaySuccess();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            view.showMessage(ResourceHelper.getString(R.string.pay_loading));
                        } else {
                            view.showMessage(ResourceHelper.getString(R.string.pay_fail));
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    public void payByWeChat(String orderNum) {
        // No progress dialog is shown on this path, yet hidePayProgress still runs at the end and
        // does nothing unless a dialog is showing.
        payService
                .getService()
                .getWeChatPayInfo(orderNum, UserSession.token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<ApiResult<WeChatPayInfo>, rx.Observable<Boolean>>() {
                    @Override
                    public rx.Observable<Boolean> call(ApiResult<WeChatPayInfo> result) {
                        // The WeChatPayInfo data goes to payWithWeChat with the host activity; the
                        // Boolean it emits is only logged.
                        return payService.payWithWeChat(result.data, ((Fragment) view).getActivity());
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean success) {
                        showWeChatResult(success);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getWeChatPayInfo finish");
                        view.hidePayProgress();
                    }

                    @Override
                    public void onError(Throwable th) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getWeChatPayInfo exception: " + ExceptionUtils.getStackTraceString(th));
                        view.hidePayProgress();
                    }

                    void showWeChatResult(Boolean success) {
                        // The success flag is never shown to the user, and onPaySuccess is not
                        // called on this path.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getWeChatPayInfo result: " + success);
                    }
                });
    }
}
