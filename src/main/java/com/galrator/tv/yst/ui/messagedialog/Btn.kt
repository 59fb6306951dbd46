/*
 * Carries a dialog button's label and link through a Parcel, writing and reading the two nullable
 * strings in a fixed order.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class Btn() : Parcelable {
    var text: String? = null
    var url: String? = null

    /**
     * The read order must match writeToParcel, text first and then url, or the values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Btn> {
        override fun createFromParcel(parcel: Parcel): Btn {
            return Btn(parcel)
        }

        override fun newArray(size: Int): Array<Btn?> {
            return arrayOfNulls(size)
        }
    }
}
