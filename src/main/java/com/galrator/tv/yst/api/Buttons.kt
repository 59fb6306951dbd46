/*
 * Maps a button JSON object (infoc_id, schema, text, type) onto nullable body properties; type
 * stays null, not zero, when its key is absent.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Buttons : Parcelable {
    @JSONField(name = "infoc_id")
    var infocId: String? = null

    @JSONField(name = "schema")
    var schema: String? = null

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "type")
    var type: Int? = null
}
