/*
 * Maps an entrance block from JSON: its buttons, text, title, subtitle, image, jump URL, score,
 * style and two display timing values.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Entrance : Parcelable {
    /**
     * Null when the JSON has no buttons key, which is different from an empty list.
     */
    @JSONField(name = "buttons")
    var buttons: List<Buttons>? = null

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "sub_title")
    var subTitle: String? = null

    @JSONField(name = "img")
    var img: String? = null

    @JSONField(name = "jump_url")
    var jumpUrl: String? = null

    @JSONField(name = "score")
    var score: String? = null

    @JSONField(name = "style")
    var style: String? = null

    /**
     * Nullable Int, so an absent value stays null instead of becoming 0.
     */
    @JSONField(name = "show_dru")
    var showDru: Int? = null

    @JSONField(name = "show_time")
    var showTime: Int? = null
}
