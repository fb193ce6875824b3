/*
 * ActiveAndroid model for a user in the User table, whose row-id column _id is separate from the
 * ID column. Every String column defaults to empty and portrait_data to an empty array, so unset
 * fields on a new object are not null. code has no Column annotation, so it lives only in memory
 * and is not saved with the row. loginType defaults to TYPE_HAND_LOGIN, and LoginState maps
 * UNLOGIN and LOGIN to 0 and 1.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "User", id = "_id")
public class User extends Model {

    //手动登录
    public final static int TYPE_HAND_LOGIN = 0;
    //自动登录
    public final static int TYPE_AUTO_LOGIN = 1;

    public enum LoginState {
        UNLOGIN(0), LOGIN(1);

        /**
         * The int behind each state, which is package-private with no getter in this enum.
         */
        int state = 0;

        LoginState(int state) {
            this.state = state;
        }
    }

    //user_id
    @Column(name = "ID")
    public long id;
    //邮箱 or 手机号or 自定义username
    @Column(name = "LoginName")
    public String login_name = "";
    @Column(name = "Password")
    public String password = "";
    @Column(name = "NickName")
    public String nick_name = "";

    @Column(name = "Sex")
    public int sex = 1;

    @Column(name = "BirthDay")
    public String birth_day = "";

    @Column(name = "Email")
    public String email = "";
    //手机号
    @Column(name = "PhoneNum")
    public String phone_num = "";
    @Column(name = "LastLoginDate")
    public String last_login_date = "";

    @Column(name = "Token")
    public String tk = "";

    //头像类型
    @Column(name = "PortraitType")
    public String portrait_type = "";

    //职业
    @Column(name = "Occupation")
    public String occupation = "";

    //头像的二进制
    @Column(name = "PortraitData")
    public byte[] portrait_data = {};

    //创建时间
    @Column(name = "CreateDate")
    public String create_date = "";

    //是否是手动登录 0 手动   1 自动
    @Column(name = "loginType")
    public int loginType = TYPE_HAND_LOGIN;

    /**
     * Defaults to 0, the same number as the state of LoginState.UNLOGIN; this class never converts
     * between the two.
     */
    @Column(name = "loginStatus")
    public int loginStatus;

    //验证码
    public String code = "";

    @Override
    public String toString() {
        // The avatar bytes are printed only as their length, or as a no-avatar marker when the
        // array is null.
        return "User{" +
                "id=" + id +
                ", login_name='" + login_name + '\'' +
                ", password='" + password + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", sex=" + sex +
                ", birth_day='" + birth_day + '\'' +
                ", occupation='" + occupation + '\'' +
                ", phone_num='" + phone_num + '\'' +
                ", email='" + email + '\'' +
                ", portrait_data=" + ((portrait_data != null) ? ("头像数组长度:" + portrait_data.length) : "无头像") +
                ", portrait_type='" + portrait_type + '\'' +
                ", last_login_date='" + last_login_date + '\'' +
                ", create_date='" + create_date + '\'' +
                ", tk='" + tk + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
