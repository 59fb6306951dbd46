/*
 * Describes a corner badge: its text, colours, bold flag, cover image and link. Each value is read
 * from JSON and parcelled by @Parcelize from the constructor properties.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Cornermark(
    @field:JSONField(name = "text")
    var text: String? = null,
    @field:JSONField(name = "text_color")
    var textColor: String? = null,
    @field:JSONField(name = "bg_color")
    var bgColor: String? = null,
    @field:JSONField(name = "border_color")
    var borderColor: String? = null,
    @field:JSONField(name = "bold")
    var bold: Boolean = false,
    @field:JSONField(name = "cover")
    var cover: String? = null,
    @field:JSONField(name = "link")
    var link: String? = null
) : Parcelable {

    /**
     * True only when text and cover are both null or empty, for example text "" and cover null;
     * any cover such as "x" makes it false.
     */
    fun isInvalid(): Boolean {
        return text.isNullOrEmpty() && cover.isNullOrEmpty()
    }
}
