/*
 * Outermost response envelope holding a numeric code, a message and a typed payload.
 */
package org.quatetra.youyan.http.model;

/**
 * 最外层数据基类 根据具体情况修改
 */

public class Response<T> {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
