/*
 * Wraps an IjkMediaPlayerItem as a MediaItem: it forwards preload, start, stop, reset and release
 * to that player item, and answers size, aspect and codec queries from one dash video entry picked
 * at construction. The constructor runs initialize, then sets the status listener, then calls
 * onCreated. Priorities are stored as plain integers and mapped onto the player item's priority
 * levels. After onDestroy, isValid returns false.
 */
package tv.danmaku.videoplayer.coreV2.adapter.ijk

import com.bilibili.lib.media.resource.DashMediaIndex
import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.android.log.BLog
import tv.danmaku.ijk.media.player.IjkMediaConfigParams
import tv.danmaku.ijk.media.player.IjkMediaPlayerItem
import tv.danmaku.ijk.media.player.IjkMediaPlayerItem.PlayerItemPriority
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog

open class IjkMediaItem(
    private val mediaPlayerItem: IjkMediaPlayerItem,
    listener: IStatusListener?,
    mediaResource: MediaResource,
    configParams: IjkMediaConfigParams
) : MediaItem<IjkMediaPlayerItem>() {

    companion object {
        const val BLIJKPlayMode_VOD = 1
        const val BLIJKPlayMode_LIVE = 2
        private const val TAG = "PlaybackV2::MediaItem"
    }

    val mediaResource = mediaResource
    /**
     * Stays null when the play index has no quality or no dash entry matches it; the getters then
     * return fixed defaults.
     */
    private var mDashVideoItem: DashMediaIndex? = null
    /**
     * Set only in onDestroy; isValid reports its inverse.
     */
    private var mReleased = false
    private var mPriority = 0
    private val configParams = configParams

    init {
        // initialize runs first, so mDashVideoItem is already chosen when onCreated is called.
        this.initialize()
        setStatusListener(listener)
        onCreated()
    }

    // Picks the dash video entry matching the requested quality, preferring the expected codec
    private fun initialize() {
        // Without a play index or quality, this returns early and mDashVideoItem stays null.
        val qn = mediaResource.playIndex?.mQuality ?: return
        val expectedCodecId = if (configParams.mEnableH265Codec)
            12 else
            7
        mediaResource.dashResource?.videoList?.let { videoList ->
            for( videoItem in videoList) {
                // Every entry with a matching id overwrites the choice, stopping at the first one
                // with the expected codec. For example, with qn 80, expected id 12 and entries
                // (80, codec 7) then (80, codec 12), the second entry is kept. If no entry has the
                // expected codec, the last matching entry wins.
                if (videoItem.id == qn) {
                    mDashVideoItem = videoItem
                    if (videoItem.codecId == expectedCodecId) {
                        break
                    }
                }
            }
        }
    }

    override fun getCodecId(): Int {
        return if (mDashVideoItem != null) mDashVideoItem!!.codecId else 7
    }

    override fun getFrom(): String {
        // Falls back to "vupload" when there is no play index or its mFrom is null.
        return mediaResource.playIndex?.mFrom?:"vupload"
    }

    override fun getHeight(): Int {
        return if (mDashVideoItem != null) mDashVideoItem!!.height else 0
    }

    override fun getPlayableDuration(): Long {
        return mediaPlayerItem.playableDuration
    }

    override fun getPriority(): Int {
        return mPriority
    }

    override fun getSarDen(): Int {
        return if (mDashVideoItem != null) mDashVideoItem!!.sarDen else 1
    }

    override fun getSarNum(): Int {
        return if (mDashVideoItem != null) mDashVideoItem!!.sarNum else 1
    }

    override fun getWidth(): Int {
        return if (mDashVideoItem != null) mDashVideoItem!!.width else 0
    }

    override fun isStartWhenPrepared(): Boolean {
        return configParams.mStartOnPrepared
    }

    override fun isValid(): Boolean {
        return !mReleased
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marked released before the player item is released, so isValid is already false while
        // release runs; the listeners are cleared only after release.
        mReleased = true
        PlayerLog.i(TAG, "[@$this]media_player_item#release")
        val releaseTime = System.currentTimeMillis()
        mediaPlayerItem.release()
        mediaPlayerItem.setAssetUpdateListener(null)
        mediaPlayerItem.setOnTrackerListener(null)
        PlayerLog.i(
            TAG,
            "[@$this]media_player_item#release cost ${System.currentTimeMillis() - releaseTime}"
        )
    }

    override fun preload() {
        BLog.i(TAG, "[@$this]media_player_item#preload")
        // Preloading starts the player item the same way start does.
        mediaPlayerItem.start()
    }

    override fun reset() {
        mediaPlayerItem.reset()
    }

    override fun setPriority(priority: Int, bufferWhenIdle: Int) {
        // The raw value is kept for getPriority, even when it maps to the default level.
        mPriority = priority
        // Any value outside 0..6, such as -1 or 9, keeps PRIORITY_7; 0 maps to
        // PLAYER_FOR_CURRENT_PRIORITY.
        var playerItemPriority = PlayerItemPriority.PRIORITY_7
        when (priority) {
            0 -> playerItemPriority =
                PlayerItemPriority.PLAYER_FOR_CURRENT_PRIORITY
            1 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_1
            2 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_2
            3 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_3
            4 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_4
            5 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_5
            6 -> playerItemPriority =
                PlayerItemPriority.PRIORITY_6
        }
        realMediaItem()?.setPlayerItemPriority(playerItemPriority, bufferWhenIdle)
    }

    override fun start() {
        BLog.i(TAG, "[@$this]media_player_item#start")
        mediaPlayerItem.start()
    }

    override fun stop() {
        BLog.i(TAG, "[@$this]media_player_item#stop")
        // A held item ignores stop and keeps running.
        if (isHold) {
            PlayerLog.i(TAG, "item is hold, should not stop")
            return
        }
        mediaPlayerItem.stop()
    }

    fun useMediaResource(): Boolean {
        return mediaResource.isIjkUseMediaResource
    }

    override fun realMediaItem(): IjkMediaPlayerItem? {
        return mediaPlayerItem
    }

}
