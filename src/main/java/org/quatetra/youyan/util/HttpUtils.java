/*
 * Fires an asynchronous GET with OkHttp and reduces the outcome to a ResultCode passed to an
 * optional Callback. A transport failure maps to NO_NETWORK, and any HTTP response goes through
 * toResultCode. OkHttp runs these callbacks on its own worker thread, so a Callback that touches
 * views has to post back to the main thread.
 */
package org.quatetra.youyan.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http请求工具类
 */
public class HttpUtils {

    /**
     * Http请求错误码
     */
    public static enum ResultCode {
        NO_NETWORK("无网络", -1),
        OK("成功", 200),
        NOT_FOUND("Http 404", 404),
        SERVER_ERROR("HTTP-Internal Server Error", 500),;

        private String message;
        private int code;

        private ResultCode(String message, int code) {
            this.code = code;
            this.message = message;
        }

    }

    /**
     * 用于标识Http获取外部数据回调接口
     * onResult返回一个ResultCode
     */
    public interface Callback {
        void onResult(ResultCode code);
    }

    public static void fetchUrl(String url, final Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null)
                    callback.onResult(ResultCode.NO_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (callback != null)
                        callback.onResult(toResultCode(response));
                } finally {
                    // Closing in finally releases the connection even if the callback throws.
                    response.close();
                }
            }
        });
    }

    /**
     * An exact code match wins. Otherwise any 2xx becomes OK and everything else SERVER_ERROR: 204
     * gives OK, 404 gives NOT_FOUND, 403 gives SERVER_ERROR.
     */
    private static ResultCode toResultCode(Response response) {
        for (ResultCode rc : ResultCode.values()) {
            if (rc.code == response.code())
                return rc;
        }
        return response.isSuccessful() ? ResultCode.OK : ResultCode.SERVER_ERROR;
    }
}
