/*
 * Holds four optional strings that fastjson maps from the JSON keys type, icon, text and jump_to,
 * all null until set; the class is marked Parcelable through Parcelize.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Interaction : Parcelable {
    @JSONField(name = "type")
    var type: String? = null

    @JSONField(name = "icon")
    var icon: String? = null

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "jump_to")
    var jumpTo: String? = null

    override fun describeContents(): Int {
        return 0
    }
}
