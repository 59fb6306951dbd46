package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * All seven fields are constructor properties, so Parcelize writes each one; all default to null,
 * so a no-argument instance can be built.
 */
@Keep
@Parcelize
data class IntroductionBean(
    var title: String? = null,
    var desc: String? = null,
    var protocol: String? = null,
    var policy: String? = null,
    var collection: String? = null,
    var thirdparty: String? = null,
    var instruction: String? = null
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
