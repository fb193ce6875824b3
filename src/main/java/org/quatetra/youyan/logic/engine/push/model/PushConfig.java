/*
 * Carries push connection settings as a Parcelable: broker, login data, token, topic filters,
 * device name and uid. Fields are filled through chained setters that return this and read back
 * through a few getters. They are written to a Parcel and rebuilt from it in one fixed field order
 * shared by writeToParcel and the protected constructor.
 */
package org.quatetra.youyan.logic.engine.push.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PushConfig implements Parcelable {
    /**
     * Defaults to 5000 and has no setter, so only the Parcel constructor can change it.
     */
    private long timeToWait = 5000;
    private String broker;
    private String loginName;
    /**
     * Has no setter; it gets a value only when the object is rebuilt from a Parcel.
     */
    private String passWord;
    private int firstLogin;
    private String link;
    private String timestamp;
    private String brief;
    private String token;
    public String deviceName;
    private String[] topicFilters;
    public String uid;

    public PushConfig() {

    }

    public PushConfig setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public PushConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public PushConfig setBroker(String broker) {
        this.broker = broker;
        return this;
    }

    public PushConfig setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
        return this;
    }

    public PushConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public PushConfig setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public PushConfig setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    /**
     * Stores the varargs array as given; calling with no arguments stores an empty array, not
     * null.
     */
    public PushConfig setTopicFilters(String... topicFilters) {
        this.topicFilters = topicFilters;
        return this;
    }

    /**
     * Keeps the time as text, e.g. setTimestamp(1500L) stores "1500", which is the form that gets
     * parcelled.
     */
    public PushConfig setTimestamp(long timestamp) {
        this.timestamp = String.valueOf(timestamp);
        return this;
    }

    public PushConfig setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public long getTimeToWait() {
        return timeToWait;
    }

    public String getBroker() {
        return broker;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this config.
     */
    public String[] getTopicFilters() {
        return topicFilters;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, three strings, one int, six
     * strings, then the topic array; a change on either side must be mirrored on the other or
     * every later field is misread.
     */
    protected PushConfig(Parcel in) {
        this.timeToWait = in.readLong();
        this.broker = in.readString();
        this.loginName = in.readString();
        this.passWord = in.readString();
        this.firstLogin = in.readInt();
        this.link = in.readString();
        this.timestamp = in.readString();
        this.brief = in.readString();
        this.token = in.readString();
        this.deviceName = in.readString();
        this.uid = in.readString();
        this.topicFilters = in.createStringArray();
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.timeToWait);
        out.writeString(this.broker);
        out.writeString(this.loginName);
        out.writeString(this.passWord);
        out.writeInt(this.firstLogin);
        out.writeString(this.link);
        out.writeString(this.timestamp);
        out.writeString(this.brief);
        out.writeString(this.token);
        out.writeString(this.deviceName);
        out.writeString(this.uid);
        // Written last, matching createStringArray at the end of the Parcel constructor.
        out.writeStringArray(this.topicFilters);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, and
     * newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<PushConfig> CREATOR = new Parcelable.Creator<PushConfig>() {
        @Override
        public PushConfig createFromParcel(Parcel source) {
            return new PushConfig(source);
        }

        @Override
        public PushConfig[] newArray(int size) {
            return new PushConfig[size];
        }
    };

    /**
     * Prints link under the label LINK and uses Arrays.toString, so the topic elements appear
     * rather than the array identity.
     */
    @Override
    public String toString() {
        return "PushConfig{" +
                "timeToWait=" + timeToWait +
                ", broker='" + broker + '\'' +
                ", loginName='" + loginName + '\'' +
                ", passWord='" + passWord + '\'' +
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
}
