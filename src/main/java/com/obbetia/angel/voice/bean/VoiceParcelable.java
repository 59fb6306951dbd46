/*
 * Base Parcelable that carries one type string. The subclasses shown write it first through
 * super.writeToParcel and read it first through super(in), so it leads their parcel data.
 */
package com.obbetia.angel.voice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceParcelable implements Parcelable {

    private String type;

    protected VoiceParcelable() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VoiceParcelable{" +
                "type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    protected VoiceParcelable(Parcel in) {
        type = in.readString();
    }

    /**
     * Builds a plain base instance that reads only the type string, so a subclass parcel has to be
     * read with that subclass's own CREATOR.
     */
    public static final Creator<VoiceParcelable> CREATOR = new Creator<VoiceParcelable>() {
        @Override
        public VoiceParcelable createFromParcel(Parcel source) {
            return new VoiceParcelable(source);
        }

        @Override
        public VoiceParcelable[] newArray(int size) {
            return new VoiceParcelable[size];
        }
    };
}
