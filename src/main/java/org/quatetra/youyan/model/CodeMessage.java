package org.quatetra.youyan.model;

/**
 * 验证码的信息和错误信息的包装类
 */
public class CodeMessage
{
    /**
     *
     * EVENT_GET_VERIFY_CODE 获取验证码
     * EVENT_VERIFY_CODE 验证验证码
     */
    public static int EVENT_GET_VERIFY_CODE = 0;
    /**
     * Event and result codes reuse 0 and 1, so compare each only within its own group.
     */
    public static int EVENT_VERIFY_CODE = 1;
    public static int RESULT_SUCCESS = 0;
    public static int RESULT_FAIL = 1;


    /**
     * code 错误码
     * message 错误信息
     */
    public int code = 0;
    /**
     * code starts at 0, which equals RESULT_SUCCESS until it is set.
     */
    public String message = "";
}
