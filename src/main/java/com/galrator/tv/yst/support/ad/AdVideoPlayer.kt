/*
 * Plays a splash ad's local video file through ICompatiblePlayer and passes prepared, completed
 * and error events to registered PlayEventListener objects. playVideo wraps the ad's fields in an
 * AdExt on an AutoPlayCard and targets the view given to setVideoView, which must be set first or
 * nothing plays. It also registers this object as the player observer. When the player calls
 * onReady, it attaches prepare, completion and state listeners and starts a 6-second timeout. The
 * timeout reports an error unless preparation or a failure state cancels it first. release cancels
 * the timeout, releases the player and hides the view.
 */
package com.galrator.tv.yst.support.ad

import android.app.Activity
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.support.TvUtils
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IVideoCompletionListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video

class AdVideoPlayer : IAdPlayer, INormalPlayerObserver {
    private var player: ICompatiblePlayer? = null
    /**
     * CopyOnWriteArrayList lets a listener remove itself during dispatch, as endPreview does,
     * without a ConcurrentModificationException.
     */
    private var listeners: CopyOnWriteArrayList<PlayEventListener>? =
        null
    private var timeOutTask: TimeOutTask? = null
    private var videoView: View? = null

    override fun getPlayer(): ICompatiblePlayer? {
        return player
    }

    fun setVideoView(videoView: View?) {
        this.videoView = videoView
    }

    override fun playVideo(
        splashAd: SplashAd,
        activity: Activity?
    ) {
        // Holds the local file path first; the same variable is reused below for the remote URL.
        var video: String? = splashAd.videoPath
        BLog.i(TAG, "playVideo $video")
        // Every early return leaves no player created, so no prepared, error or timeout callback
        // follows.
        if (!TvUtils.fileIsExists(video)) {
            return
        }
        val videoView = videoView ?: return
        if (activity == null) {
            return
        }
        val autoPlayParams = AutoPlayParams()
        autoPlayParams.activity = activity
        autoPlayParams.reportData = CommonData.ReportData()
        val autoPlayCard = AutoPlayCard()
        autoPlayCard.title = splashAd.title
        autoPlayCard.cardType = 14
        val adExt = AdExt()
        // The local file goes into localVideoPath, while the ad's remote videoUrl goes into
        // adVideo.url.
        adExt.localVideoPath = video
        val adVideo = AdExt.AdVideo()
        video = splashAd.videoUrl
        adVideo.url = video
        adExt.video = adVideo
        adExt.gotoUrl = splashAd.uri
        adExt.mClickUrls = splashAd.clickUrls
        adExt.mAdCb = splashAd.adCb
        adExt.mCreativeId = splashAd.getCreativeId()
        adExt.mIp = splashAd.getIp()
        adExt.mIsAd = splashAd.isAd
        adExt.mAdLoc = splashAd.getIsAdLoc()
        adExt.mRequestId = splashAd.requestId
        adExt.mResourceId = splashAd.resourceId
        adExt.mSourceId = splashAd.source
        autoPlayCard.adExt = adExt
        autoPlayParams.videoDetail = autoPlayCard
        // The player is pointed at its container by the view's id.
        autoPlayParams.container = videoView.id
        // Registering this object as observer is what makes the player call onReady.
        autoPlayParams.observer = this
        autoPlayParams.playerEventBus = PlayerEventBus()
        PlayerExtraInfoParam().apply {
            setPlayerNotInTop(true)
        }.also {
            autoPlayParams.extraInfoParam = it
        }
        val playerParams = PlayerParamsV2()
        playerParams.config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
        playerParams.config.defaultDisplayPanel = 0
        autoPlayParams.param = playerParams
        autoPlayParams.forbiddenPlayTip = true
        autoPlayParams.playerForceParams = PlayerForceParams().apply {
            playerType = 1
        }

        // A new player is created on every call; this method does not release an earlier one.
        player = ICompatiblePlayer.create()
        player?.goPlay(autoPlayParams)
    }

    override fun onPlayerCreate(controller: IPlayerController) {
        super.onPlayerCreate(controller)
    }

    override fun onPlayerDestroy(controller: IPlayerController) {
        super.onPlayerDestroy(controller)
    }

    override fun onReady(player: IPlayerController) {
        // Prepared is forwarded regardless of the success flag, and then the timeout is cancelled.
        player.setPrepareListener(object : VideoPrepareListener {
            override fun onPrepared(success: Boolean) {
                BLog.i(TAG, "onReady onPrepared")
                val plr = this@AdVideoPlayer.player
                if (plr != null) {
                    if (listeners != null) {
                        for (listener in listeners!!) {
                            listener.onVideoPrepared(plr)
                        }
                    }
                    cancelTimeOutListener()
                }
            }
        })
        val eventCenter = player.getVideoPlayEventCenter()
        if (eventCenter != null) {
            eventCenter.addVideoCompletionListener(object : IVideoCompletionListener {
                override fun onAllVideoCompletion() {
                    super.onAllVideoCompletion()
                }

                override fun onVideoCompletion(video: Video) {
                    if (listeners != null) {
                        for (listener in listeners!!) {
                            listener.onVideoCompleted()
                        }
                    }
                }
            })
        }
        player.observePlayerState(object : PlayerStateObserver {
            override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
                // A state value of 8 is forwarded as an error and cancels the timeout.
                if (8 == state) {
                    if (listeners != null) {
                        for (listener in listeners!!) {
                            listener.onVideoError()
                        }
                    }
                    cancelTimeOutListener()
                }
            }
        })
        // The timeout starts at onReady, not in playVideo, so it covers only the time from ready
        // to prepared.
        startTimeOut()
    }

    override fun release(isCompleted: Boolean) {
        // Cancelled first so a pending timeout cannot report an error after release.
        cancelTimeOutListener()
        if (player != null) {
            player!!.release()
        }
        if (videoView != null) {
            videoView!!.visibility = View.GONE
        }
    }

    override fun addEventListener(listener: PlayEventListener) {
        if (listeners == null) {
            listeners =
                CopyOnWriteArrayList<PlayEventListener>()
        }
        // Duplicate registrations are ignored.
        if (listeners != null && !listeners!!.contains(listener)) {
            listeners!!.add(listener)
        }
    }

    override fun removeEventListener(listener: PlayEventListener) {
        if (listeners != null) {
            listeners!!.remove(listener)
        }
    }

    private fun startTimeOut() {
        // Each call replaces the stored task, so cancelTimeOutListener can remove only the latest
        // one.
        timeOutTask = TimeOutTask(this)
        HandlerThreads.postDelayed(
            0,
            timeOutTask,
            TIME_OUT_INTERVAL
        ) // 设置播放器 6s 超时
    }

    /**
     * After notifying, the list is dropped, so later events reach no one until addEventListener
     * creates a new list.
     */
    fun handleTimeOut() {
        BLog.i(TAG, "handleTimeOut")
        if (listeners != null) {
            for (listener in listeners!!) {
                listener.onVideoError()
            }
        }
        listeners = null
    }

    fun cancelTimeOutListener() {
        HandlerThreads.remove(0, timeOutTask)
        timeOutTask = null
    }

    /**
     * A nested class, so it holds only the AdVideoPlayer it is given.
     */
    private class TimeOutTask(private val player: AdVideoPlayer) :
        Runnable {
        override fun run() {
            player.handleTimeOut()
        }
    }

    companion object {
        const val TAG = "AdVideoPlayer"
        /**
         * Milliseconds, passed as the postDelayed delay.
         */
        const val TIME_OUT_INTERVAL = 6000L
    }
}
