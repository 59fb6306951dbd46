/*
 * Carries one live comment message as a Parcelable bean. fromDmElem builds it from a broadcast
 * DmLiveElem, and it can be written into a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order and with the same types, because a Parcel stores no field
 * names. A new field has to be added to both at the same position.
 */
package com.galrator.tv.yst.dm.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenrafen.bilibili.broadcast.message.tv.DmLiveElem

/**
 * 弹幕数据实体类
 */
@Keep
class DmLiveElemData() : Parcelable {
    var roomId = 0L // 房间号
    var roomUid = 0L
    var uid = 0L
    var uname = ""
    var userLevel = 0
    var color = 0
    var content = ""
    var time = 0L
    var msgId = ""
    var msgType = 0
    var areaId = 0
    var parentAreaId = 0

    /**
     * Reads the fields back in writeToParcel's order. The !! calls throw if a string slot holds
     * null. writeToParcel never writes null there, because the string fields are non-null.
     */
    constructor(parcel: Parcel) : this() {
        roomId = parcel.readLong()
        roomUid = parcel.readLong()
        uid = parcel.readLong()
        uname = parcel.readString()!!
        userLevel = parcel.readInt()
        color = parcel.readInt()
        content = parcel.readString()!!
        time = parcel.readLong()
        msgId = parcel.readString()!!
        msgType = parcel.readInt()
        areaId = parcel.readInt()
        parentAreaId = parcel.readInt()
    }

    override fun toString(): String {
        return "DmLiveElemData(roomId=$roomId, roomUid=$roomUid, uid=$uid, uname='$uname', userLevel=$userLevel, color=$color, content='$content', time=$time, msgId='$msgId', msgType=$msgType, areaId=$areaId, parentAreaId=$parentAreaId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(roomUid)
        parcel.writeLong(uid)
        parcel.writeString(uname)
        parcel.writeInt(userLevel)
        parcel.writeInt(color)
        parcel.writeString(content)
        parcel.writeLong(time)
        parcel.writeString(msgId)
        parcel.writeInt(msgType)
        parcel.writeInt(areaId)
        parcel.writeInt(parentAreaId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android framework can find the Parcelable creator, which it looks
     * up by that name.
     */
    companion object CREATOR : Parcelable.Creator<DmLiveElemData> {
        override fun createFromParcel(parcel: Parcel): DmLiveElemData {
            return DmLiveElemData(parcel)
        }

        override fun newArray(size: Int): Array<DmLiveElemData?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies the fields from the broadcast message. The numeric ones are narrowed with toInt,
         * which keeps only the low 32 bits if they are Long values.
         */
        fun fromDmElem(dm:DmLiveElem): DmLiveElemData {
            val item = DmLiveElemData()
            item.roomId = dm.roomId
            item.roomUid = dm.roomUid
            item.areaId = dm.areaId.toInt()
            item.uid = dm.uid
            item.uname = dm.uname
            item.userLevel = dm.userLevel.toInt()
            item.color = dm.color.toInt()
            item.content = dm.content
            item.msgId = dm.msgId
            item.msgType = dm.msgType.toInt()
            item.parentAreaId = dm.parentAreaId.toInt()
            return item
        }


    }
}
