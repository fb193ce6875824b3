/*
 * Keeps the logged-in user's details in public static fields, so any class can read them without
 * passing a User around. saveUser copies each field from a User and turns sex into text with
 * String.valueOf. clearUser resets the fields.
 */
package org.quatetra.youyan.content;

import org.quatetra.youyan.bean.User;

/**
 * desc : 用户session
 */
public abstract class UserSession {

    private UserSession() {
    }

    public static long userId = 0;
    public static String token = "";
    public static String loginName = "";
    public static String nickName = "";
    public static String sex = "";
    public static String birthDay = "";
    public static String email = "";
    public static String phoneNumber = "";

    /**
     * user must be non-null, since its fields are read directly.
     */
    public static void saveUser(final User user){

        userId = user.id;
        loginName = user.login_name;
        nickName = user.nick_name;
        sex = String.valueOf(user.sex);
        birthDay = user.birth_day;
        token = user.tk;
        email = user.email;
        phoneNumber = user.phone_num;
    }

    public static void clearUser(){
        // The logged-out state is marked by userId -1, which differs from the starting value 0.
        // email and phoneNumber are left unchanged here.
        userId = -1;
        loginName = "";
        nickName = "";
        sex = "";
        birthDay = "";
        token = "";
    }
}
