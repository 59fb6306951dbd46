/*
 * Holds the setup a player page needs to start playback: a business type, a play card, an item
 * index, a start progress, display flags and nested ReportData. `itemCount` casts `mPlayCard` to
 * the concrete card type that `mType` selects and counts its playable items. `writeToParcel` and
 * the `Parcel` constructor must read and write the same fields in the same order. Only the fields
 * up to `danmakuSwitchSave` are parceled, so the others keep their defaults in an instance rebuilt
 * from a parcel.
 */
package com.galrator.tv.yst.player.facade.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.support.tracer.SessionTracer
import com.galrator.tv.yst.ui.transition.TransitionHandler
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.videoplayer.core.api.IPerfParams

@Keep
class CommonData : Parcelable {
    /**
     * `mType` decides which card class `itemCount` expects in `mPlayCard`, so the two must be set
     * together.
     */
    var mType: BusinessType = BusinessType.TYPE_UGC
    var mPlayCard: AbstractPlayCard? = null
    var itemIndex: Int = 0
    var progress: Int = 0
    var hideDanmaku: Boolean = false
    var home: Boolean = false
    var autoNextProjection: Boolean = false
    var roomId: Long = 0L
    var reportData: ReportData? = null
    var mPlayerEventBus: PlayerEventBus? = null
    var mEnableDefaultPreloadStrategy: Boolean = false
    var hideBufferingViewWhenPreparing: Boolean = false
    /**
     * Null here means the flag is unset. It survives parceling as a three-state int, and the same
     * holds for `danmakuSwitchSave`.
     */
    var showDanmakuWhenPrepared: Boolean? = null
    var danmakuSwitchSave: Boolean? = null

    /**
     * Neither this field nor any field below it up to `forbiddenPlayTip` is written to the parcel,
     * so an instance read back gets the defaults shown.
     */
    var mVideoPreloadProvider: IVideoPreloadProvider? = null

    var playerForceParam: PlayerForceParams? = null
    var extraInfoParam: PlayerExtraInfoParam? = null
    var listRandomCards: List<Int>? = null
    var desc: Int? = null

    var progressType: Int = 0
    var userDesireQn: Int = 0
    var hideBottomProgress: Boolean = false
    var forbiddenPlayTip: Boolean = false

    /**
     * Computed on every access from the current card; it is not stored. It throws if `mPlayCard`
     * is null or its class does not match `mType`.
     */
    val itemCount: Int
        get() {
            return when (mType) {
                BusinessType.TYPE_PROJECTION_PGC,
                BusinessType.TYPE_PGC -> {
                    UniformSeasonHelper.getEpisodesSize(mPlayCard as BangumiUniformSeason)
                }

                // Each entry in `mPageList` counts as one item, so a video with 3 pages gives 3.
                BusinessType.TYPE_PROJECTION_UGC,
                BusinessType.TYPE_UGC -> {
                    (mPlayCard as BiliVideoDetail).mPageList.size
                }

                // A null `autoPlay` or `cidList` yields 0 rather than throwing; a list of 4 cids
                // gives 4.
                BusinessType.TYPE_PROJECTION_LIST -> {
                    val autoPlay = (mPlayCard as AutoPlayCard).autoPlay
                    val size = autoPlay?.cidList?.size ?: 0
                    size
                }

                // A live room is always a single item, and no card is consulted.
                BusinessType.TYPE_LIVE -> 1
                // Counted the same way as the projection list: by the size of the cid list, or 0
                // if it is absent.
                BusinessType.TYPE_AUTOPLAY -> {
                    val cardAutoPlay = mPlayCard as AutoPlayCard
                    val autoPlay = cardAutoPlay.autoPlay
                    autoPlay?.cidList?.size ?: 0
                }

                else -> 0
            }
        }

