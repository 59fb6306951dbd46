/*
 * Holds two optional strings that fastjson maps from the JSON keys content_type and vider_type;
 * the class is marked Parcelable through Parcelize.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
class InfocExt : Parcelable {
    @JSONField(name = "content_type")
    var contentType: String? = null

    @JSONField(name = "vider_type")
    var viderType: String? = null

    override fun describeContents(): Int {
        return 0
    }
}
