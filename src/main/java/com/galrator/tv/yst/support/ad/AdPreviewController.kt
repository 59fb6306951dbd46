/*
 * Runs one splash-ad preview at a time, keeping all its state in this singleton's fields.
 * startPreview takes the pending splash, builds an overlay and an AdVideoPlayer on the host's
 * player view if none exist, and registers itself for play events. Once the video is prepared, a
 * CountdownTimer drives the overlay's countdown and decides when skipping is allowed. Countdown
 * end, video completion, playback error and key presses all end in endPreview, which hands the ad
 * to inline playback, opens the ad's page, or finishes the host and destroys the ad. reset must
 * run between previews, because destroyAd does nothing while destroyed stays true.
 */
package com.galrator.tv.yst.support.ad

import android.view.KeyEvent
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.ui.AdOverlayView
import com.galrator.tv.yst.support.ad.ui.AdSplashOverlay
import com.galrator.tv.yst.util.SetupTimeManager
import tv.danmaku.android.log.BLog

object AdPreviewController : CountdownTimer.TickListener, PlayEventListener {

    private const val TAG = "AdPreviewController"
    /**
     * Persistent store for "has_launch_ad_key"; code here only writes it, and launchAdShow holds
     * the in-memory copy.
     */
    private val launchAdKv: RawKV = BLKV.getKvs(FoundationAlias.getFapp(), "launch_ad", true)
    private var currentAd: SplashAd? = null
    private var previewView: AdOverlayView? = null
    private var previewHost: AdPlayHost? = null
    private var videoPlayer: AdVideoPlayer? = null
    private var adTimer: CountdownTimer? = null

    private var isPreviewing = false
    /**
     * Starts true, so a key press before the first tick ends the preview at once; onTick
     * recomputes it each second.
     */
    private var canSkip = true
    /**
     * Makes destroyAd release resources at most once; only reset sets it back to false.
     */
    private var destroyed = false
    /**
     * Set by endPreview when the ad carries on inline; getInlineSplashAd returns currentAd only
     * while it is true.
     */
    private var inlinePreview = false
    private var playbackStarted = false

    /**
     * 不可跳过时长（秒）
     */
    private var skipAfterSeconds: Int = 0

    fun getSplashAd(): SplashAd? = currentAd
    fun isPreviewing(): Boolean = isPreviewing
    fun isPlaybackStarted(): Boolean = playbackStarted

    fun getInlineSplashAd(): SplashAd? = if (inlinePreview) currentAd else null
    fun getPlayer(): ICompatiblePlayer? = videoPlayer?.getPlayer()
    fun getTimerElapsed(): Long = adTimer?.elapsed ?: 0L

    fun isLaunchAdShow(): Boolean {
        return launchAdShow
    }

    /**
     * Drops the shown flag both in memory and in the store, then asks AdSplashManager to fetch a
     * new splash.
     */
    fun clearPreviewCache() {
        clearLaunchAdKvFlag()
        AdSplashManager.fetchSplash()
    }

    private fun clearLaunchAdKvFlag() {
        launchAdShow = false
        launchAdKv.putBoolean("has_launch_ad_key", false)
    }

    fun markLaunchAdShown() {
        launchAdShow = true
        launchAdKv.putBoolean("has_launch_ad_key", true)
    }

    /**
     * 重置预览状态
     */
    fun reset() {
        // destroyAd runs before destroyed is cleared, so it releases only if nothing has done so
        // since the last reset.
        destroyAd()
        AdGoToHelper.isGoToPage = false
        isPreviewing = false
        canSkip = true
        inlinePreview = false
        destroyed = false
        playbackStarted = false
        skipAfterSeconds = 0
    }

    fun setPreviewHost(host: AdPlayHost?) {
        previewHost = host
    }

