package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * show is nullable but defaults to false; pop stays null when absent.
 */
@Keep
@Parcelize
data class IntroductionData(
    var show: Boolean? = false,
    var pop: IntroductionBean? = null
) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }
}
