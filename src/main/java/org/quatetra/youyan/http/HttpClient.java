/*
 * Sends GET, PUT and POST requests through the xUtils HTTP client and reports each outcome to the
 * request's listener as a CommonResult code plus a response string. Each public method first calls
 * checkedNetwork; when no Wi-Fi or mobile link is up, the listener gets
 * RESULT_CODE_NETWORK_FAILURE at once and nothing is sent. Otherwise the HttpRequest fields (URL,
 * cache age, parameters, raw body) are copied into RequestParams and the request is started with
 * an anonymous callback. That callback maps an HTTP 401 to RESULT_CODE_FORBIDDEN, other failures
 * to RESULT_CODE_FAILURE, an empty body to RESULT_CODE_EMPTY and anything else to
 * RESULT_CODE_SUCCESS.
 */
package org.quatetra.youyan.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

/**
 * 网络处理类
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * Every diagnostic message in this class goes through here at verbose level under the shared
     * TAG.
     */
    static void log(String log) {
        Logger.verbose(TAG, log);
    }

    /**
     *                 添加一个get请求
     */
    public static void get(final HttpRequest request, final Context context) {
        // Offline is decided before any parameters are built, so the listener below is called
        // synchronously on the caller's thread, while online results arrive later through the
        // xUtils callback.
        if (checkedNetwork(context)) {
            log("get Request " + request.toString());
            RequestParams params = new RequestParams(request.requestURL);
            // Only a positive age is passed to xUtils; zero or a negative value leaves the
            // library's default cache setting untouched, and onCache then rejects any cached copy.
            if (request.cacheMaxAge > 0)
                params.setCacheMaxAge(request.cacheMaxAge);

            // bodyParameter must be non-null here; each entry becomes a URL query parameter, e.g.
            // {id=5} turns the URL into ...?id=5.
            for (Map.Entry<String, String> entry : request.bodyParameter.entrySet())
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            log("start get, " + request.hashCode() + " request : url = " + request.requestURL + "params= " + request.bodyParameter + "\n\r");
            // GET uses a CacheCallback, so a cached body can be reported the same way as a network
            // body; the listener is notified from onError or onFinished, never from onSuccess.
            x.http().get(params, new Callback.CacheCallback<String>() {
                // Holds the latest body, from the cache or the network, until onBack reads it in
                // onFinished.
                private String result = null;
                private boolean hasError = false;

                @Override
                public boolean onCache(String result) {
                    this.result = result;
                    // The cached text is kept either way, but it counts as acceptable only when
                    // the request asked for caching, i.e. cacheMaxAge > 0.
                    return request.cacheMaxAge > 0;
                }

                @Override
                public void onSuccess(String result) {
                    // Only stores the body; a later network result overwrites a cached one, and
                    // onBack reports whichever was stored last.
                    this.result = result;
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Marks the request as already handled so onFinished does not also call
                    // onBack, which would give the listener a second, success-looking callback.
                    hasError = true;
                    if (throwable instanceof HttpException) { // 网络错误
                        log("-----------> getMessage: " + throwable.getMessage() + " ,code: " + ((HttpException) throwable).getCode() + " ,result:" + ((HttpException) throwable).getResult());
                        HttpException ex = (HttpException) throwable;
                        // HTTP 401 is reported as RESULT_CODE_FORBIDDEN, and the server's error
                        // body from ex.getResult() is passed through as the response string so
                        // callers can inspect it.
                        if (ex.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {  //401错误代码
                            log("end get " + request.hashCode() + "  response HttpException : responseCode error code: " + ex.getCode() +
                                    " , error result: :" + ex.getResult() + "\n\r");
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FORBIDDEN, "RESULT_CODE_FORBIDDEN"), ex.getResult());
                        } else {
                            log("end get " + request.hashCode() + " response HttpException : responseCode error code: " + ex.getCode() +
                                    " , error result: :" + ex.getResult() + "\n\r");
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "HttpException"), ex.getResult());
                        }
                    } else { // 其他错误
                        log("UnknowException: " + throwable.getMessage());
                        // Non-HTTP failures carry the full stack trace text as the result's data,
                        // with the fixed marker "Unknow_Exception" as the response string.
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, (throwable != null ? ExceptionUtils.getStackTraceString(throwable) : "访问网络出现了未知异常")), "Unknow_Exception");
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {
                    // A cancelled request also sets hasError, so the listener gets no callback at
                    // all for it.
                    hasError = true;
                    log("end get: " + request.hashCode() + " onCancelled!\n\r");
                }

                @Override
                public void onFinished() {
                    log("end get:  " + request.hashCode() + " onFinished!\n\r");

                    // This is the only route to onBack, so success and empty results are delivered
                    // after xUtils has finished the request, whether the body came from the cache
                    // or the network.
                    if (!hasError) {
                        onBack();
                    }
                }

                private void onBack() {
                    // TextUtils.isEmpty treats both null and "" as empty, so a request that
                    // produced no body at all, e.g. a rejected cache with no network data, reports
                    // RESULT_CODE_EMPTY.
                    if (TextUtils.isEmpty(result)) {
                        log("end get " + request.hashCode() + " response empty:  RESULT_CODE_EMPTY\n\r");
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_EMPTY, "RESULT_CODE_EMPTY"), "RESULT_CODE_EMPTY");
                    } else {
                        log("end get " + request.hashCode() + " response result: : " + result + "\n\r");
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), result);
                    }
                }
            });
        } else { // 网络连接错误
            // The marker string is repeated as the response string so callers that only read the
            // second argument can still tell this case apart.
            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_NETWORK_FAILURE, "RESULT_CODE_NETWORK_FAILURE"), "RESULT_CODE_NETWORK_FAILURE");
            log("end get:   network err!");
        }
    }

    /**
     *                 添加一个put请求
     */
    public static void put(final HttpRequest request, Context context) {
        if (checkedNetwork(context)) {
            log("Put Request " + request.toString());
            RequestParams params = new RequestParams(request.requestURL);

            // A non-empty requestBody is sent as the raw entity; an empty or null one leaves the
            // body to the form parameters added below.
            if (!TextUtils.isEmpty(request.requestBody)) {
                try {
                    log("Body: " + request.requestBody);
                    params.setRequestBody(new StringBody(request.requestBody,null));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "setRequestBody Exception message: " + e.getMessage()), "RESULT_CODE_FAILURE");
                }
            }

            // Unlike get, entries become body (form) parameters rather than query parameters;
            // bodyParameter must be non-null here too.
            for (Map.Entry<String, String> entry : request.bodyParameter.entrySet())
                params.addBodyParameter(entry.getKey(), entry.getValue());
            // PUT goes through the generic request method because xUtils' http() has no dedicated
            // put call in use here.
            x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Only the exact empty string "" is reported as RESULT_CODE_EMPTY; e.g. "{}"
                    // is reported as RESULT_CODE_SUCCESS with the body as the response string.
                    if (TextUtils.isEmpty(result) && "".equals(result)) {
                        log("获取到数据,但是是空数据");
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_EMPTY, "RESULT_CODE_EMPTY"), "RESULT_CODE_EMPTY");
                    } else {
                        log("成功获取到数据: " + result);
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), result);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Same mapping as get: 401 becomes RESULT_CODE_FORBIDDEN, any other HTTP
                    // status becomes RESULT_CODE_FAILURE, both with the server's error body.
                    if (throwable instanceof HttpException) { // 网络错误
                        HttpException ex = (HttpException) throwable;
                        if (ex.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {  //401错误代码
                            log("服务器禁止访问: " + ex.getResult());
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FORBIDDEN, "RESULT_CODE_FORBIDDEN"), ex.getResult());
                        } else {
                            log("HttpException: " + "error code: " + ex.getCode() + " , error result: :" + ex.getResult());
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), ex.getResult());
                        }
                    } else { // 其他错误
                        log("UnknowException: " + throwable.getMessage());
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, (throwable != null ? ExceptionUtils.getStackTraceString(throwable) : "访问网络出现了未知异常")), "Unknow_Exception");
                    }
                }

                // With an empty onCancelled, a cancelled PUT ends without any listener callback.
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else { // 网络连接错误
            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_NETWORK_FAILURE, "RESULT_CODE_NETWORK_FAILURE"), "RESULT_CODE_NETWORK_FAILURE");
        }
    }


    /**
     *                 添加一个post请求
     */
    public static void post(final HttpRequest request, Context context) {
        if (checkedNetwork(context)) {
            log("post Request " + request.toString());
            RequestParams params = new RequestParams(request.requestURL);

            if (!TextUtils.isEmpty(request.requestBody)) {
                try {
                    // 将一个字符串作为 @body 数据进行请求
                    log("Body: " + request.requestBody);
                    params.setRequestBody(new StringBody(request.requestBody,null));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "setRequestBody Exception message: " + e.getMessage()), "RESULT_CODE_FAILURE");
                }
            }

            // post is the only method that tolerates a null bodyParameter; in that case only the
            // raw body, if any, is sent.
            if (request.bodyParameter != null)
                for (Map.Entry<String, String> entry : request.bodyParameter.entrySet())
                params.addBodyParameter(entry.getKey(), entry.getValue());
            // Results are delivered directly from onSuccess and onError here; onFinished does
            // nothing, so there is no cache path for POST.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result) && "".equals(result)) {
                        log("获取到数据,但是是空数据");
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_EMPTY, "RESULT_CODE_EMPTY"), "RESULT_CODE_EMPTY");
                    } else {
                        log("成功获取到数据: " + result);
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), result);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (throwable instanceof HttpException) { // 网络错误
                        HttpException ex = (HttpException) throwable;
                        if (ex.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {  //401错误代码
                            log("服务器禁止访问: " + ex.getResult());
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FORBIDDEN, "RESULT_CODE_FORBIDDEN"), ex.getResult());
                        } else {
                            log("HttpException: " + "error code: " + ex.getCode() + " , error result: :" + ex.getResult());
                            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), ex.getResult());
                        }
                    } else { // 其他错误
                        log("UnknowException: " + throwable.getMessage());
                        // Unlike get and put, the response string for a non-HTTP failure is
                        // "RESULT_CODE_FAILURE" rather than "Unknow_Exception", so callers
                        // matching on it must handle both.
                        request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, (throwable != null ? ExceptionUtils.getStackTraceString(throwable) : "访问网络出现了未知异常")), "RESULT_CODE_FAILURE");
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else { // 网络连接错误
            request.listener.onRequestBackListener(CommonResult.resultWithData(ResultCode.RESULT_CODE_NETWORK_FAILURE, "RESULT_CODE_NETWORK_FAILURE"), "RESULT_CODE_NETWORK_FAILURE");
        }
    }

    /**
     * 检查网络连接
     */
    public static boolean checkedNetwork(Context context) {
        // Stays false unless a check below succeeds, so any exception in between reports the
        // device as offline.
        boolean networkOk = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wifi
            final NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A link that is still connecting already counts as usable, so a request may start
            // before the connection is fully up.
            final boolean isWifiConn = (wifi != null) ? wifi.isConnectedOrConnecting() : false;
            // Mobile network
            final NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            final boolean isMobileConn = (mobile != null) ? mobile.isConnectedOrConnecting() : false;
            // Either transport is enough; e.g. Wi-Fi off but mobile data connected gives true.
            networkOk = isWifiConn || isMobileConn;
        } catch (Exception e) {
            // Failures such as a null context are only printed, and false is returned.
            e.printStackTrace();
        }
        return networkOk;
    }

}