    /**
     * 开始预览流程。
     *
     * @return true 表示有预览广告可播放
     */
    fun startPreview(): Boolean {
        val pendingSplash = AdSplashManager.takePendingSplash()
        val ad = pendingSplash?.first
        currentAd = ad
        if (ad == null) {
            BLog.i(TAG, "startPreview hasPreview false")
            isPreviewing = false
            // With no ad to show, the pair's second element is still reported as inventory
            // exposure, even when the pair is null.
            AdEventHandler.splashInventoryExposure(pendingSplash?.second)
            return false
        }

        BLog.i(TAG, "startPreview hasPreview true")
        isPreviewing = true
        // Overlay and player are built once and reused while videoPlayer is non-null; destroyAd
        // nulls both, so the next preview rebuilds them.
        if (videoPlayer == null) {
            // Without a host or player view the preview is abandoned, but currentAd keeps the
            // taken ad.
            val playerView = previewHost?.getPlayerView() ?: run {
                isPreviewing = false
                return false
            }
            previewView = AdSplashOverlay(playerView)
            videoPlayer = AdVideoPlayer()
            videoPlayer?.setVideoView(previewView?.getAdView())
        }
        videoPlayer?.playVideo(ad, previewHost?.getActivity())
        videoPlayer?.addEventListener(this)

        // Special-type ads show a QR code on the overlay; for other ads the host is told to
        // dismiss its own ad view.
        if (ad.isSpecialType()) {
            previewView?.showQrCode(ad)
        } else {
            previewHost?.dismissAd()
        }
        AdEventHandler.splashExposure(ad)
        SplashAdCache.recordShow(ad.videoPath)
        playbackStarted = true
        return true
    }

    /**
     * 结束预览广告，决定后续流程。
     *
     * @param isError 播放出错或按非确认键退出时为 true
     * @param fromDonebt 倒计时结束时为 true
     */
    private fun endPreview(isError: Boolean, fromDonebt: Boolean) {
        // Example: a normal ad with a page target ends by countdown (fromDonebt true) while an idv
        // listener exists, so it goes inline; the same ad ended by confirm key (fromDonebt false)
        // is not inlined and jumps to its page instead.
        val hasInlineAd = (!isError && currentAd != null && !currentAd!!.isSpecialType()
                && SetupTimeManager.hasIdvListener() && (!currentAd!!.canGotoPage() || fromDonebt))
        isPreviewing = false
        inlinePreview = hasInlineAd
        if (hasInlineAd) {
            // The host's finish result decides whether the overlay stays with only the skip tip
            // hidden, or the ad is torn down.
            val playAble = previewHost?.finish() ?: false
            if (playAble) {
                previewView?.hideSkipTip()
            } else {
                destroyAd()
            }
            BLog.i(TAG, "endPreview needInline playAble $playAble")
        } else {
            var handled = false
            // Only a skippable confirm-key end reaches this branch with a page target; errors and
            // countdown ends just finish and destroy.
            if (!isError && !fromDonebt && currentAd != null && currentAd!!.canGotoPage()) {
                jumpToPage()
                handled = true
                BLog.i(TAG, "endPreview goToPage url: ${currentAd?.uri}")
            }
            if (!handled) {
                previewHost?.finish()
                destroyAd()
            }
        }
        // Runs on every path, so later timer ticks or player callbacks cannot enter endPreview
        // again.
        adTimer?.stop()
        videoPlayer?.removeEventListener(this)
        adTimer = null
        playbackStarted = false
    }

    private fun jumpToPage() {
        // If goToPage reports success, the host is finished 1500 ms later; otherwise the finish is
        // posted with no delay.
        val jumpDelay = if (AdGoToHelper.goToPage(previewHost?.getActivity(),
                currentAd?.uri, currentAd?.id,
                currentAd?.showAdBadge() ?: false,
                "ott-platform.play-control.flash-screen-advertisement.0.click")) {
            1500L
        } else 0L
        // The ad is destroyed right away, before the delayed finish runs.
        destroyAd()
        HandlerThreads.postDelayed(0, {
            dismissPreview()
        }, jumpDelay)
    }

    private fun dismissPreview() {
        previewHost?.finish()
    }

    // ==================== PlayEventListener ====================

