/*
 * Holds jump fields that fastjson fills from snake_case JSON keys, with jumpType choosing the kind
 * that the four is…JumpType predicates test: 1, 2, 3 and 8. Its Parcelable form is written by
 * hand: writeToParcel emits eleven values in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Any field that is added or reordered must
 * change both methods together.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class Jump() : Parcelable {

    @JSONField(name = "jump_type")
    var jumpType: Int = 0
    @JSONField(name = "jump_id")
    var jumpId: Long = 0
    @JSONField(name = "jump_text")
    var jumpText: String? = null
    @JSONField(name = "jump_epid")
    var jumpEpId: Long = 0
    @JSONField(name = "jump_progress")
    var jumpProgress: Long = 0L
    @JSONField(name = "jump_card_id")
    var jumpCardId = 0L
    @JSONField(name = "rank_text")
    var rankText: String? = ""
    /**
     * The JSON key rank_id is stored in subCategoryId, so the property name does not match its
     * key.
     */
    @JSONField(name = "rank_id")
    var subCategoryId = 0L
    /** A serial jump's video: its aid and cid, and the ratio that picks its fit mode. */
    @JSONField(name = "aid")
    var aid = 0L
    @JSONField(name = "cid")
    var cid = 0L
    @JSONField(name = "jump_ratio")
    var jumpRatio = 0

    /**
     * Reads must mirror writeToParcel in order and type: int, long, string, long, long, long,
     * string, long, long, long, int.
     */
    constructor(parcel: Parcel) : this() {
        jumpType = parcel.readInt()
        jumpId = parcel.readLong()
        jumpText = parcel.readString()
        jumpEpId = parcel.readLong()
        jumpProgress = parcel.readLong()
        jumpCardId = parcel.readLong()
        rankText = parcel.readString()
        subCategoryId = parcel.readLong()
        aid = parcel.readLong()
        cid = parcel.readLong()
        jumpRatio = parcel.readInt()
    }

    fun isCarouselJumpType(): Boolean {
        return jumpType == 1
    }

    fun isChannelJumpType(): Boolean {
        return jumpType == 2
    }

    fun isSerialJumpType(): Boolean {
        // Type 8 sits outside the run of 1 to 3, so a jumpType of 0 (the default) or of 4 to 7
        // makes every predicate false.
        return jumpType == 8
    }

    fun isPgcJumpType(): Boolean {
        return jumpType == 3
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(jumpType)
        parcel.writeLong(jumpId)
        parcel.writeString(jumpText)
        parcel.writeLong(jumpEpId)
        parcel.writeLong(jumpProgress)
        parcel.writeLong(jumpCardId)
        parcel.writeString(rankText)
        parcel.writeLong(subCategoryId)
        parcel.writeLong(aid)
        parcel.writeLong(cid)
        parcel.writeInt(jumpRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when unparcelling; newArray returns only
     * nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Jump> {
        override fun createFromParcel(parcel: Parcel): Jump {
            return Jump(parcel)
        }

        override fun newArray(size: Int): Array<Jump?> {
            return arrayOfNulls(size)
        }
    }
}
