/*
 * Carries the settings for one MQTT session, filled through chained setters and passed between
 * Android components as a Parcelable. MqttConnection reads broker, token, uid, topic filters and
 * the wait time from it. The parcel constructor must read fields in the same order and with the
 * same types that writeToParcel writes them.
 */
package org.quatetra.youyan.features.mqtt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class MqttConfig implements Parcelable {
    /**
     * Milliseconds handed to MqttClient.setTimeToWait. There is no setter, so 5000 holds unless a
     * parcel carries another value.
     */
    private long timeToWait = 5000;
    private String broker;
    private String loginName;
    private String password;
    private int firstLogin;
    private String link;
    private String timestamp;
    private String brief;
    private String token;
    public String deviceName;
    /**
     * Public, and also reachable through setUid and getUid. MqttConnection reads the field
     * directly and parses it as a long when checking the token.
     */
    public String uid;
    private String[] topicFilters;

    /**
     * Leaves every field at its default apart from timeToWait, which starts at 5000.
     */
    public MqttConfig() {

    }

    protected MqttConfig(Parcel in) {
        this.timeToWait = in.readLong();
        this.broker = in.readString();
        this.loginName = in.readString();
        this.password = in.readString();
        this.firstLogin = in.readInt();
        this.link = in.readString();
        this.timestamp = in.readString();
        this.brief = in.readString();
        this.token = in.readString();
        this.deviceName = in.readString();
        this.uid = in.readString();
        // createStringArray returns null when a null array was written, so topicFilters can
        // round-trip as null.
        this.topicFilters = in.createStringArray();
    }

    public MqttConfig setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public MqttConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public MqttConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public MqttConfig setBroker(String broker) {
        this.broker = broker;
        return this;
    }

    public MqttConfig setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
        return this;
    }

    public MqttConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public MqttConfig setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public MqttConfig setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    /**
     * Varargs, so setTopicFilters("a", "b") stores a two-element array and a call with no
     * arguments stores an empty one; the array given is kept, not copied.
     */
    public MqttConfig setTopicFilters(String... topicFilters) {this.topicFilters = topicFilters; return this;}
    /**
     * Stored as text: a long such as 1700 becomes the string "1700".
     */
    public MqttConfig setTimestamp(long timestamp) { this.timestamp = String.valueOf(timestamp); return this;}
    public MqttConfig setUid(String uid) {this.uid = uid; return this;}



    public long getTimeToWait() { return timeToWait;}

    public String getBroker() {
        return broker;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the token that MqttConnection uses as client id, password and a topic name.
     */
    public String getToken() { return token;}
    public String[] getTopicFilters() {return topicFilters;}
    public String getUid() {return uid;}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timeToWait);
        dest.writeString(this.broker);
        dest.writeString(this.loginName);
        dest.writeString(this.password);
        dest.writeInt(this.firstLogin);
        dest.writeString(this.link);
        dest.writeString(this.timestamp);
        dest.writeString(this.brief);
        dest.writeString(this.token);
        dest.writeString(this.deviceName);
        dest.writeString(this.uid);
        dest.writeStringArray(this.topicFilters);
    }

    @Override
    public String toString() {
        return "MqttConfig{" +
                "timeToWait=" + timeToWait +
                ", broker='" + broker + '\'' +
                ", loginName='" + loginName + '\'' +
                ", passWord='" + password + '\'' +
                ", firstLogin=" + firstLogin +
                ", LINK='" + link + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", brief='" + brief + '\'' +
                ", token='" + token + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", uid='" + uid + '\'' +
                ", topicFilters=" + Arrays.toString(topicFilters) +
                '}';
    }

    /**
     * Lets Android rebuild a config, or an array of them, from a parcel.
     */
    public static final Creator<MqttConfig> CREATOR = new Creator<MqttConfig>() {
        @Override
        public MqttConfig createFromParcel(Parcel source) {
            return new MqttConfig(source);
        }
        @Override
        public MqttConfig[] newArray(int size) {
            return new MqttConfig[size];
        }
    };
}