    override fun onVideoPrepared(videoPlayer: ICompatiblePlayer) {
        // Whole seconds, because integer division drops the remainder: a 15 400 ms video gives 15.
        val duration: Int = videoPlayer.getDuration().toInt() / 1000
        val noSkipTime = currentAd?.noSkipTime ?: 0
        BLog.i(TAG, "onPrepared duration $duration noSkipTime $noSkipTime")

        // 普通广告最多倒计时 5 秒
        val adDuration = if (currentAd != null && currentAd!!.isNormal() && duration > 5) 5 else duration

        // 不可跳过时长在视频时长内时，倒计时至少覆盖该时长
        var displaySeconds = adDuration
        // Example: a normal ad with a 15 s video and noSkipTime 8 counts down 8 and is unskippable
        // for 8 s. With noSkipTime 20, which is outside 1..15, it counts down 5 and
        // skipAfterSeconds keeps its previous value.
        if (noSkipTime in 1..duration) {
            displaySeconds = noSkipTime.coerceAtLeast(adDuration)
            skipAfterSeconds = noSkipTime
        }
        startAdTimer(displaySeconds)
        previewHost?.showAdControls()
    }

    override fun onVideoCompleted() {
        BLog.i(TAG, "onVideoCompleted adTimer $adTimer")
        // adTimer is null before preparation and after endPreview, so a completion in those states
        // is ignored.
        if (adTimer != null) {
            onCountDownEnd()
        }
    }

    override fun onVideoError() {
        BLog.i(TAG, "onVideoError")
        endPreview(true, false)
    }

    private fun onCountDownEnd() {
        BLog.i(TAG, "onCountDownEnd")
        // Play-complete is reported only for normal ads, with the timer's elapsed time.
        if (currentAd != null && currentAd!!.isNormal()) {
            AdEventHandler.splashPlayComplete(currentAd, getTimerElapsed())
        }
        endPreview(isError = false, fromDonebt = true)
    }

    private fun startAdTimer(duration: Int) {
        if (adTimer == null) {
            adTimer = CountdownTimer().apply { setListener(this@AdPreviewController) }
        }

        adTimer?.start(duration)
        // The second argument tells the overlay whether skipping is allowed from the start.
        previewView?.bindAd(currentAd, skipAfterSeconds <= 0)
    }

    /**
     * A finished tick ends the preview. Otherwise, with skipAfterSeconds 8, elapsed 7 keeps
     * canSkip false and elapsed 8 makes it true; with 0 it is always true.
     */
    override fun onTick(displaySeconds: Int, elapsed: Int, finished: Boolean) {
        if (finished) {
            onCountDownEnd()
        } else {
            // 判定是否可跳过：已过最小停留时间
            canSkip = elapsed >= skipAfterSeconds
            previewView?.updateTimer("$displaySeconds", canSkip)
            // 同步播放进度
            videoPlayer?.getPlayer()?.getProgress()?.let {
                // Each tick copies the player's progress to the QR display, if a player exists.
                previewView?.updateQrProgress(it)
            }
        }
    }

    fun destroyAd() {
        BLog.i(TAG, "destroyAd isDestroyed: $destroyed")
        // Clearing currentAd here makes later endPreview and key handling treat the ad as absent.
        if (!destroyed) {
            currentAd = null
            videoPlayer?.release(false)
            videoPlayer = null
            previewView?.hide()
            previewView = null
            destroyed = true
        }
    }

    /**
     * While not skippable, only the confirm key acts: it opens the page and stops the timer and
     * listener without changing isPreviewing. While skippable, confirm ends normally and any other
     * key ends as an error.
     */
    fun onKeyEvent(event: KeyEvent) {
        val specialKey = TvUtils.isKeycodeEnter(event.keyCode)
        if (!canSkip) {
            if (specialKey) {
                if (currentAd != null && currentAd!!.canGotoPage()) {
                    jumpToPage()
                    adTimer?.stop()
                    videoPlayer?.removeEventListener(this)
                    adTimer = null
                }
            }
        } else {
            endPreview(!specialKey, false)
        }
    }

    /**
     * Starts false in every process; it is not loaded from launchAdKv.
     */
    private var launchAdShow = false
}
