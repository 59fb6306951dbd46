/*
 * Holds a voiceprint user's id, nickname, age and gender and writes them into a Parcel. VoicePrint
 * reads it back through CREATOR by way of readParcelable, and the constructor must read the fields
 * in the order writeToParcel writes them.
 */
package com.obbetia.angel.voice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoicePrintUser implements Parcelable {


    private String voiceprintId;
    private String nickName;
    private int age;
    private String gender;


    public VoicePrintUser() {
    }

    @Override
    public String toString() {
        return "VoicePrintUser{" +
                "voiceprintId='" + voiceprintId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", gender='" + gender + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.voiceprintId);
        dest.writeString(nickName);
        // Age is written as a plain int, so an age that was never set travels as 0.
        dest.writeInt(age);
        dest.writeString(gender);
    }


    /**
     * Parcel stores no field names, so reading out of order would shift strings into the wrong
     * fields or misread the int.
     */
    protected VoicePrintUser(Parcel in) {

        this.voiceprintId = in.readString();
        this.nickName = in.readString();
        this.age = in.readInt();
        this.gender = in.readString();
    }

    public static final Creator<VoicePrintUser> CREATOR = new Creator<VoicePrintUser>() {
        @Override
        public VoicePrintUser createFromParcel(Parcel source) {
            return new VoicePrintUser(source);
        }

        @Override
        public VoicePrintUser[] newArray(int size) {
            return new VoicePrintUser[size];
        }
    };
}
