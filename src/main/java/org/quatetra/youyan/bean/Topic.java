/*
 * A topic that can pass between Android components as a Parcel, carrying three strings and the
 * participant count.
 */
package org.quatetra.youyan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题
 */
public class Topic implements Parcelable {

    public String name;
    public String photo;
    public String content;
    /**
     * 参与人数
     */
    public int seq_num;

    public Topic() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the three strings come first
     * and the int last, and both sides must change together.
     */
    protected Topic(Parcel in) {
        name = in.readString();
        photo = in.readString();
        content = in.readString();
        seq_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(content);
        dest.writeInt(seq_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
