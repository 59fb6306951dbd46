/*
 * Maps a buy-button JSON object's cover images, schema, texts and toast onto nullable strings.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class BuyButton : Parcelable {
    @JSONField(name = "cover")
    var cover: String? = null

    @JSONField(name = "focus_cover")
    var focusCover: String? = null

    @JSONField(name = "schema")
    var schema: String? = null

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "text_buy")
    var textBuy: String? = null

    @JSONField(name = "toast")
    var toast: String? = null

    /**
     * Unlike the strings, type is non-null and stays 0 when the JSON has no type key.
     */
    @JSONField(name = "type")
    var type: Int = 0
}
