/*
 * Describes one pop-up message, filled by fastjson from snake_case keys and passed between
 * components as a Parcelable. Nullable numbers use writeValue and readValue so that null survives
 * the round trip.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class MessageItem() : Parcelable {
    var id: String? = null
    var style: Int? = null
    var img: String? = null

    @JSONField(name = "text_top")
    var textTop: String? = null

    @JSONField(name = "text_bottom")
    var textBottom: String? = null
    var frequency: Int? = null
    var entry: Int? = null

    @JSONField(name = "entry_name")
    var entryName: String? = null
    var expire: Long? = null

    @JSONField(name = "notify_btn_list")
    var btnList: List<Btn>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the parcel constructor, field for field. Adding
     * a field means changing both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(style)
        parcel.writeString(img)
        parcel.writeString(textTop)
        parcel.writeString(textBottom)
        parcel.writeValue(frequency)
        parcel.writeValue(entry)
        parcel.writeString(entryName)
        parcel.writeValue(expire)
        parcel.writeTypedList(btnList)
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // as? yields null instead of throwing if the value read is not an Int.
        style = parcel.readValue(Int::class.java.classLoader) as? Int
        img = parcel.readString()
        textTop = parcel.readString()
        textBottom = parcel.readString()
        frequency = parcel.readValue(Int::class.java.classLoader) as? Int
        entry = parcel.readValue(Int::class.java.classLoader) as? Int
        entryName = parcel.readString()
        expire = parcel.readValue(Long::class.java.classLoader) as? Long
        // A list written as null by writeTypedList comes back null here, not empty.
        btnList = parcel.createTypedArrayList(Btn.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<MessageItem> {
        override fun createFromParcel(parcel: Parcel): MessageItem {
            return MessageItem(parcel)
        }

        override fun newArray(size: Int): Array<MessageItem?> {
            return arrayOfNulls(size)
        }
    }
}
