/*
 * Bridges voice and remote media-session commands to the video player, so playback can be driven
 * from outside the app's own UI. A MediaSessionCompat is created in onCreate, and its callback
 * turns play, pause, seek, skip and custom commands into calls on the player container and
 * controller. In-process code gets a LocalBinder and hands over the container and controller,
 * which are held weakly. Observers on those objects push player state and speed back into the
 * session. Nearly every handler first runs the same gates: fullscreen mode and flag, no widget
 * showing, not live, and isContainerReady false.
 */
package com.galrator.tv.yst.video.service

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.media.MediaBrowserServiceCompat

import app.core.AutoPlayHelper

import com.bilibili.base.MainThread
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.FullScreenChangedListener
import com.galrator.tv.yst.video.ui.menudata.MenuItemData

import java.lang.ref.WeakReference

import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager
import tv.danmaku.biliplayerv2.service.IPlayerSpeedChangedObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

class YstMediaService : MediaBrowserServiceCompat() {

    companion object {

        /**
         * Written whenever CoocaaVoiceControlManager reports a fullscreen change; in this class it
         * is read only by the log line.
         */
        private var sFullScreen = false
    }

    /**
     * Weak so the service does not keep the player alive. Both references stay null until
     * setPlayerContainer and setPlayerController are called, so every getter and handler must cope
     * with null.
     */
    private var playerContainerRef: WeakReference<IPlayerContainer>? = null
    private var playerControllerRef: WeakReference<IPlayerController>? = null

    /**
     * Created on the first non-browser bind and reused for every later bind.
     */
    private var binder: LocalBinder? = null
    private var playbackState: PlaybackStateCompat? = null
    private var mediaSession: MediaSessionCompat? = null

    private fun getCurrentContainer(): IPlayerContainer? {
        return playerContainerRef?.get()
    }

    private fun getCurrentController(): IPlayerController? {
        return playerControllerRef?.get()
    }

    private fun isAnyWidgetShowing(): Boolean {
        return getCurrentController()?.isAnyWidgetShowing() == true
    }

    private fun isFullScreenMode(): Boolean {
        // With no fullScreenListener registered this returns true, so only the other gate checks
        // can reject a command.
        return CoocaaVoiceControlManager.fullScreenListener?.isFullScreenMode() ?: true
    }

    private fun isLive(): Boolean {
        return getCurrentContainer()
            ?.getVideoPlayDirectorService()
            ?.getCurrentPlayableParamsV2()
            ?.isLive() ?: false
    }

