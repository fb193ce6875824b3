/*
 * Enumerates request outcomes, each pairing a name string with a numeric code: HTTP statuses 200,
 * 204, 401 and 403 for server replies, and negative codes -1 to -3 for local failures such as no
 * network or empty data.
 */
package org.quatetra.youyan.http.define;

/**
 * 返回的错误码
 */

public enum  ResultCode {
    //除正常请求code外的一些错误

    RESULT_CODE_SUCCESS("RESULT_CODE_SUCCESS", 200),//请求成功
    RESULT_CODE_NO_CONTENT("RESULT_CODE_NO_CONTENT", 204),//删除和修改成功
    RESULT_CODE_UNAUTHORIZED("RESULT_CODE_UNAUTHORIZED", 401),//未授权访问
    RESULT_CODE_FORBIDDEN("RESULT_CODE_FORBIDDEN", 403),//请求非法访问
    RESULT_CODE_FAILURE("RESULT_CODE_FAILURE", -2),  //请求失败 错误码
    RESULT_CODE_NETWORK_FAILURE("RESULT_CODE_NETWORK_FAILURE", -1),  //网络无法连接 错误码
    RESULT_CODE_EMPTY("RESULT_CODE_EMPTY", -3);  //返回数据为空 错误码

    private String name;
    private int responseCode;
    /**
     * Lists five of the seven constants; RESULT_CODE_NO_CONTENT and RESULT_CODE_UNAUTHORIZED are
     * not in it.
     */
    private static ResultCode[] ENUM = new ResultCode[]{
            RESULT_CODE_SUCCESS,
            RESULT_CODE_FAILURE,
            RESULT_CODE_EMPTY,
            RESULT_CODE_NETWORK_FAILURE,
            RESULT_CODE_FORBIDDEN
    };

    ResultCode(String name, int responseCode) {
        this.name = name;
        this.responseCode= responseCode;
    }

}
