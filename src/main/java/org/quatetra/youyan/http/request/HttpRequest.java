/*
 * Holds one HTTP request as plain public fields: target URL, parameters as a map or as a body
 * string, a cache max age and the listener that receives the reply.
 */
package org.quatetra.youyan.http.request;

import java.util.Map;

public class HttpRequest {
    /**http请求地址*/
    public String requestURL;
    /**http请求参数*/
    public Map<String, String> bodyParameter;
    /**http请求参数形式*/
    public String requestBody;
    /**http请求缓存 最大年龄*/
    public int cacheMaxAge;
    /** 返回请求的监听器*/
    public HttpRequestListener listener;

    @Override
    public String toString() {
        // Prints only URL, body and parameters; cacheMaxAge and listener are left out.
        return "HttpRequest{" +
                ", requestURL='" + requestURL + '\'' +
                ", requestBody='" + requestBody + '\'' +
                ", bodyParameter=" + bodyParameter +
                '}';
    }
}
