/*
 * Carries a list of ScenesInfo entries and an input string across a Parcel, on top of the type
 * string kept by VoiceParcelable. writeToParcel and the Parcel constructor must keep the same
 * field order: base type, then input, then the list. CREATOR hands each incoming parcel to that
 * constructor.
 */
package com.obbetia.angel.voice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomInfos extends VoiceParcelable implements Parcelable {
    private String input;
    private List<ScenesInfo> infos;

    public CustomInfos() {
    }

    public List<ScenesInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ScenesInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "CustomInfos{" +
                "input='" + input + '\'' +
                ", infos=" + infos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the Parcel constructor reads the base class's type first
        super.writeToParcel(dest, flags);
        dest.writeString(input);
        // Each element is written in place without its class name, so reading it back needs
        // ScenesInfo.CREATOR; a null list is recorded and read back as null.
        dest.writeTypedList(infos);
    }


    public CustomInfos(Parcel in) {
        super(in);
        input = in.readString();
        infos = in.createTypedArrayList(ScenesInfo.CREATOR);
    }

    public static final Creator<CustomInfos> CREATOR = new Creator<CustomInfos>() {
        @Override
        public CustomInfos createFromParcel(Parcel source) {
            return new CustomInfos(source);
        }

        @Override
        public CustomInfos[] newArray(int size) {
            return new CustomInfos[size];
        }
    };
}
