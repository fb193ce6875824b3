/*
 * Holds one push message (type, title, content, image, link and extra) as a Parcelable, writing
 * the enum type as an int followed by five strings in a fixed order.
 */
package org.quatetra.youyan.logic.engine.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushContent implements Parcelable {
	public PushType type;
	public String title;
	public String content;
	public String image;
	public String link;
	public String extra;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes -1 for a null type and the ordinal otherwise; e.g. the third PushType constant
		 // is written as 2.
		 dest.writeInt(type == null ? -1 : this.type.ordinal());
		 dest.writeString(title);
		 dest.writeString(content);
		 dest.writeString(image);
		 dest.writeString(link);
		 dest.writeString(extra);
	}

	public PushContent() {
	}

    protected PushContent(Parcel in) {
        int tmpType = in.readInt();
        // Reverses that encoding: -1 becomes null, and any other value indexes PushType.values(),
        // so writer and reader must see the enum constants in the same declaration order.
        this.type = tmpType == -1 ? null : PushType.values()[tmpType];
        this.title = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.link = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<PushContent> CREATOR = new Parcelable.Creator<PushContent>() {
        public PushContent createFromParcel(Parcel source) {
            return new PushContent(source);
        }

        public PushContent[] newArray(int size) {
            return new PushContent[size];
        }
    };
}
