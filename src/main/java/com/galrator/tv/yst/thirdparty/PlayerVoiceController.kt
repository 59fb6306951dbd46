/*
 * Turns voice commands into player actions: pausing and resuming, seeking, speed and quality
 * steps, episode jumps, collecting the video and toggling full screen. It reaches the player only
 * through weakly held container and controller references set by its two setters, so every command
 * does nothing before they are set or after those objects are collected. Most commands first pass
 * a shared set of gates: full-screen state from the voice-control manager, no widget showing, no
 * live playback and no payment requirement. speedUp and slowDown route through setPlaybackSpeed
 * and its gates, while the quality steps call the controller directly without them.
 */
package com.galrator.tv.yst.thirdparty

import app.core.AutoPlayHelper
import com.bilibili.lib.media.resource.QnExtra
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.video.ui.menudata.MenuItemData
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer

class PlayerVoiceController {
    /**
     * Weak references keep this object from holding the player alive; once collected, the getters
     * below yield null and each command turns into a no-op.
     */
    private var containerRef: WeakReference<IPlayerContainer>? = null
    private var controllerRef: WeakReference<IPlayerController>? = null

    /**
     * Appends each entry's toString followed by a comma, so two entries give a string ending in a
     * trailing comma and a null list gives an empty string; it is used only in log lines.
     */
    private fun qnListToString(qnList: ArrayList<QnExtra>?): String {
        val sb = StringBuffer()

        qnList?.let {
            list -> list.forEach {
                sb.append(it.toString())
                sb.append(",")
            }
        }

        return sb.toString()
    }

    private val playerContainer: IPlayerContainer?
        get() = containerRef?.get()
    private val playerController: IPlayerController?
        get() = controllerRef?.get()

    private val isWidgetShowing: Boolean
        get() = playerController?.isAnyWidgetShowing() ?: false
    /**
     * With no full-screen listener registered, the player counts as full screen, so gates that
     * require full-screen mode pass by default.
     */
    private val isFullScreenMode: Boolean
        get() = CoocaaVoiceControlManager.fullScreenListener?.isFullScreenMode() ?: true
    private val isLiveVideo: Boolean
        get() = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2?.isLive ?: false
    /**
     * True when AutoPlayHelper reports that payment is required for the current container; false
     * when there is no container.
     */
    private val isContainerRestricted: Boolean
        get() = playerContainer?.let { AutoPlayHelper.isPayRequired(it) } ?: false

