/*
 * Holds one playable video entry that fastjson fills from JSON keys named by each @JSONField and
 * that Android can pass between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel stores values by
 * position and not by name. A field added to one side must be added at the same position on the
 * other. Fields that neither side handles keep their declared defaults in a copy rebuilt from a
 * Parcel. Nested Cornermark and PlayurlArgs objects travel as their own Parcelables.
 */
package com.galrator.tv.yst.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class Cid() : Parcelable {
    /**
     * Reads values back in exactly the order writeToParcel wrote them; a single skipped or
     * reordered read shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        videoId = parcel.readLong()
        from = parcel.readString()
        title = parcel.readString()
        longTitle = parcel.readString()
        horizontalUrl = parcel.readString()
        // Booleans are stored as one byte, 1 or 0, so any nonzero byte reads back as true.
        hideMark = parcel.readByte() != 0.toByte()
        firsti = parcel.readString()
        isPortrait = parcel.readByte() != 0.toByte()
        page = parcel.readInt()
        needLogin = parcel.readByte() != 0.toByte()
        watchRight = parcel.readInt()
        // A null cornerMark written by writeParcelable comes back as null here; the class loader
        // lets the Parcel find the Cornermark class.
        cornerMark = parcel.readParcelable(Cornermark::class.java.classLoader)
        copyright = parcel.readInt()
        allowDemand = parcel.readByte() != 0.toByte()
        playurlArgs = parcel.readParcelable(PlayurlArgs::class.java.classLoader)
        aid = parcel.readLong()
        publishDate = parcel.readString()
        videoType = parcel.readInt()
        duration = parcel.readLong()
        related = parcel.readLong()
        // readValue returns whatever writeValue stored, so a null tabType stays null, and the safe
        // cast turns any non-Int value into null rather than throwing.
        tabType = parcel.readValue(Int::class.java.classLoader) as? Int
        guideText = parcel.readString()
        guidePage = parcel.readInt()
        guidePic = parcel.readString()
    }

    /**
     * When a JSON key is missing, fastjson leaves the field at its declared default, such as 0,
     * false or null.
     */
    @JSONField(name = "cid")
    var cid: Int = 0
    @JSONField(name = "video_id")
    var videoId = 0L
    @JSONField(name = "from")
    var from: String? = null
    @JSONField(name = "title")
    var title: String? = null
    @JSONField(name = "long_title")
    var longTitle: String? = null
    @JSONField(name = "horizontal_url")
    var horizontalUrl: String? = null
    @JSONField(name = "hidemark")
    var hideMark = false
    @JSONField(name = "firsti")
    var firsti: String? = null
    @JSONField(name = "is_portrait")
    var isPortrait = false

    @JSONField(name = "page")
    var page = 0
    @JSONField(name = "need_login")
    var needLogin = false
    @JSONField(name = "watch_right")
    var watchRight = 0
    @JSONField(name = "cornermark")
    var cornerMark: Cornermark? = null
    @JSONField(name = "copyright")
    var copyright = 0
    @JSONField(name = "allow_demand")
    var allowDemand = false
    @JSONField(name = "playurl_args")
    var playurlArgs: PlayurlArgs? = null
    @JSONField(name = "aid")
    var aid = 0L
    @JSONField(name = "publish_date")
    var publishDate: String? = null
    @JSONField(name = "video_type")
    var videoType = 0
    @JSONField(name = "duration")
    var duration = 0L
    @JSONField(name = "related")
    var related = 0L
    /**
     * Nullable so that a missing tab_type stays distinct from a value of 0.
     */
    @JSONField(name = "tab_type")
    var tabType: Int? = null

    @JSONField(name = "season_id")
    var seasonId = 0
    @JSONField(name = "ep_id")
    var epId = 0
    @JSONField(name = "publish_time")
    var publishTime = 0L
    @JSONField(name = "paid")
    var paid = false
    @JSONField(name = "guide_text")
    var guideText: String? = null
    @JSONField(name = "guide_page")
    var guidePage = 0
    @JSONField(name = "guide_pic")
    var guidePic: String? = null

    /**
     * The write order here defines the Parcel layout that the Parcel constructor must follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(videoId)
        parcel.writeString(from)
        parcel.writeString(title)
        parcel.writeString(longTitle)
        parcel.writeString(horizontalUrl)
        parcel.writeByte((if (hideMark) 1 else 0).toByte())
        parcel.writeString(firsti)
        parcel.writeByte((if (isPortrait) 1 else 0).toByte())
        parcel.writeInt(page)
        parcel.writeByte((if (needLogin) 1 else 0).toByte())
        parcel.writeInt(watchRight)
        parcel.writeParcelable(cornerMark, flags)
        parcel.writeInt(copyright)
        parcel.writeByte((if (allowDemand) 1 else 0).toByte())
        parcel.writeParcelable(playurlArgs, flags)
        parcel.writeLong(aid)
        parcel.writeString(publishDate)
        parcel.writeInt(videoType)
        parcel.writeLong(duration)
        parcel.writeLong(related)
        // Written as a nullable value so the reader stays aligned
        parcel.writeValue(tabType)
        parcel.writeString(guideText)
        parcel.writeInt(guidePage)
        parcel.writeString(guidePic)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable lookup finds it as the
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<Cid> {
        override fun createFromParcel(parcel: Parcel): Cid {
            return Cid(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, which the Parcel code then fills.
         */
        override fun newArray(size: Int): Array<Cid?> {
            return arrayOfNulls(size)
        }
    }
}
