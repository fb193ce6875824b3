/*
 * Starts Alipay and WeChat payments and exposes each one as an Observable that does its work only
 * when subscribed. The caller picks the thread by where it subscribes. Alipay's PayTask result
 * string is emitted unchanged. For WeChat, a PayReq is filled from WeChatPayInfo and handed to the
 * WeChat API, and the send flag is emitted. Both calls need the current Activity.
 */
package org.quatetra.youyan.di;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.WeChatPayInfo;
import org.quatetra.youyan.content.AppConfig;

import rx.Observable;
import rx.Subscriber;

public class PayRepository extends BaseRepository {

    @Inject
    public PayRepository(ApiService service) {
        this.service = service;
    }

    public Observable<String> payWithAlipay(final String orderInfo, final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                PayTask alipay = new PayTask(activity);
                // The result string from PayTask.pay is passed on without parsing, so subscribers
                // have to interpret it themselves.
                String result = alipay.pay(orderInfo);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> payWithWeChat(final WeChatPayInfo payInfo, final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.userAgent);
                // With a null payInfo nothing is sent, and the Observable completes without
                // emitting any value.
                if (payInfo != null) {
                    //发起支付
                    PayReq req = new PayReq();
                    req.appId = payInfo.getAppid();
                    req.partnerId = payInfo.getPartnerid();
                    req.prepayId = payInfo.getPrepayid();
                    // This is a fixed literal; every other field is copied straight from payInfo.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = payInfo.getNoncestr();
                    req.timeStamp = payInfo.getTimestamp();
                    req.sign = payInfo.getSign();
                    // The emitted flag only tells whether sendReq accepted the request, not
                    // whether the payment succeeded.
                    boolean isReady = api.sendReq(req);
                    subscriber.onNext(isReady);
                }

                subscriber.onCompleted();
            }
        });
    }
}
