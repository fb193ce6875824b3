/*
 * A nearby place that can pass between Android components as a Parcel, carrying its id, name and
 * address as strings.
 */
package org.quatetra.youyan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附近的地点
 */
public class Location implements Parcelable {

    public String id;
    public String name;
    public String address;

    public Location() {
    }

    /**
     * Reads in the same order that writeToParcel writes; changing one order without the other
     * swaps field values.
     */
    protected Location(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
