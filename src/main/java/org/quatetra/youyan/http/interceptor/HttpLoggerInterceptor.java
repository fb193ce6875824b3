/*
 * Logs each OkHttp request at debug level before passing it down the chain, and logs the response
 * once it comes back.
 */
package org.quatetra.youyan.http.interceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 日志拦截器，调试网络
 */

public class HttpLoggerInterceptor implements Interceptor {
    private static final String TAG = "HttpLoggerInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.toString());
        // Only toString is logged, so the response body stays unread. If proceed throws, no
        // response line is logged.
        Response response = chain.proceed(request);
        Log.d(TAG, response.toString());
        return response;
    }
}