    fun collectVideo(collect: Boolean) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        // This line is reached only in full-screen mode, so it returns for any live playback.
        if (isFullScreenMode && isLiveVideo) return
        if (isContainerRestricted) return
        CoocaaVoiceControlManager.collectListener?.collectVideo(collect)
    }

    fun setFullScreen(isFullScreen: Boolean) {
        if (isWidgetShowing) return
        // Leaving full screen is allowed even when payment is required; only entering it is
        // blocked, as it is for live playback that is already in full-screen mode.
        if (isContainerRestricted && isFullScreen) return
        if (isFullScreen && isFullScreenMode && isLiveVideo) return
        CoocaaVoiceControlManager.fullScreenListener?.onFullScreen(isFullScreen)
    }

    fun pausePlayback() {
        if (
            !isFullScreenMode ||
            isWidgetShowing ||
            !CoocaaVoiceControlManager.isFullScreen ||
            (isFullScreenMode && isLiveVideo) ||
            isContainerRestricted
        ) return
        playerContainer?.playerCoreService?.pause()
        playerController?.showPauseWidget()
    }

    fun resumePlayback() {
        if (
            !isFullScreenMode ||
            isWidgetShowing ||
            !CoocaaVoiceControlManager.isFullScreen ||
            (isFullScreenMode && isLiveVideo) ||
            isContainerRestricted
        ) return
        playerContainer?.playerCoreService?.resume()
    }

    fun playPreviousVideo() {
        // Previous and next skip the full-screen, widget and payment gates and only need the
        // director service to report a neighbouring video.
        if (playerContainer?.videoPlayDirectorService?.hasPrevious() == true) {
            playerContainer?.videoPlayDirectorService?.playPrevious(false)
        }
    }

    fun playNextVideo() {
        if (playerContainer?.videoPlayDirectorService?.hasNext() == true) {
            playerContainer?.videoPlayDirectorService?.playNext(false)
        }
    }

    fun playEpisode(episodeIndex: Int) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        if (isFullScreenMode && isLiveVideo) return
        val currVideo = playerContainer?.videoPlayDirectorService?.currentVideo
        // count falls back to 0 when there is no current video or data source, which makes the
        // local fallback below reject every index.
        val count = currVideo?.let {
            playerContainer?.videoPlayDirectorService?.playerDataSource?.getVideoItemCount(it)
        } ?: 0
        // Negative indices count back from the last episode
        val trueIndex =
            if (episodeIndex < 0)
                (episodeIndex + count + 1)
            else
                episodeIndex

        // With 10 episodes, -1 becomes 10 and then zero-based 9, the last one, while 3 becomes 2.
        // A registered media listener receives that zero-based value with no range check; only
        // without a listener is it checked against count and passed to play with 0 as the first
        // argument.
        CoocaaVoiceControlManager.voiceMediaControlListener?.mediaGoToEpisode((trueIndex - 1).toLong())
            ?: run {
                if (trueIndex - 1 >= 0 && trueIndex - 1 < count) {
                    playerContainer?.videoPlayDirectorService?.play(0, trueIndex - 1)
                }
            }
    }

    fun setPlaybackSpeed(speed: Float) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        if (isFullScreenMode && isLiveVideo) return
        if (isContainerRestricted) return
        // Only an exact float match against these six values is applied; any other value,
        // including a PLAYBACK_SPEED entry outside this set, is dropped silently.
        when (speed) {
            0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f -> {
                playerController?.setSpeed(speed, true)
                playerController?.refreshTopMenu()
            }
            else -> return
        }
    }

    fun speedUp(): Boolean {
        // If the current speed is not in PLAYBACK_SPEED, indexOfFirst gives -1, so speedUp jumps
        // to the first entry while slowDown returns false. True means a speed was requested, not
        // that it took effect, since setPlaybackSpeed's gates may still drop it.
        val curr = playerController?.speed ?: 1.0f
        val currIndex = TvUtils.PLAYBACK_SPEED.indexOfFirst { it == curr }
        return if (currIndex + 1 >= 0 && currIndex + 1 < TvUtils.PLAYBACK_SPEED.size) {
            setPlaybackSpeed(TvUtils.PLAYBACK_SPEED[currIndex + 1])
            true
        } else false
    }

    fun slowDown(): Boolean {
        val curr = playerController?.speed ?: 1.0f
        val currIndex = TvUtils.PLAYBACK_SPEED.indexOfFirst { it == curr }
        return if (currIndex - 1 >= 0 && currIndex - 1 < TvUtils.PLAYBACK_SPEED.size) {
            setPlaybackSpeed(TvUtils.PLAYBACK_SPEED[currIndex - 1])
            true
        } else false
    }

    fun setResolution(resolution: String) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        if (isContainerRestricted) return
        // qualityOf returns -1 for a name it cannot map, and that case is ignored.
        val qn = MenuItemData.qualityOf(resolution)
        if (qn != -1) {
            playerController?.switchRealQualityByUser(qn)
            playerController?.refreshTopMenu()
        }
    }

    /**
     * Steps to the entry after the current quality in the resource's qnExtras list, so what counts
     * as higher depends on that list's order. An unknown current quality gives index -1 and
     * selects entry 0. False means there is no media resource, no next entry, or an entry whose qn
     * is -1.
     */
    fun switchToHigherQuality(): Boolean {
        val mediaResource = playerContainer?.playerCoreService?.mediaResource ?: return false
        val qnList = mediaResource.qnExtras
        val currQn = playerController?.currentQuality
        val currQnIndex = qnList?.indexOfFirst { it.qn == currQn } ?: -1
        BLog.ifmt("jimi", "qnList:${qnListToString(qnList)}, currQn:$currQn, currQnIndex:$currQnIndex")
        val count = qnList?.size ?: 0
        return if (currQnIndex + 1 in 0..<count) {
            val qnTo = qnList?.get(currQnIndex + 1)
            val qnToParsed = qnTo?.qn ?: -1
            qnToParsed.let {
                if (it != -1) {
                    playerController?.switchRealQualityByUser(it)
                    playerController?.refreshTopMenu()
                    BLog.ifmt("jimi", "higherResoluton, expecting qn $it, current qn$currQn, qnList:${qnListToString(qnList)}")
                    true
                }
                else false
            }
        }
        else false
    }

    /**
     * Moves to the previous entry in qnExtras instead; a current quality at index 0, or one not
     * found in the list, returns false.
     */
    fun switchToLowerQuality(): Boolean {
        val mediaResource = playerContainer?.playerCoreService?.mediaResource ?: return false
        val qnList = mediaResource.qnExtras
        val currQn = playerController?.currentQuality
        val currQnIndex = qnList?.indexOfFirst { it.qn == currQn } ?: -1
        BLog.ifmt("jimi", "qnList:${qnListToString(qnList)}, currQn:$currQn, currQnIndex:$currQnIndex")
        val count = qnList?.size ?: 0
        return if (currQnIndex - 1 in 0..<count) {
            val qnTo = qnList?.get(currQnIndex - 1)
            val qnToParsed = qnTo?.qn ?: -1
            qnToParsed.let {
                if (it != -1) {
                    playerController?.switchRealQualityByUser(it)
                    playerController?.refreshTopMenu()
                    BLog.ifmt("jimi", "lowerResoluton, expecting qn $it, current qn$currQn, qnList:${qnListToString(qnList)}")
                    true
                }
                else false
            }
        }
        else false
    }

    fun seekRelative(forward: Long) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        if (isFullScreenMode && isLiveVideo) return
        if (isContainerRestricted) return
        // Positions are in milliseconds and the argument is in seconds. For example, at 30000 ms a
        // forward of 10 gives 40000, and with a 35000 ms duration the seek is skipped rather than
        // clamped. A negative forward seeks back, and a missing core service makes duration 0.
        val duration = playerContainer?.playerCoreService?.duration ?: 0
        val forwardTime = forward * 1000
        val destTime = (playerContainer?.playerCoreService?.currentPosition ?: 0) + forwardTime
        if (destTime in 0L..duration)
            playerContainer?.playerCoreService?.seekTo(destTime.toInt())
    }

    fun seekAbsolute(dest: Long) {
        if (!isFullScreenMode || isWidgetShowing) return
        if (!CoocaaVoiceControlManager.isFullScreen) return
        if (isFullScreenMode && isLiveVideo) return
        if (isContainerRestricted) return
        val duration = playerContainer?.playerCoreService?.duration ?: 0
        // dest is in seconds, so 90 becomes 90000 ms, and the seek happens only if that lies
        // within 0 to duration.
        val destTime = dest * 1000
        if (destTime in 0L..duration)
            playerContainer?.playerCoreService?.seekTo(destTime.toInt())
    }

    fun setPlayerContainer(container: IPlayerContainer?) {
        // A null argument still creates a reference, and its get() returns null.
        containerRef = WeakReference(container)
    }

    fun setPlayerController(controller: IPlayerController?) {
        controllerRef = WeakReference(controller)
    }
}
