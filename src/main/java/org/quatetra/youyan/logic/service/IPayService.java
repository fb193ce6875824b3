package org.quatetra.youyan.logic.service;

import android.app.Activity;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.WeChatPayInfo;

/**
 * Amounts are passed as Strings. Results arrive through the callbacks.
 */
public interface IPayService {
    /**
     * @todo 微信充值
     * @doc     微信充值
     * @param activity 当前的activity
     * @param weixinOrderInfo 微信支付信息
     * @param block   回调函数
     */
    void weChatpay(Activity activity, WeChatPayInfo weixinOrderInfo, CallBackBlock block);


    /**
     * @param activity 当前的activity
     * @param mOrderInfo 订单信息
     * @param block  回调函数
     * @todo 支付宝充值
     * @doc 支付宝充值
     */
    void alipay(Activity activity, String mOrderInfo, final CallBackBlock<String> block);

    /**
     * @todo 获取支付宝支付的json
     * @doc 获取支付宝支付的json
     */
    void getAliPayInfo(String userId, String amount, final CallBackBlock<String> block);

    /**
     * @todo 微信充值
     * @doc     微信充值
     * @param weixinOrderInfo 微信支付信息
     */
    void getWeChatPayInfo(String userId, String amount, final CallBackBlock<WeChatPayInfo> weixinOrderInfo);

}
