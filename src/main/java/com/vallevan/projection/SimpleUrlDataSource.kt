/*
 * Wraps a single projected URL and its metadata as a player data source with one video and one
 * playable params. The pair is built lazily on the first request, registered as the current play
 * video, and cached. getVideoItem copies report fields into the params when it hands them out, and
 * both count methods report one.
 */
package com.vallevan.projection

import androidx.annotation.Keep
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.vallevan.projection.dlna.DLNAProjectionHandler
import tv.danmaku.biliplayerv2.service.Video

@Keep
class SimpleUrlDataSource constructor(
    val businessType: BusinessType,
    val url: String
) : CommonPlayerDataSource(businessType) {
    var title: String = ""
    var aid: Long = 0L
    var cid: Long = 0L
    var seasonId: Long = 0L
    var epId: Long = 0L
    var autoNext: Boolean = false
    var contentType_2: Int = -1
    var isOpen: Boolean? = null
    var sessionId: String = ""
    var mobileVersion: Int = 0
    var seekTs = 0
    var roomId: Long = 0
    var nvaLink: DLNAProjectionHandler.NvaLink? = null
    var from = ""
    var danmakuSwitchSave: Boolean? = null
    var mobileAccessKey: String? = null
    var listType: Int? = null
    var bizId: Long? = null
    var sortField: Int? = null
    var offset: Int? = null
    var otype: Int? = null
    var oid: Long? = null
    var desc: Int? = null
    var direction: Boolean? = null
    var bvid: String? = null
    var withCurrent:Boolean? = null

    var proj_type: Int? = 1

    var userDesireQn = -1
    var userDesireSpeed: Float? = null
    var deviceName: String? = null

    /**
     * Once this cache is filled, later changes to title, aid, cid and the other fields are not
     * reflected in the playable params.
     */
    private var mVideo: CommonPlayerDataSource.PlayVideo? = null

    private fun transferVideo(): CommonPlayerDataSource.PlayVideo {
        return mVideo ?: let {
            val video = Video().apply {
                type = 10
            }
            val paramsList = mutableListOf<TvPlayableParams>().also {
                it.add(TvPlayableParams().apply {
                    outerAccessKey = mobileAccessKey
                    simpleUrl = url
                    pageTitle = title
                    from = "dlna_projection"
                    avid = aid
                    // A positive roomId takes the cid slot: roomId 5 with cid 100 yields 5, while
                    // roomId 0 yields 100.
                    cid = if (this@SimpleUrlDataSource.roomId > 0) this@SimpleUrlDataSource.roomId else this@SimpleUrlDataSource.cid
                    seasonId = this@SimpleUrlDataSource.seasonId.toString()
                    epId = this@SimpleUrlDataSource.epId
                    roomId = this@SimpleUrlDataSource.roomId
                    spmid = reportData?.spmid
                    fromSpmid = reportData?.fromSpmid
                    reportFrom = reportData?.from
                    mProjectionAutoNext = autoNext
                    // This mapping runs 1 to 4, with -1 otherwise, and biz copies it; it differs
                    // from ProjectionParams.businessKind, where UGC is 0.
                    mProjectionContentType = when (this@SimpleUrlDataSource.businessType) {
                        BusinessType.TYPE_PROJECTION_UGC -> 1
                        BusinessType.TYPE_PROJECTION_PGC -> 2
                        BusinessType.TYPE_PROJECTION_PUGV -> 3
                        BusinessType.TYPE_PROJECTION_LIVE -> 4
                        else -> -1
                    }
                    biz = mProjectionContentType
                })
            }
            CommonPlayerDataSource.PlayVideo(video, paramsList).also {
                setCurrentPlayVideo(it)
                mVideo = it
            }
        }
    }

    override fun getVideo(position: Int): Video {
        return transferVideo().video
    }

    private var mCurrentPlayableParams: Video.PlayableParams? = null

    override fun getVideoItem(video: Video, position: Int): Video.PlayableParams? {
        val v = transferVideo()
        // With a single entry, any position of 1 or more returns null.
        if (position >= v.paramsList.size) {
            return null
        }
        // After the first call the cached params equal the remembered object, so they are returned
        // without copying report fields again; the fields are filled only on the first call.
        return if (mCurrentPlayableParams == v.paramsList[position]) {
            mCurrentPlayableParams
        } else {
            v.paramsList[position].let {
                it.fromSpmid = reportData?.fromSpmid
                it.spmid = reportData?.spmid
                it.autoPlay = reportData?.autoPlay
                // A perfParams that is not a BusinessPerfParams becomes null here.
                it.businessPerfParams = reportData?.perfParams as? BusinessPerfParams
                it
            }
        }.also {
            mCurrentPlayableParams = it
        }
    }

    /**
     * This matches the single-entry list built by transferVideo.
     */
    override fun getVideoCount(): Int {
        return 1
    }

    override fun getVideoItemCount(video: Video): Int {
        return 1
    }

    override fun toString(): String {
        return "SimpleUrlDataSource(businessType=$businessType, url='$url', title='$title', aid=$aid, cid=$cid, seasonId=$seasonId, epId=$epId, autoNext=$autoNext, contentType=$contentType_2, isOpen=$isOpen, sessionId='$sessionId', mobileVersion=$mobileVersion, seekTs=$seekTs, nvaLink=$nvaLink, from='$from', danmakuSwitchSave=$danmakuSwitchSave, mobileAccessKey=$mobileAccessKey, listType=$listType, bizId=$bizId, oid=$oid, desc=$desc, direction=$direction, bvid=$bvid, withCurrent=$withCurrent, sortField=$sortField, offset=$offset, otype=$otype)"
    }
}
