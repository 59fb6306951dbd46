/*
 * Holds a label's text and styling fields that fastjson fills from snake_case JSON keys, and
 * isSubTitleType reads a labelType of 1 as a subtitle. Its Parcelable form is written by hand:
 * writeToParcel emits eight values in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class Label() : Parcelable {
    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "label_type")
    var labelType: Int = 0

    @JSONField(name = "text_color")
    var textColor: String? = null

    @JSONField(name = "bg_color")
    var bgColor: String? = null

    @JSONField(name = "style")
    var style = 0

    @JSONField(name = "cover")
    var cover: String? = null

    @JSONField(name = "border_color")
    var borderColor: String? = null

    @JSONField(name = "bold")
    var bold :Boolean? = null
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        labelType = parcel.readInt()
        textColor = parcel.readString()
        bgColor = parcel.readString()
        style = parcel.readInt()
        cover = parcel.readString()
        borderColor = parcel.readString()
        bold = parcel.readByte() != 0.toByte()
    }

    fun isSubTitleType(): Boolean {
        return 1 == labelType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(labelType)
        parcel.writeString(textColor)
        parcel.writeString(bgColor)
        parcel.writeInt(style)
        parcel.writeString(cover)
        parcel.writeString(borderColor)
        // Null and false both write 0, so a bold of null comes back from the Parcel constructor as
        // false; only true writes 1.
        parcel.writeByte(if(bold == true) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds Label instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