    /**
     * Returns the result of AutoPlayHelper.isPayRequired for the current container, and false when
     * no container is attached; every handler that checks it returns early when it is true.
     */
    private fun isContainerReady(): Boolean {
        return getCurrentContainer()?.let {
            AutoPlayHelper.isPayRequired(it)
        } ?: false
    }

    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            when (command) {
                "playbackSpeed" -> {
                    val speed = extras?.getFloat("playbackSpeed", 1.0f) ?: 1.0f
                    // Gate shared by most handlers: the command is ignored unless fullscreen mode
                    // and the manager's isFullScreen flag both hold and no widget is showing on
                    // the player.
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    // The first gate already required fullscreen mode, so in effect this drops the
                    // command for live content.
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    // Only these six rates are accepted; any other value, such as 3.0, is silently
                    // ignored.
                    if (speed == 0.5f || speed == 0.75f || speed == 1f || speed == 1.25f || speed == 1.5f || speed == 2f) {
                        getCurrentController()?.setSpeed(speed, true)
                    }
                }
                "resolution" -> {
                    // A missing extra becomes an empty string and goes through qualityOf like any
                    // other value.
                    val resolution = extras?.getString("resolution") ?: ""
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    val quality = MenuItemData.qualityOf(resolution)
                    // qualityOf reports an unrecognised resolution string as -1, and such a
                    // request is dropped.
                    if (quality != -1) {
                        getCurrentController()?.switchRealQualityByUser(quality)
                    }
                }
                "fullScreen" -> {
                    val fullScreen = extras?.getBoolean("fullScreen") ?: false
                    // Unlike the other commands, this one does not require fullscreen. Leaving
                    // fullscreen passes whenever no widget is showing; entering it is also refused
                    // by the pay check or by live content.
                    if (isAnyWidgetShowing()) {
                        return
                    }
                    if (isContainerReady() && fullScreen) {
                        return
                    }
                    if (fullScreen && isFullScreenMode() && isLive()) {
                        return
                    }
                    CoocaaVoiceControlManager.fullScreenListener?.onFullScreen(fullScreen)
                }
                "favorite" -> {
                    // Stays null when extras are absent, and then no collect call is made.
                    val favorite = extras?.getBoolean("favorite")
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    favorite?.let {
                        CoocaaVoiceControlManager.collectListener?.collectVideo(it)
                    }
                }
                "rewind" -> {
                    val offset = extras?.getInt("offset") ?: 0
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    // The offset is multiplied by 1000 before it is subtracted. Example: position
                    // 30000, offset 10 gives 20000, which is sought if it lies within 0..duration.
                    // A result below 0 is not clamped; the command is dropped.
                    val currentPos = getCurrentContainer()?.getPlayerCoreService()?.getCurrentPosition() ?: 0
                    val newPos = currentPos - offset * 1000
                    // With no container the duration falls back to 0, so only a new position of
                    // exactly 0 would pass the range check, and the seek call then does nothing
                    // anyway.
                    val duration = getCurrentContainer()?.getPlayerCoreService()?.getDuration() ?: 0
                    if (newPos in 0..duration) {
                        getCurrentContainer()?.getPlayerCoreService()?.seekTo(newPos)
                    }
                }
                "fastForward" -> {
                    val offset = extras?.getInt("offset") ?: 0
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    val currentPos = getCurrentContainer()?.getPlayerCoreService()?.getCurrentPosition() ?: 0
                    // Mirror of rewind. Example: position 30000, offset 10 and duration 35000 give
                    // 40000, which is out of range, so nothing happens instead of seeking to the
                    // end.
                    val newPos = currentPos + offset * 1000
                    val duration = getCurrentContainer()?.getPlayerCoreService()?.getDuration() ?: 0
                    if (newPos in 0..duration) {
                        getCurrentContainer()?.getPlayerCoreService()?.seekTo(newPos)
                    }
                }
                "replay" -> {
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    // Restarts through play(0) on the core service rather than seeking to position
                    // 0.
                    getCurrentContainer()?.getPlayerCoreService()?.play(0)
                }
                "episode" -> {
                    var episode = extras?.getInt("episode") ?: 1
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    // The item count is taken for the current video's entry in the data source;
                    // with no current video the count is 0, and the fallback play path never runs.
                    val currentVideo = getCurrentContainer()?.getVideoPlayDirectorService()?.getCurrentVideo()
                    val videoCount = currentVideo?.let { getCurrentContainer()?.getVideoPlayDirectorService()?.getPlayerDataSource()?.getVideoItemCount(it) } ?: 0
                    // Episodes are 1-based, and negative numbers count from the end. With 10
                    // items, -1 becomes 10, which plays index 9, the last item.
                    if (episode < 0) {
                        episode += videoCount + 1
                    }
                    val listener = CoocaaVoiceControlManager.voiceMediaControlListener
                    listener?.let {
                        // When this listener is set, it receives the 0-based index with no range
                        // check, and the built-in path is skipped.
                        it.mediaGoToEpisode((episode - 1).toLong())
                        return
                    }
                    // Fallback path: the index must fall inside 0 until videoCount. Example: with
                    // 10 items, episode 11 gives index 10 and is ignored.
                    if (episode - 1 in 0 until videoCount) {
                        getCurrentContainer()?.getVideoPlayDirectorService()?.play(0, episode - 1)
                    }
                }
                "skipBeginingEnding" -> {
                    val operation = extras?.getString("skipBeginingEnding")
                    if (!isFullScreenMode()
                        || isAnyWidgetShowing()
                        || !CoocaaVoiceControlManager.isFullScreen
                    ) {
                        return
                    }
                    if (isFullScreenMode() && isLive()) {
                        return
                    }
                    if (isContainerReady()) {
                        return
                    }
                    // All three operations are treated the same: the skip setting is turned on and
                    // the media cache is cleared. Any other string does nothing.
                    when (operation) {
                        "skipBegining", "skipEnding", "skipBeginingEnding" -> {
                            getCurrentContainer()?.getPlayerSettingService()?.putBoolean("SkipTitlesAndEndings", true)
                            IMediaCacheManager.Factory.INSTANCE.clear()
                        }
                    }
                }
            }
        }

        override fun onPlay() {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            // Reached only after every gate passes, so a rejected command leaves both the session
            // and the player untouched.
            super.onPlay()
            getCurrentContainer()?.getPlayerCoreService()?.resume()
        }

        override fun onPause() {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            super.onPause()
            getCurrentContainer()?.getPlayerCoreService()?.pause()
            // The pause widget is shown after pausing. While it is showing, isAnyWidgetShowing
            // will likely reject later commands until it is dismissed.
            getCurrentController()?.showPauseWidget()
        }

        override fun onStop() {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            super.onStop()
            getCurrentContainer()?.getPlayerCoreService()?.stop()
        }

        override fun onSeekTo(pos: Long) {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            super.onSeekTo(pos)
            // The duration is read before scaling so the range check compares like units with what
            // seekTo receives.
            val duration = getCurrentContainer()?.getPlayerCoreService()?.getDuration() ?: 0
            // the requested position is scaled by 1000 before seeking
            val position = pos * 1000
            if (position in 0..duration) {
                getCurrentContainer()?.getPlayerCoreService()?.seekTo(position.toInt())
            }
        }

        override fun onSkipToNext() {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            // A registered switchListener takes over next and previous handling. The post to the
            // main thread reads the listener again, so if it is cleared before the block runs,
            // nothing is played.
            val listener = CoocaaVoiceControlManager.switchListener
            if (listener != null) {
                MainThread.runOnMainThread {
                    CoocaaVoiceControlManager.switchListener?.playNext()
                }
                return
            }
            super.onSkipToNext()
            // The director is used only when there is a next item, so skipping at the end of the
            // list is a no-op.
            val hasNext = getCurrentContainer()?.getVideoPlayDirectorService()?.hasNext() == true
            if (hasNext) {
                getCurrentContainer()?.getVideoPlayDirectorService()?.playNext(false)
            }
        }

        override fun onSkipToPrevious() {
            if (!isFullScreenMode()
                || isAnyWidgetShowing()
                || !CoocaaVoiceControlManager.isFullScreen
            ) {
                return
            }
            if (isFullScreenMode() && isLive()) {
                return
            }
            if (isContainerReady()) {
                return
            }
            val listener = CoocaaVoiceControlManager.switchListener
            if (listener != null) {
                MainThread.runOnMainThread {
                    CoocaaVoiceControlManager.switchListener?.playPrev()
                }
                return
            }
            super.onSkipToPrevious()
            // Same as next: at the first item nothing happens.
            val hasPrevious = getCurrentContainer()?.getVideoPlayDirectorService()?.hasPrevious() == true
            if (hasPrevious) {
                getCurrentContainer()?.getVideoPlayDirectorService()?.playPrevious(false)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // MediaBrowser clients bind with the browser service action and get the framework binder;
        // any other intent gets LocalBinder so in-process code can reach this instance.
        return if (MediaBrowserServiceCompat.SERVICE_INTERFACE == intent?.action) {
            super.onBind(intent)
        } else {
            if (null == binder) {
                binder = LocalBinder()
            }
            binder
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The callback is attached before the session is activated, so no command arrives without
        // a handler.
        mediaSession = MediaSessionCompat(this, "YstMediaService")
        mediaSession?.setCallback(mediaSessionCallback)
        mediaSession?.setFlags(1206)
        // The session starts in STATE_NONE at position 0 until the first player state change is
        // pushed by updatePlaybackState.
        playbackState = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
            .build()
        mediaSession?.setPlaybackState(playbackState)
        // Publishing the token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession?.getSessionToken()
        mediaSession?.isActive = true
        // Each fullscreen change is published as the metadata display description, either
        // "fullScreen" or "smallScreen", so session controllers can see the current mode. This
        // replaces any listener set before.
        CoocaaVoiceControlManager.fullScreenChangedListener = object : FullScreenChangedListener {
            override fun onFullScreenModeChanged(isFullScreen: Boolean) {
                val mediaMetadataCompat = MediaMetadataCompat.Builder()
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                        if (isFullScreen) "fullScreen" else "smallScreen"
                    )
                    .build()
                mediaSession?.setMetadata(mediaMetadataCompat)
                sFullScreen = isFullScreen
                Log.d("YstMediaService", "is fullscreen: $sFullScreen")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs in the opposite order to setup: stop callbacks, deactivate, then release.
        // The global listener is cleared so the manager holds no reference to a destroyed service.
        mediaSession?.setCallback(null)
        mediaSession?.isActive = false
        mediaSession?.release()
        CoocaaVoiceControlManager.fullScreenChangedListener = null
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Every client gets the same root regardless of package or uid, and onLoadChildren always
        // returns an empty list; the browser exists only to expose the session.
        return BrowserRoot("media_root_id", null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(ArrayList())
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Observers are removed from the currently held objects before the references are dropped;
        // after this every handler sees null and does nothing until new objects are set. Returning
        // false means onRebind is not called for later binds.
        getCurrentController()?.removePlayerStateObserver(stateObserver)
        getCurrentContainer()?.getPlayerCoreService()?.removePlayerSpeedChangedObserver(speedObserver)
        playerContainerRef = null
        playerControllerRef = null
        return false
    }

    /**
     * Replaces the held container and registers the speed observer on it. A null container still
     * replaces the reference, which disables the handlers.
     */
    fun setPlayerContainer(container: IPlayerContainer?) {
        playerContainerRef = WeakReference(container)
        container?.getPlayerCoreService()?.addPlayerSpeedChangedObserver(speedObserver)
    }

    /**
     * Replaces the held controller and subscribes the state observer, which starts feeding
     * playback state into the session.
     */
    fun setPlayerController(controller: IPlayerController?) {
        playerControllerRef = WeakReference(controller)
        controller?.observePlayerState(stateObserver)
    }

    private fun callSuperAttachBaseContext(context: Context) {
        super.attachBaseContext(context)
    }

    /**
     * The context is first passed through Hooks.hookAttachContext, and the result is what reaches
     * the superclass.
     */
    override fun attachBaseContext(context: Context) {
        callSuperAttachBaseContext(Hooks.hookAttachContext(this, context))
    }

    inner class LocalBinder : Binder() {

        /**
         * Lets a bound in-process client call setPlayerContainer and setPlayerController on this
         * instance.
         */
        fun getService(): YstMediaService = this@YstMediaService
    }

    /**
     * A speed change alone does not change the player state, so the current state is pushed again
     * to refresh the speed stored in the session.
     */
    private var speedObserver: IPlayerSpeedChangedObserver = object : IPlayerSpeedChangedObserver {
        override fun onChanged(speed: Float) {
            getCurrentController()?.let {
                updatePlaybackState(it.playerState)
            }
        }
    }

    private fun updatePlaybackState(state: Int) {
        // player states 4, 5 and 7 map to playing, paused and stopped
        val playbackState = when(state) {
            5 -> PlaybackStateCompat.STATE_PAUSED
            4 -> PlaybackStateCompat.STATE_PLAYING
            7 -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Unmapped states are ignored instead of being published, so the session keeps its last
        // playing, paused or stopped state.
        if (playbackState == PlaybackStateCompat.STATE_NONE) {
            return
        }
        // Speed and position are read from the controller at the time of the call; with no
        // controller they fall back to 1.0 and 0.
        val speed = getCurrentController()?.speed ?: 1.0f
        val position = getCurrentController()?.currentPosition ?: 0
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(playbackState, position.toLong(), speed)
                .build()
        )
    }

    /**
     * Each player state change goes straight to updatePlaybackState; the play cause is not used.
     */
    private var stateObserver: PlayerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            updatePlaybackState(state)
        }
    }
}
