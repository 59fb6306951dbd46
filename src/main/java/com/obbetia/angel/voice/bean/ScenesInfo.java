/*
 * Describes one scene entry: an id, an integer score, a list of content strings and a parms
 * string. It is written into a Parcel after the base type string. CustomInfos reads lists of these
 * through CREATOR, so the write order here and the read order in the Parcel constructor must match
 * field for field.
 */
package com.obbetia.angel.voice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScenesInfo extends VoiceParcelable implements Parcelable {

    private String sceneId;
    private int score;
    private List<String> contents;
    private String parms;

    public ScenesInfo() {
    }

    @Override
    public String toString() {
        return "ScenesInfo{" +
                "id='" + sceneId + '\'' +
                ", score=" + score +
                ", contents=" + contents +
                ", parms='" + parms + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the Parcel constructor reads the base class's type first
        super.writeToParcel(dest, flags);
        dest.writeString(sceneId);
        dest.writeInt(score);
        // A null list is kept as null when createStringArrayList reads it back.
        dest.writeStringList(contents);
        dest.writeString(parms);
    }


    protected ScenesInfo(Parcel in) {
        super(in);

        sceneId = in.readString();
        score = in.readInt();
        // Reads the same sequence writeToParcel wrote: id, score, contents, parms.
        contents = in.createStringArrayList();
        parms = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScenesInfo> CREATOR = new Creator<ScenesInfo>() {
        @Override
        public ScenesInfo createFromParcel(Parcel source) {
            return new ScenesInfo(source);
        }

        @Override
        public ScenesInfo[] newArray(int size) {
            return new ScenesInfo[size];
        }
    };
}
