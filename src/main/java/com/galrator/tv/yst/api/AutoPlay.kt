/*
 * Holds an auto-play JSON object's count and list, and carries them between Android components
 * through a hand-written Parcelable, whose write and read steps must keep the same field order.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class AutoPlay() : Parcelable {
    @JSONField(name = "cid_count")
    var cidCount: Long = 0

    @JSONField(name = "cid_list")
    var cidList: List<Cid>? = null

    /**
     * Reads the long and then the list, matching writeToParcel; a null list written as length -1
     * reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        cidCount = parcel.readLong()
        cidList = parcel.createTypedArrayList(Cid)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cidCount)
        parcel.writeTypedList(cidList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoPlay> {
        override fun createFromParcel(parcel: Parcel): AutoPlay {
            return AutoPlay(parcel)
        }

        override fun newArray(size: Int): Array<AutoPlay?> {
            return arrayOfNulls(size)
        }
    }
}
