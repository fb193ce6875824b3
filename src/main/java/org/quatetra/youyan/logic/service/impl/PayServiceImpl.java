/*
 * Fetches payment parameters for an order from the shop server and starts an Alipay or WeChat
 * payment with them. getAliPayInfo returns an order string that the caller passes to alipay.
 * alipay runs the Alipay SDK on a background thread and reports back on the UI thread.
 * getWeChatPayInfo returns a WeChatPayInfo that the caller passes to weChatpay, which sends it to
 * the WeChat app. Both fetches send order_num and tk through HttpClient.get and answer through a
 * CallBackBlock; no state is shared between calls.
 */
package org.quatetra.youyan.logic.service.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.GsonProvider;
import org.quatetra.youyan.logic.service.IPayService;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.WeChatPayInfo;

public class PayServiceImpl implements IPayService {
    @Override
    public void getAliPayInfo(String orderNum, String tk, final CallBackBlock<String> block) {
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getAliPayInfo";
        // LinkedHashMap keeps the parameters in insertion order, order_num then tk.
        Map<String, String> maps=new LinkedHashMap<>();
        maps.put("order_num",orderNum);
        maps.put("tk",tk);
        request.bodyParameter=maps;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String jsonStr) {
                // Only a success code leads to parsing; any other code reaches the block as
                // RESULT_CODE_FAILURE with null data.
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // StatusA<String> instead of a raw type.
                    StatusA<String> data = gson.fromJson(jsonStr, new TypeToken<StatusA<String>>() {
                    }.getType());

                    // A body that parses to null, or whose data is null or empty, ends the method
                    // without calling block.
                    if (data == null || TextUtils.isEmpty(data.data)) {
                        return;
                    }
                    // On success the block gets the response's own code and description along with
                    // the order string.
                    block.onPostExecute(CommonResult.resultWithData(result.getResultCode(), result.getResultDesc()), data.data);

                } else {
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }
        };
        // The listener is set before the request is sent, so the response is handled by the code
        // above.
        HttpClient.get(request, AppConfig.appContext);
    }

    @Override
    public void alipay(final Activity hostActivity, final String info, final CallBackBlock<String> block) {
        // PayTask.pay waits until the user finishes in Alipay, so this runnable runs on its own
        // thread rather than the main thread.
        Runnable payRunnable = new Runnable() {
            // The activity is kept in a field so that finally can drop the reference when run
            // ends.
            private Activity activity;
            {
                activity = hostActivity;
            }
            @Override
            public void run() {
                try {
                    // 构造支付宝支付任务
                    if(!TextUtils.isEmpty(info)) {
                        PayTask alipay = new PayTask(activity);

                        // 调用支付接口，获取支付结果
                        final String result = alipay.pay(info);

                        // The result is delivered on the UI thread; an empty result string is
                        // reported as RESULT_CODE_FAILURE with null data.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(result)) {
                                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), result);
                                } else {
                                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception here is only printed; block is not called.
                    e.printStackTrace();
                } finally {
                    // Runs whether payment succeeded or threw, so the runnable never keeps the
                    // activity after it ends.
                    activity = null;
                }
            }
        };

        // 在新线程中异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /***
     * 获取微信支付参数
     * @param orderNum
     * @param tk
     * @param block
     */
    @Override
    public void getWeChatPayInfo(String orderNum, String tk, final CallBackBlock<WeChatPayInfo> block){
        HttpRequest request = new HttpRequest();
        request.requestURL = "http://203.0.113.10:9090/api/shopping/getPrePayInfo";
        Map<String, String> maps=new LinkedHashMap<>();
        maps.put("order_num",orderNum);
        maps.put("tk",tk);
        request.bodyParameter=maps;
        request.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult result, String jsonStr) {
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                    // Uses the Gson from GsonProvider, whereas getAliPayInfo builds a default
                    // Gson.
                    Gson gson=GsonProvider.getGson();
                    StatusA<WeChatPayInfo> data = gson.fromJson(jsonStr, new TypeToken<StatusA<WeChatPayInfo>>() {
                    }.getType());
                    // A null body or null data ends the method without calling block.
                    if(data==null || data.data==null){
                        return;
                    }
                    block.onPostExecute(CommonResult.resultWithData(result.getResultCode(), result.getResultDesc()), data.data);
                }else{
                    block.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), null);
                }
            }
        };
        HttpClient.get(request, AppConfig.appContext);
    }

    //调起微信支付
    @Override
    public void weChatpay(Activity activity, WeChatPayInfo info , CallBackBlock block) {

        // A WeChat API handle is created on each call with the app id from AppConfig.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, AppConfig.wechatAppId);
        // With null info nothing is sent; block is never called in this method.
        if(info!=null){
            PayReq request = new PayReq();
            request.appId = info.getAppid();
            request.partnerId = info.getPartnerid();
            request.prepayId= info.getPrepayid();
            // WeChat app payment expects this fixed package value.
            request.packageValue = "Sign=WXPay";
            request.nonceStr= info.getNoncestr();
            request.timeStamp= info.getTimestamp();
            request.sign= info.getSign();
            // sendReq hands the request to the WeChat app; its outcome is not reported through
            // block here.
            msgApi.sendReq(request);
        }
    }

}
