/*
 * Wraps the message list that fastjson parses from the "items" key. Its Parcelable methods write
 * and read no fields, so an instance recreated from a parcel has items set to null.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class MessageRes() : Parcelable {
    @JSONField(name = "items")
    var items: MutableList<MessageItem>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this() {
    }

    companion object CREATOR : Parcelable.Creator<MessageRes> {
        override fun createFromParcel(parcel: Parcel): MessageRes {
            return MessageRes(parcel)
        }

        override fun newArray(size: Int): Array<MessageRes?> {
            return arrayOfNulls(size)
        }
    }
}
