/*
 * Manages rewinding of a live stream through the player core, setting a millisecond shift behind
 * live on the media resource, tracking whether playback is live or shifted, and keeping a
 * timestamp-ordered tag list on that resource. bindPlayerContainer must run before other members,
 * because it sets the core service that most of them read. onStart registers the service as a
 * player state intercept, and onStop removes it and drops listeners. State changes reach
 * subscribers on the main thread, and pause/resume turn the paused wall time into extra shift.
 */
package app.core

import android.text.TextUtils
import app.core.PlayerStateService.PlaybackState
import com.bilibili.base.MainThread
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.media.resource.TagInfo
import com.galrator.tv.yst.support.ServerClock
import java.util.concurrent.ConcurrentLinkedQueue
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IPlayerStateIntercept
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class LiveTimeShiftService: PlayerStateService, IPlayerStateIntercept {

    /**
     * Concurrent queue, so adds and removes from other threads can run while notifyState iterates
     * it on the main thread.
     */
    private val listeners = ConcurrentLinkedQueue<Subscribable>()
    // Service
    private lateinit var mPlayerCoreService: IPlayerCoreService
    private var paused = false
    /**
     * Set by play() and returned for intercepted states 2 and 3; cleared on state 3 and on any
     * state other than 2.
     */
    private var intercepting = false
    // Data
    private var pauseTimestamp = 0L
    /**
     * Rewindable window in milliseconds; it bounds seekToTime and resume.
     */
    private var liveDuration = 0L
    private var state: PlaybackState = PlaybackState.STATE_NONE

    /**
     * Zero means live, and it is also zero when time shift is unavailable or no media resource is
     * set.
     */
    val currentTimeShift: Long
        get() = if (isAvailable) mPlayerCoreService.mediaResource?.currentTimeShift ?: 0 else 0

    private fun notifyState(state: PlaybackState) {
        if (isAvailable) {
            MainThread.runOnMainThread {
                listeners.forEach { it.addListener(state) }
            }
        }
    }

    private fun play(tmshift: Long) {
        val oldState = state
        // Shifts under one second count as live: 999 ms gives 999 / 1000 = 0, so STATE_LIVE, while
        // 1500 gives STATE_PLAYBACK.
        state = if (tmshift / 1000 > 0) PlaybackState.STATE_PLAYBACK else PlaybackState.STATE_LIVE
        mPlayerCoreService.mediaResource?.setTimeShift(tmshift)
        paused = false
        intercepting = true
        mPlayerCoreService.play()
        // Listeners hear only real transitions, not repeated seeks within the same mode.
        if (oldState != state)
            notifyState(state)
    }

    fun addTag(tag: TagInfo) {
        synchronized(this) {
            // Uses the resource's list, or a new one if it has none, and writes it back
            // afterwards.
            val tagList = mPlayerCoreService.mediaResource?.timeShift?.mTagList ?: ArrayList()
            val size = tagList.size
            var insertPos = 0
            if (size > 0) {
                // insertPos ends as the count of earlier-timestamp tags, so the list stays
                // ascending and a new tag goes before existing ones with an equal timestamp; a tag
                // matching both timestamp and toString returns from addTag unchanged.
                tagList.forEach { item ->
                    if (item.mTimeStamp < tag.mTimeStamp) {
                        insertPos++
                    } else if (item.mTimeStamp == tag.mTimeStamp && TextUtils.equals(item.toString(), tag.toString())) {
                        BLog.w("LiveTimeShiftService", "addTag add same tag")
                        return
                    }
                }
            }
            tagList.add(insertPos, tag)
            mPlayerCoreService.mediaResource?.timeShift?.mTagList = tagList
        }
    }

    fun seekToLive() {
        if (currentTimeShift > 0) {
            play(0)
        }
    }

    /**
     * With a 3,600,000 ms window and a 600,000 ms shift, this gives 3,000,000.
     */
    fun getLiveDelay() = getLiveDuration() - currentTimeShift

    fun getLiveDuration() = liveDuration

    /**
     * Reports STATE_NONE whenever no media resource is present, whatever the stored state.
     */
    fun getState(): PlaybackState = if (mPlayerCoreService.mediaResource != null) {
        state
    } else {
        PlaybackState.STATE_NONE
    }

    val tagList: List<TagInfo>?
        get() = mPlayerCoreService.mediaResource?.timeShift?.mTagList

    /**
     * "DISABLE" when unavailable; otherwise the resource's status, or empty.
     */
    fun getStatus(): String =
            if (isAvailable) mPlayerCoreService.mediaResource?.timeShift?.mStatus ?: "" else "DISABLE"

    fun clearTags() {
        synchronized(this) {
            mPlayerCoreService.mediaResource?.timeShift?.mTagList?.clear()
        }
    }

    fun removeListener(listener: Subscribable) {
        listeners.remove(listener)
    }

    fun removeTag(id: Int) {
        synchronized(this) {
            val tagList = mPlayerCoreService.mediaResource?.timeShift?.mTagList
            var foundIndex = -1
            tagList?.let { list ->
                val size = list.size
                if (size > 0) {
                    for (index in 0 until size) {
                        if (list[index].mTagId == id) {
                            foundIndex = index
                            break
                        }
                    }
                }
            }
            if (foundIndex in 0 until (tagList?.size ?: 0)) {
                tagList?.removeAt(foundIndex)
            }
        }
    }

    fun seekToTime(timestamp: Long) {
        if (!isAvailable) {
            BLog.w("LiveTimeShiftService", "not support playback mode")
            return
        }
        // Converts a server-clock time into a shift: a point ten minutes ago gives 600,000 ms,
        // which must lie within 0 to liveDuration.
        val shift = ServerClock.now() - timestamp
        if (shift <= getLiveDuration() && shift >= 0)
            play(shift)
        else {
            BLog.w("LiveTimeShiftService", "tmshift is invalid")
        }
    }

    val isAvailable: Boolean
        get() {
            val format = mPlayerCoreService.mediaResource?.playIndex?.mFormat
            // Only m3u8 and fmp4 streams support time shift, and the resource status must also be
            // "ENABLE".
            if (format != "m3u8" && format != "fmp4") {
                BLog.w("LiveTimeShiftService", "video format is invalid, format=$format")
                return false
            }
            return TextUtils.equals(mPlayerCoreService.mediaResource?.timeShift?.mStatus, "ENABLE")
        }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        // get core service
        mPlayerCoreService = playerContainer.playerCoreService
        val durationStr = ConfigManager.config().get("player.live_duration") as String?
        liveDuration = durationStr?.toLongOrNull() ?: 60 * 60 * 1000L
    }

    override fun onCollectSharedParams(sharingBundle: PlayerSharingBundle) {
        super<PlayerStateService>.onCollectSharedParams(sharingBundle)
    }

    override fun onPlayerReset() {
        super<PlayerStateService>.onPlayerReset()
    }

    override fun onPlayerStateIntercept(state: Int): Boolean {
        when (state) {
            // Returns the flag once and clears it.
            3 -> return intercepting.also { intercepting = false }
            2 -> {
                paused = false
                // Re-derives live versus playback from the current shift and returns intercepting
                // without clearing it.
                val newState = if (currentTimeShift > 0) PlaybackState.STATE_PLAYBACK else PlaybackState.STATE_LIVE
                if (this.state != newState) {
                    this.state = newState
                    notifyState(this.state)
                }
                return intercepting
            }
            // Only after this service paused playback does state 5 remove the media item; it then
            // falls through to clear intercepting.
            5 -> if (paused)
                mPlayerCoreService.player?.removeMediaItem(null)
        }
        intercepting = false
        return false
    }

    override fun onStart(sharingBundle: PlayerSharingBundle?) {
        mPlayerCoreService.addPlayerStateIntercept(this)
    }

    /**
     * Listeners are cleared here and must be added again after a restart.
     */
    override fun onStop() {
        paused = false
        mPlayerCoreService.removePlayerStateIntercept(this)
        listeners.clear()
    }

    fun pause() {
        // Only pauses in core state 4, recording server time for resume.
        if (mPlayerCoreService.state == 4) {
            pauseTimestamp = ServerClock.now()
            paused = true
            mPlayerCoreService.pause()
        }
    }

    fun resume() {
        // Reading and clearing the timestamp first makes resume act once per pause and do nothing
        // without one.
        val timestamp = pauseTimestamp
        pauseTimestamp = 0
        if (timestamp <= 0) return

        val elapsed = ServerClock.now() - timestamp

        // A pause lasting the whole live window or longer jumps to live. Otherwise a shifted
        // stream continues from the paused position, and live restarts at the current shift.
        if (elapsed >= getLiveDuration()) {
            play(0)
        } else if (currentTimeShift > 0) {
            // A 300,000 ms shift paused for 120,000 ms resumes at 420,000 ms, capped at
            // liveDuration.
            play(minOf(currentTimeShift + elapsed, getLiveDuration()))
        } else {
            play(currentTimeShift)
        }
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig = super<PlayerStateService>.serviceConfig()

    fun addListener(listener: Subscribable) {
        // Ignores duplicates so a subscriber is not notified twice.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }
}
