/*
 * Player parameter holding common data and a mobile access key, which can be passed through a
 * Parcel.
 */
package com.galrator.tv.yst.player.compatible

import android.os.Parcel
import android.os.Parcelable
import com.galrator.tv.yst.player.facade.IPlayerParam
import com.galrator.tv.yst.player.facade.data.CommonData

class ProjectionV2Param() : IPlayerParam, Parcelable {

    var commonData: CommonData? = null

    var mobileAccessKey: String? = null

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * misreads the parcel.
     */
    constructor(parcel: Parcel) : this() {
        commonData = parcel.readParcelable(CommonData::class.java.classLoader)
        mobileAccessKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(commonData, flags)
        parcel.writeString(mobileAccessKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances from a Parcel through the constructor.
     */
    companion object CREATOR : Parcelable.Creator<ProjectionV2Param> {
        override fun createFromParcel(parcel: Parcel): ProjectionV2Param {
            return ProjectionV2Param(parcel)
        }

        override fun newArray(size: Int): Array<ProjectionV2Param?> {
            return arrayOfNulls(size)
        }
    }
}
