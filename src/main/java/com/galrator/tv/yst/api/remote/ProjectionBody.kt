/*
 * Defines content-type codes and a Parcelable body carrying ids, a seek position, a command and a
 * start time through a Parcel. The parcel constructor reads fields in the order writeToParcel
 * writes them, and CREATOR rebuilds instances.
 */
package com.galrator.tv.yst.api.remote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// Content types carried in ProjectionBody.content_type
const val ContentUgc = 1
const val ContentPgc = 2
const val ContentPugv = 3
const val ContentLive = 4
const val ContentList = 5

const val Play = "play"

@Keep
class ProjectionBody() : Parcelable {
    var aid: Long = 0
    var cid: Long = 0
    var mid: Long = 0
    var extra: String = ""
    var seekTS: Long = 0
    var content_type: Int = 0
    var season_id: Long = 0
    var epid: Long = 0
    var roomId: Long = 0
    var command: String? = null

    var startTime: Long = 0

    /**
     * Reads must match writeToParcel in order and type, or every later field is misread; the !!
     * throws if a null string sits in the extra slot.
     */
    constructor(parcel: Parcel) : this() {
        aid = parcel.readLong()
        cid = parcel.readLong()
        mid = parcel.readLong()
        extra = parcel.readString()!!
        seekTS = parcel.readLong()
        content_type = parcel.readInt()
        season_id = parcel.readLong()
        epid = parcel.readLong()
        roomId = parcel.readLong()
        command = parcel.readString()
        startTime = parcel.readLong()
    }

    override fun toString(): String {
        return "ProjectionBody(aid=$aid, cid=$cid, mid=$mid, extra='$extra', seekTS=$seekTS, content_type=$content_type, season_id=$season_id, epid=$epid, roomId=$roomId, command=$command, startTime=$startTime)"
    }

    /**
     * This order defines the parcel layout, so any new field goes at the same position here and in
     * the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(aid)
        parcel.writeLong(cid)
        parcel.writeLong(mid)
        parcel.writeString(extra)
        parcel.writeLong(seekTS)
        parcel.writeInt(content_type)
        parcel.writeLong(season_id)
        parcel.writeLong(epid)
        parcel.writeLong(roomId)
        parcel.writeString(command)
        parcel.writeLong(startTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it; newArray returns an all-null array for
     * the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ProjectionBody?> {
        override fun createFromParcel(parcel: Parcel): ProjectionBody {
            return ProjectionBody(parcel)
        }

        override fun newArray(size: Int): Array<ProjectionBody?> {
            return arrayOfNulls(size)
        }
    }
}
