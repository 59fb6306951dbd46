/*
 * Holds a button's text and URL and carries them through a Parcel; the parcel constructor must
 * read fields in the order writeToParcel writes them, text then url.
 */
package com.galrator.tv.yst.model

import android.os.Parcel
import android.os.Parcelable

class BtnItem : Parcelable {
    var text: String? = null
    var url: String? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        this.text = parcel.readString()
        this.url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: BtnItemCreator = BtnItemCreator
    }

    object BtnItemCreator : Parcelable.Creator<BtnItem> {

        override fun createFromParcel(parcel: Parcel): BtnItem {
            return BtnItem(parcel)
        }

        override fun newArray(size: Int): Array<BtnItem?> {
            return arrayOfNulls<BtnItem>(size)
        }
    }
}
