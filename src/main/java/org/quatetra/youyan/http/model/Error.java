/*
 * Error with a code and a description; both factories return a fresh Error without storing the
 * passed code, so errorCode stays 0 and errorDesc stays null.
 */
package org.quatetra.youyan.http.model;

/**
 * 网络请求的错误信息
 */

public class Error {
    private int errorCode;
    private String errorDesc;

    /**
     * 返回错误码信息
     */
    public static Error descriptionWithCode(int code) {
        return new Error();
    }

    /**
     * 返回错误信息对象
     */
    public static Error errorWithCode(int code) {
        return initWithCode(code);
    }

    /**
     * 初始化错误信息对象
     */
    private static Error initWithCode (int code) {
        return new Error();
    }

}
