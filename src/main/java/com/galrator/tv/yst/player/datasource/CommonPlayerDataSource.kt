/*
 * Holds per-business player state on top of PlayerDataSource: the current PlayVideo, report data
 * and an optional preload strategy that getPreloadStrategy hands back. The list queries here
 * report an empty playlist, with no videos, zero counts and a start position of 0. Because the
 * class is open, a subclass must override them before anything can play.
 */
package com.galrator.tv.yst.player.datasource

import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.Video

open class CommonPlayerDataSource(val type: BusinessType) : PlayerDataSource() {
    /**
     * Written only through setCurrentPlayVideo and read through currentPlayVideo; it stays null
     * until the first set.
     */
    private var mCurrentPlayVideo: PlayVideo? = null
    val currentPlayVideo: PlayVideo?
        get() = mCurrentPlayVideo
    var reportData: CommonData.ReportData? = null
    private var mPreloadStrategy: IMediaPreloadStrategy? = null

    protected var mProgress: Int = 0

    val contentType: BusinessType
        get() = type

    fun setCurrentPlayVideo(playVideo: PlayVideo) {
        mCurrentPlayVideo = playVideo
    }

    override fun getPreloadStrategy(): IMediaPreloadStrategy? {
        return mPreloadStrategy
    }

    fun setPreloadStrategy(preloadStrategy: IMediaPreloadStrategy?) {
        mPreloadStrategy = preloadStrategy
    }

    override fun getVideo(position: Int): Video? {
        return null
    }

    override fun getVideoCount(): Int {
        return 0
    }

    override fun getVideoItem(video: Video, position: Int): Video.PlayableParams? {
        return null
    }

    override fun getVideoItemCount(video: Video): Int {
        return 0
    }

    fun getStartVideoPosition(): Int {
        return 0
    }

    /**
     * Pairs one Video with its list of playable parameters.
     */
    class PlayVideo(val video: Video, val paramsList: List<TvPlayableParams>)
}
