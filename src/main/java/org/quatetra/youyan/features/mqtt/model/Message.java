/*
 * Describes one pushed message. It is stored as a row of the message table through ActiveAndroid,
 * read from JSON by Gson, where only type uses a different key (mt), and passed between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added to the other at the same place.
 */
package org.quatetra.youyan.features.mqtt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "message")
public class Message extends Model implements Parcelable{

    public static final int FROM_USER = 0;
    public static final int FROM_SYSTEM = 1;

    @Column(name = "uid")
    public int uid;

    /**
     * 消息 id
     */
    @Column(name = "msg_id")
    public long msgId;

    /**
     * 是否来自系统
     */
    @Column(name = "from_type")
    public int fromType;

    @Column(name = "from_id")
    public long fromId;

    /**
     * 消息类型
     */
    @Column(name = "type")
    @SerializedName("mt")
    public MessageType type;

    /**
     * 发送时间
     */
    @Column(name = "send_date")
    public long sendDate;

    /**
     * 发送者名称
     */
    @Column(name = "from_name")
    public String fromName;

    /**
     * 头像
     */
    @Column(name = "from_pic")
    public String fromPic;

    @Column(name = "title")
    public String title;

    @Column(name = "link")
    public String link;

    /**
     * 简要描述
     */
    @Column(name = "brief")
    public String brief;

    @Column(name = "img")
    public String image;

    @Column(name = "need_token")
    public int needToken;

    @Column(name = "state")
    public int state;

    @Column(name = "msg_type")
    public int msgType;

    /**
     * Sets every persisted field except state and msgType, which stay 0 until assigned.
     */
    public Message(int uid, long msgId, int fromType, long fromId, MessageType messageType, long sendDate, String fromName,
                   String fromPic, String title, String link, String brief, String image, int needToken) {
        this.uid = uid;
        this.msgId = msgId;
        this.fromType = fromType;
        this.fromId = fromId;
        this.type = messageType;
        this.sendDate = sendDate;
        this.fromName = fromName;
        this.fromPic = fromPic;
        this.title = title;
        this.link = link;
        this.brief = brief;
        this.image = image;
        this.needToken = needToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeLong(this.msgId);
        dest.writeInt(this.fromType);
        dest.writeLong(this.fromId);
        // The type is written as its ordinal, with -1 for null, so the enum's constant order is
        // part of the parcel format: MT_ORDER goes out as 1 and comes back as values()[1].
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.sendDate);
        dest.writeString(this.fromName);
        dest.writeString(this.fromPic);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.brief);
        dest.writeString(this.image);
        dest.writeInt(this.needToken);
        dest.writeInt(this.state);
        dest.writeInt(this.msgType);
    }

    /**
     * Leaves every field at its Java default: zeros, a null type and null strings.
     */
    public Message() {
    }

    protected Message(Parcel in) {
        this.uid = in.readInt();
        this.msgId = in.readLong();
        this.fromType = in.readInt();
        this.fromId = in.readLong();
        int tmpType = in.readInt();
        // Reverses the ordinal encoding; any value other than -1 that falls outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : MessageType.values()[tmpType];
        this.sendDate = in.readLong();
        this.fromName = in.readString();
        this.fromPic = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.brief = in.readString();
        this.image = in.readString();
        this.needToken = in.readInt();
        this.state = in.readInt();
        this.msgType = in.readInt();
    }

    /**
     * Lets Android rebuild a message, or an array of them, from a parcel.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public String toString() {
        // Covers the columns from msg_id through need_token; uid, state and msgType are left out.
        return "Message{" +
                "msg_id=" + msgId +
                ", from_type=" + fromType +
                ", from_id=" + fromId +
                ", type=" + type +
                ", send_date=" + sendDate +
                ", from_name='" + fromName + '\'' +
                ", from_pic='" + fromPic + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", brief='" + brief + '\'' +
                ", img='" + image + '\'' +
                ", need_token=" + needToken +
                '}';
    }
}
