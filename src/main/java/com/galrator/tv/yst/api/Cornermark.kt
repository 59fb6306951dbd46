package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Cornermark : Parcelable {
    @JSONField(name = "text")
    var text: String? = null
    @JSONField(name = "text_color")
    var textColor: String? = null
    @JSONField(name = "bg_color")
    var bgColor: String? = null
    @JSONField(name = "border_color")
    var borderColor: String? = null
    @JSONField(name = "bold")
    var bold = false
    @JSONField(name = "cover")
    var cover: String? = null
    @JSONField(name = "link")
    var link: String? = null

    /**
     * True only when both text and cover are null or empty. Either one alone keeps the mark valid.
     */
    fun isInvalid(): Boolean {
        return text.isNullOrEmpty() && cover.isNullOrEmpty()
    }
}
