/*
 * Stores the signed-in user's profile, login data and token in the ActiveAndroid table "User",
 * whose primary key column is named "_id". Each field except code is mapped to a column. Strings
 * default to empty text, sex defaults to 1 and portrait_data defaults to an empty array, so a
 * freshly built User has no null fields. toString prints most fields, including code, but leaves
 * out loginStatus, loginType and portrait_data.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "User")
public class User
		extends Model
{
	@Column(name = "ID")
	public long id;

    public String code = "";

	@Column(name = "loginStatus")
	public int loginStatus;
	@Column(name = "LoginName")
	public String login_name = "";
	@Column(name = "loginType")
	public int loginType = 0;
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
	@Column(name = "PhoneNum")
	public String phone_num = "";
	@Column(name = "LastLoginDate")
	public String last_login_date = "";
	/**
	 * The Java name tk maps to the column named Token.
	 */
	@Column(name = "Token")
	public String tk = "";
	@Column(name = "PortraitType")
	public String portrait_type = "";

	@Column(name = "Occupation")
	public String occupation = "";
	@Column(name = "PortraitData")
	public byte[] portrait_data = new byte[] {};
	@Column(name = "CreateDate")
	public String create_date = "";

	/**
	 * Builds a one-line debug string by plain concatenation; a field that has been set to null
	 * prints as "null".
	 */
	@Override
	public String toString() {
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
                ", portrait_type='" + portrait_type + '\'' +
                ", last_login_date='" + last_login_date + '\'' +
                ", create_date='" + create_date + '\'' +
                ", tk='" + tk + '\'' +
                ", code='" + code + '\'' +
                '}';
	}
}