    /**
     * The same `mPlayCard` is printed under all three labels, whatever the business type.
     */
    override fun toString(): String {
        return "mType:" + mType +
                ",mVideoDetail:" + mPlayCard +
                ",mBangumiSeason:" + mPlayCard +
                ",mLiveDetail:" + mPlayCard
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. Inserting or reordering a write without mirroring
     * it in the `Parcel` constructor shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mType, flags)
        dest.writeParcelable(mPlayCard, flags)
        dest.writeInt(itemIndex)
        dest.writeInt(progress)
        dest.writeByte((if (hideDanmaku) 1 else 0).toByte())
        dest.writeByte((if (home) 1 else 0).toByte())
        dest.writeByte((if (autoNextProjection) 1 else 0).toByte())
        dest.writeLong(roomId)
        dest.writeParcelable(reportData, flags)
        dest.writeParcelable(mPlayerEventBus, flags)
        dest.writeByte((if (mEnableDefaultPreloadStrategy) 1 else 0).toByte())
        dest.writeByte((if (hideBufferingViewWhenPreparing) 1 else 0).toByte())
        // Nullable booleans are written as 1 (true), 0 (false) or -1 (null)
        dest.writeInt(if (showDanmakuWhenPrepared == true) 1 else if (showDanmakuWhenPrepared == false) 0 else -1)
        dest.writeInt(if (danmakuSwitchSave == true) 1 else if (danmakuSwitchSave == false) 0 else -1)
    }

    constructor(`in`: Parcel) {
        // If the parcel held a null type, reading falls back to `TYPE_UGC`, matching the field
        // default.
        mType = `in`.readParcelable(BusinessType::class.java.getClassLoader()) ?: BusinessType.TYPE_UGC
        mPlayCard = `in`.readParcelable<AbstractPlayCard>(AbstractPlayCard::class.java.getClassLoader())
        itemIndex = `in`.readInt()
        progress = `in`.readInt()
        hideDanmaku = `in`.readByte().toInt() != 0
        home = `in`.readByte().toInt() != 0
        autoNextProjection = `in`.readByte().toInt() != 0
        roomId = `in`.readLong()
        reportData = `in`.readParcelable<ReportData?>(ReportData::class.java.getClassLoader())
        mPlayerEventBus = `in`.readParcelable<PlayerEventBus?>(PlayerEventBus::class.java.getClassLoader())
        mEnableDefaultPreloadStrategy = `in`.readByte().toInt() != 0
        hideBufferingViewWhenPreparing = `in`.readByte().toInt() != 0
        // Any int other than 1 or 0, including the -1 written for null, is read back as null.
        var value = `in`.readInt()
        showDanmakuWhenPrepared = if (value == 1) true else if (value == 0) false else null
        value = `in`.readInt()
        danmakuSwitchSave = if (value == 1) true else if (value == 0) false else null
    }

    @Keep
    class ReportData : Parcelable {
        var spmid: String? = null
        var fromSpmid: String? = null
        var playMode: String? = null
        var autoPlay: String? = "6"
        var from: String? = null

        var launchTrackId: String? = null
        var trackId: String? = null
        var compilationsType: String = ""
        var compilationsId: String = ""
        /**
         * `resourceId` and `sessionId` are captured when the object is built. Because they are not
         * parceled, a copy read from a parcel takes fresh values in the reading process.
         */
        var resourceId: String? = TransitionHandler.instance.resource
        var sessionId: String? = SessionTracer.getInstance(FoundationAlias.getFapp()).sessionId
        var perfParams: IPerfParams? = null

        var biz: Int = 0
        var lFrom: String? = null
        var lResource: String? = null
        var lResourceId: String? = null

        var lDrawerName: String? = null
        var liveSpmid: String? = null

        override fun describeContents(): Int {
            return 0
        }

        /**
         * `launchTrackId`, `trackId`, the compilation ids, `resourceId`, `sessionId` and
         * `perfParams` are not written. A read-back copy has the initializer values for them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(spmid)
            dest.writeString(fromSpmid)
            dest.writeString(playMode)
            dest.writeString(autoPlay)
            dest.writeString(from)
            dest.writeInt(biz)
            dest.writeString(lFrom)
            dest.writeString(lResource)
            dest.writeString(lResourceId)
            dest.writeString(lDrawerName)
            dest.writeString(liveSpmid)
        }

        constructor(`in`: Parcel) {
            spmid = `in`.readString()
            fromSpmid = `in`.readString()
            playMode = `in`.readString()
            // This replaces the "6" default with whatever string was written, which may be null.
            autoPlay = `in`.readString()
            from = `in`.readString()
            biz = `in`.readInt()
            lFrom = `in`.readString()
            lResource = `in`.readString()
            lResourceId = `in`.readString()
            lDrawerName = `in`.readString()
            liveSpmid = `in`.readString()
        }

        constructor()

        companion object {
            // Android looks up a public static CREATOR field to rebuild parcelables, hence
            // `@JvmField` in place of a getter.
            @JvmField
            val CREATOR: ReportDataCreator = ReportDataCreator()
        }

        class ReportDataCreator : Parcelable.Creator<ReportData> {
            public override fun createFromParcel(`in`: Parcel): ReportData {
                return ReportData(`in`)
            }

            public override fun newArray(size: Int): Array<ReportData?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor()

    class CommonDataCreator : Parcelable.Creator<CommonData> {
        public override fun createFromParcel(`in`: Parcel): CommonData {
            return CommonData(`in`)
        }

        public override fun newArray(size: Int): Array<CommonData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field for the same framework lookup, delegating to the `Parcel`
         * constructor.
         */
        @JvmField
        val CREATOR: CommonDataCreator = CommonDataCreator()
    }
}
