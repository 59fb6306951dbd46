/*
 * Holds one playlist entry parsed by fastjson from snake_case JSON keys and passes it between
 * Android components as a Parcelable. The listType code picks which kind of list it is, and each
 * is...Type check compares it against one fixed number. writeToParcel and the Parcel constructor
 * must handle fields in the same order, because a Parcel is read back by position. CREATOR is how
 * the platform rebuilds instances and arrays of them.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class Play() : Parcelable {
    @JSONField(name = "serial_id")
    var serialId: Int = 0

    /**
     * Starts at -1, so an entry whose JSON has no group_id keeps -1 rather than 0.
     */
    @JSONField(name = "group_id")
    var groupId: Int = -1

    @JSONField(name = "list_name")
    var listName: String? = null

    @JSONField(name = "list_type")
    var listType: Int = 0

    @JSONField(name = "ep_ids")
    var epIds: LongArray? = null

    @JSONField(name = "list_cards")
    var listCards: List<AutoPlayCard>? = null

    @JSONField(name = "play_scene_module")
    var playSceneModule: String? = null

    @JSONField(name = "update_time")
    var updateTime: String? = null

    /**
     * list_type = 2
     */
    fun isRecommendType(): Boolean {
        return listType == 2
    }

    /**
     * list_type = 3
     */
    fun isOtherType(): Boolean {
        return listType == 3
    }

    /**
     * list_type = 1
     */
    fun isEpType(): Boolean {
        return listType == 1
    }

    /**
     * list_type = 5
     */
    fun isAutoListType(): Boolean {
        return listType == 5
    }

    /**
     * list_type = 4
     */
    fun isUgcSeasonType(): Boolean {
        return listType == 4
    }

    /**
     * list_type = 6
     */
    fun isMultiScene(): Boolean {
        return listType == 6
    }

    fun isSerialType(): Boolean {
        return listType == 10
    }

    fun isUpSpaceType(): Boolean {
        return listType == 11
    }

    /**
     * The write order is listName, groupId, listType, epIds, listCards, updateTime, and the Parcel
     * constructor reads in that same order. A new field has to go in at the same position in both
     * places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(listName)
            writeInt(groupId)
            writeInt(listType)
            writeLongArray(epIds)
            writeTypedList(listCards)
            writeString(updateTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        with(parcel) {
            listName = readString()
            groupId = readInt()
            listType = readInt()
            epIds = createLongArray()
            listCards = createTypedArrayList(AutoPlayCard.CREATOR)
            updateTime = readString()
        }
    }
    companion object CREATOR : Parcelable.Creator<Play> {
        override fun createFromParcel(parcel: Parcel): Play {
            return Play(parcel)
        }

        override fun newArray(size: Int): Array<Play?> {
            return arrayOfNulls(size)
        }
    }
}
