/*
 * Validates phone numbers, emails and login names with patterns compiled once. A null input gives
 * false instead of throwing.
 */
package org.quatetra.youyan.util;

import java.util.regex.Pattern;

/**
 * 手机号, 邮箱与登录名的格式检查
 */
public class PhoneUtils {

    /**
     * 11位手机号, 以1开头
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 登录名: 字母开头, 由字母, 数字, 下划线组成, 4到20位
     */
    private static final Pattern LOGIN_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Same check as isPhoneNumber; isValidPhone and isValidEmail are also plain aliases.
     */
    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    public static boolean isValidLoginName(String text) {
        return text != null && LOGIN_NAME.matcher(text).matches();
    }
}
