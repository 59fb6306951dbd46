/*
 * Lists the business types of a playback and makes them Parcelable by writing only each constant's
 * ordinal.
 */
package com.galrator.tv.yst.player.facade.data

import android.os.Parcel
import android.os.Parcelable

enum class BusinessType : Parcelable {
    /**
     * 播放类型
     * 普通ugc
     */
    TYPE_UGC,

    /**
     * pgc
     */
    TYPE_PGC,

    TYPE_LIVE,

    TYPE_PROJECTION_UGC,

    TYPE_PROJECTION_PGC,

    TYPE_PROJECTION_PUGV,

    TYPE_PROJECTION_LIVE,

    TYPE_PROJECTION_URL,

    TYPE_AUTOPLAY,

    TYPE_PROJECTION_LIST;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessType> {
        override fun createFromParcel(parcel: Parcel): BusinessType {
            // Decodes by ordinal, so reordering or inserting constants changes what already
            // parceled ints map to. An out-of-range int throws ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<BusinessType?> {
            return arrayOfNulls(size)
        }
    }
}
