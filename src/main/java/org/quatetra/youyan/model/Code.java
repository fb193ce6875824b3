/*
 * Holds one int code with package access, readable directly only within this package.
 */
package org.quatetra.youyan.model;

/**
 * 手机验证码的结构签名
 */

public class Code
{
    int code;
}
