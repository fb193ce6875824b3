/*
 * Signs request parameters by joining them into a query-like string and hashing it with SHA-512.
 */
package org.quatetra.youyan.jni;

import java.util.Map;

import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;

/**
 * 请求签名
 */
public class SafeInterface {

    /**
     * 按参数放入的顺序拼成 key1=value1&key2=value2 (null值记为空串), 取其UTF-8文本的SHA-512十六进制小写摘要
     */
    public static String getSignValue(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The order follows the map's iteration order, and keys and values are joined without
        // escaping; for example {a=1, b=null} becomes a=1&b=.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return new Sha512Crypto().hash(sb.toString(), null);
    }
}
