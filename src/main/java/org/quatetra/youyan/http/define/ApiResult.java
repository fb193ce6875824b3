/*
 * A generic response envelope: an int status code compared against CODE_SUCCESS or CODE_FAIL, and
 * a typed data payload.
 */
package org.quatetra.youyan.http.define;

public class ApiResult<T> {
    /**
     * 表示接口调用成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 表示接口调用失败
     */
    public static final int CODE_FAIL = 1;
    /**
     * 状态码 0 表示请求成功 ， 1 表示请求失败
     */
    public int code;

    public T data;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("响应码: " + code);
        builder.append("###");
        if (data != null) {
            builder.append("数据: " + data.toString());
        } else {
            builder.append("数据为空值");
        }

        return builder.toString();
    }
}
