/*
 * Carries playurl arguments parsed from snake_case JSON keys and passes them through a Parcel. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, since values
 * are read by position.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class PlayurlArgs() : Parcelable {
    @JSONField(name = "playurl_type")
    var playurlType: Int = 0

    @JSONField(name = "object_id")
    var objectId: Long = 0

    @JSONField(name = "cid")
    var cid: Long = 0

    @JSONField(name = "section_id")
    var sectionId: String? = null

    @JSONField(name = "highlight")
    var highlight: Long = 0

    /**
     * Writes one Int and then three Longs: playurlType, objectId, cid, highlight. Reading any of
     * them at the wrong width would shift every later value, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playurlType)
        dest.writeLong(objectId)
        dest.writeLong(cid)
        dest.writeLong(highlight)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        playurlType = parcel.readInt()
        objectId = parcel.readLong()
        cid = parcel.readLong()
        highlight = parcel.readLong()
    }

    companion object CREATOR : Parcelable.Creator<PlayurlArgs> {
        override fun createFromParcel(parcel: Parcel): PlayurlArgs {
            return PlayurlArgs(parcel)
        }

        override fun newArray(size: Int): Array<PlayurlArgs?> {
            return arrayOfNulls(size)
        }
    }

}
