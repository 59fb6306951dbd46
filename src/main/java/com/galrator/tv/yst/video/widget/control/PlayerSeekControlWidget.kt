/*
 * Turns a seek bar into the player's key-driven seek control. While the control container is
 * visible, the bar follows playback progress. D-pad and media keys move a seek position, which is
 * applied to the player on key release or when the control hides. Keys arrive through KeyListener,
 * which is registered with PlayerKeyEventService in onWidgetActive; it filters them and forwards
 * downs to onKeyDown and ups to onKeyUp. Positions on the bar are milliseconds, while
 * SeekTimeUtils is fed and read in seconds. seekMode.mode picks the path: 1 or 0 when SeekService
 * thumbnails match the current video (with or without the control showing), 2 for plain stepping.
 */
package com.galrator.tv.yst.video.widget.control

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import app.core.PlayerMenuService
import app.core.PlayerMode
import app.core.SeekThumbnailWidget2
import app.core.PlayerReportHelper2
import app.core.PreviewTipWidget
import app.core.TicketTipWidget
import app.core.RecOgvWidget
import app.core.KeyEventHandler
import app.core.PlayerKeyEventService
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.Foundation
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.event.PlayerV2EventManager
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import com.galrator.tv.yst.player.utils.SeekTimeUtils
import com.galrator.tv.yst.player.widget.PlayerSeekBar
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.SeekService
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IControlContainerService
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.IVideoSetChangeListener
import tv.danmaku.biliplayerv2.service.IVideoStartListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IControlWidget
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import kotlin.Lazy

/**
 * Implements PlayerMode so that applySeek can commit the bar's progress; seekMode is built from
 * this instance in onWidgetActive.
 */
open class PlayerSeekControlWidget : AppCompatSeekBar, IControlWidget, ControlContainerVisibleObserver, PlayerMode {
    private var container: PlayerContainer? = null
    private var playerCoreService: IPlayerCoreService? = null
    private var controlContainerService: IControlContainerService? = null
    /**
     * resumeAfterSeek, videoStarting and pendingSeek are assigned only false in this class, by
     * VideoListener.onVideoStart; the last two make onVideoSetChanged return early when set.
     */
    private var resumeAfterSeek: Boolean = false
    /**
     * Mirrors the last onControlContainerVisibleChanged value; ProgressObserver forwards player
     * progress only while it is true.
     */
    private var controlVisible: Boolean = false
    /**
     * Token of the SeekThumbnailWidget2 shown by showThumbnailWidget; it is kept after hiding so
     * the same widget can be shown again until it is removed.
     */
    private var thumbToken: FunctionWidgetToken? = null
    private var seekStep: Boolean = false
    private var videoStarting: Boolean = false
    private var pendingSeek: Boolean = false
    /**
     * Mode holder from PlayerMode.of(this). Mode 1 is set when thumbnails match the current video
     * and the control is showing, 0 when they match but the control is hidden, and 2 for plain
     * stepping. It is null until onWidgetActive, so every read is null-safe.
     */
    private var seekMode: PlayerMode? = null
    /**
     * Progress layer of a LayerDrawable progressDrawable, looked up once and then cached.
     */
    private var cachedProgressLayer: Drawable? = null
    private var lastProgress: Int = 0
    /**
     * True from the first seek key down until the matching left/right or rewind/fast-forward key
     * up; while it is true, updateSeekBar ignores player progress so the bar stays where the keys
     * put it.
     */
    private var seeking: Boolean = false
    /**
     * Last position passed through updateProgressUI, in ms. Periodic updates keep it on the
     * playback position; outside mode 2 it is both the SeekTimeUtils starting point and the key-up
     * seek target.
     */
    private var lastSeekPosition: Int = 0
    /**
     * False once a thumbnail-mode key press has moved the bar without applying it; resetSeekMode
     * then applies the seek and sets the flag back. While true, the first matching key press only
     * shows the start time instead of stepping.
     */
    private var thumbReady: Boolean = true
    /**
     * Account mid, read lazily on the first report and cached for the widget's lifetime, so it
     * uses whatever container context is present at that moment.
     */
    private val midProvider: Lazy<Long> = lazy {
        BiliAccount.get(container?.context).mid()
    }
    /**
     * Receives keys from PlayerKeyEventService once it is registered in onWidgetActive.
     */
    private var keyListener: KeyListener = KeyListener()
    private val videoListener: VideoListener = VideoListener(this)
    private val progressObserver: ProgressObserver = ProgressObserver()
    /**
     * Bound in onWidgetActive only while its service is null; it supplies thumbnail info, progress
     * updates and the seek listener.
     */
    private var seekServiceClient: PlayerServiceManager.Client<SeekService> = PlayerServiceManager.Client()
    private var hintServiceClient: PlayerServiceManager.Client<PlayerKeyEventService> = PlayerServiceManager.Client()
    private var infoServiceClient: PlayerServiceManager.Client<PlayerMenuService> = PlayerServiceManager.Client()

    /**
     * Every constructor loads the custom thumb after the super constructor has set up the bar.
     */
    constructor(context: Context) : super(context) { initThumbnail() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initThumbnail() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initThumbnail() }

    /**
     * Commits the bar's current progress: the SeekService listener hears it first, then the player
     * seeks to the same millisecond value. resetSeekMode calls it when a thumbnail seek is
     * pending.
     */
    override fun applySeek() {
        seekServiceClient.service?.getSeekListener()?.invoke(progress)
        playerCoreService?.seekTo(progress)
    }

    /**
     * The theme drawable is applied here because it needs playerParams; playerCoreService is
     * cached for progress listening and seeking.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        container = playerContainer
        applyProgressTheme()
        playerCoreService = container?.playerCoreService
    }

    /**
     * Hiding ends a thumbnail seek through resetSeekMode, which may apply the pending position.
     * Showing syncs the bar to the player at once and then follows progress callbacks.
     */
    override fun onControlContainerVisibleChanged(visible: Boolean) {
        controlVisible = visible
        if (!visible) {
            hideThumbnailWidget()
            detachProgressListener()
            resetSeekMode()
        } else {
            attachProgressListener(true)
        }
    }

    /**
     * Seek keys are handled only in player states 3, 4 and 5; anything else returns false.
     * handleSeekKey itself returns true, consuming the key, even for live playback, where it only
     * shows the control.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if ((mCurrentPlayerState == 5 || mCurrentPlayerState == 4 || mCurrentPlayerState == 3) &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
            handleSeekKey(keyCode)
        } else false
    }

    /**
     * Returns true unless a branch clears consumed; seek-key ups commit their seek and then report
     * the release as not consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var consumed = true

        when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                // Back closes a thumbnail session by setting mode 2 before hiding. When the hide
                // reaches onControlContainerVisibleChanged(false), resetSeekMode sees mode 2 and
                // returns, so the previewed position is not applied.
                if (isControlShowing() && hasThumb) {
                    seekMode?.mode = 2
                    container?.controlContainerService?.hide()
                } else {
                    consumed = false
                }
            }

            keyCode == KeyEvent.KEYCODE_TAB -> {
                // For live content the control opens only in states 3, 4 and 5; otherwise Tab
                // shows it. The key is consumed either way.
                val params = playableParams
                if (params != null && params.isLive) {
                    if (mCurrentPlayerState == 5 || mCurrentPlayerState == 4 || mCurrentPlayerState == 3) {
                        setControlVisible(true)
                    }
                } else {
                    setControlVisible(true)
                }
            }

            keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER -> {

                // With the control hidden no thumbnail session is visible, so the press is handled
                // as a mode-2 press that reaches beginSeekSession.
                if (!isControlShowing()) {
                    seekMode?.mode = 2
                }

                if (isThumbMode()) {
                    PlayerReportHelper2.reportMenuClick(playableParams, "14", "")
                }

                // In thumbnail mode, confirm hides the control instead of touching playback. The
                // tip widgets are flagged hidden first, and the hide leads to resetSeekMode, which
                // applies the previewed position.
                if (seekMode?.mode == 1 || seekMode?.mode == 0) {
                    PreviewTipWidget.setControlContainerHidden(true)
                    TicketTipWidget.setHiddenFlag(true)
                    RecOgvWidget.setEnterHideState(true)
                    container?.controlContainerService?.hide()
                } else {
                    beginSeekSession()
                }
            }

            (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -> {
                // Only ends a seek started by handleSeekKey; otherwise the key up is not handled.
                if (!seeking) return false
                // Mode 2 commits at least 10 s back from the player position, capped at the bar's
                // max. Example: position 60000 and a SeekTimeUtils time of 55 s give min(55000,
                // 50000) = 50000. Other modes commit the last previewed position.
                val position = if (seekMode?.mode == 2)
                    Math.min(Math.min(SeekTimeUtils.getTime(false, false) * 1000, currentPosition - 10_000), duration)
                else lastSeekPosition
                updateProgressUI(position, fromUser = true)
                // Applies through seekMode, then ends the SeekTimeUtils session and clears seeking
                // so player progress moves the bar again.
                seekMode?.applySeek()
                SeekTimeUtils.end()
                seeking = false
                consumed = false
            }

            (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) -> {
                if (!seeking) return false
                // Mode 2 commits at least 10 s ahead, capped at the bar's max. Example: position
                // 60000 with a SeekTimeUtils time of 65 s gives max(65000, 70000) = 70000, which
                // is then capped by min with the max.
                val position = if (seekMode?.mode == 2)
                    Math.min(Math.max(SeekTimeUtils.getTime(true, false) * 1000, currentPosition + 10_000), duration)
                else lastSeekPosition
                progress = position
                updateProgressUI(position, fromUser = true)
                seekMode?.applySeek()
                SeekTimeUtils.end()
                seeking = false
                consumed = false
            }

            (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) -> {
                // With the control showing, up/down closes any thumbnail widget, asks for the menu
                // and hides the control; in both branches the key is left unconsumed. A missing
                // control service returns false early.
                if (isControlShowing()) {
                    if (hasThumb) {
                        seekMode?.mode = 2
                        hideThumbnailWidget()
                    }
                    PlayerV2EventManager.dispatchEventV2("BasePlayerEventShowMenuWidget")
                    val controlService = container?.controlContainerService ?: return false
                    controlService.hide()
                } else {
                    val controlService = container?.controlContainerService ?: return false
                    controlService.hide()
                }
                consumed = false
            }

            else -> consumed = false
        }
        return consumed
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }


    /**
     * Services are bound before addListener, because an unbound client's service is null and the
     * listener would be skipped. If the control is already showing, progress listening starts at
     * once, since no visibility change will arrive to start it.
     */
    override fun onWidgetActive() {
        container?.let { host ->
            if (seekServiceClient.service == null) {
                val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java)
                host.playerServiceManager.startService(descriptor)
                host.playerServiceManager.bindService(descriptor, seekServiceClient)
            }

            container?.playerServiceManager?.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java),
                infoServiceClient
            )
            container?.playerServiceManager?.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                hintServiceClient
            )
            hintServiceClient.service?.addListener(keyListener)
            if (controlContainerService == null) {
                controlContainerService = host.controlContainerService
            }
            // Throws when neither a cached nor a host control container service exists.
            controlContainerService!!.registerControlContainerVisible(this)

            host.videoPlayDirectorService.videoPlayEventCenter.addVideoStartListener(videoListener)
            host.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(videoListener)
            host.videoPlayDirectorService.videoPlayEventCenter.addVideoSetChangeListener(videoListener)

            if (controlContainerService?.isShowing == true) {
                attachProgressListener(true)
            }
        }

        // Created after all registrations; until then seekMode is null and every mode check fails.
        seekMode = PlayerMode.of(this)
    }

    /**
     * Reverses the registrations of onWidgetActive; the SeekService binding and seekMode are left
     * as they are.
     */
    override fun onWidgetInactive() {
        contentDescription = "bbplayer_seekbar"
        controlContainerService?.unregisterControlContainerVisible(this)
        container?.run {
            videoPlayDirectorService?.videoPlayEventCenter?.removeVideoStartListener(videoListener)
            videoPlayDirectorService?.videoPlayEventCenter?.removeVideoItemStartListener(videoListener)
            videoPlayDirectorService?.videoPlayEventCenter?.removeVideoSetChangeListener(videoListener)
        }

        detachProgressListener()
        container?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            hintServiceClient
        )
        hintServiceClient.service?.removeListener(keyListener)
        container?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java),
            infoServiceClient
        )
    }

    /**
     * Clears the default thumb first, so the bar has none when the seekbar_thumb drawable is
     * missing. Otherwise the thumb bitmap is decoded from app resources and scaled to a square of
     * seekbar_thumb_size pixels.
     */
    private fun initThumbnail() {
        setContentDescription("bbplayer_seekbar")
        thumb = null

        if (TvUtils.getDrawable(DrawableIds.seekbar_thumb) == null) return

        val seekBackground = BitmapFactory.decodeResource(
            Foundation.instance().app.resources,
            DrawableIds.seekbar_thumb_image
        )
        val dimension = TvUtils.getDimensionPixelSize(DimenRes.seekbar_thumb_size)
        val scaledBitmap = PlayerSeekBar.createScaleBitmap(seekBackground, dimension, dimension)
        thumb = BitmapDrawable(Foundation.instance().app.resources, scaledBitmap)
    }

    /**
     * Read from SeekService on each access, so it is null while the service is unbound or has no
     * thumbnails; hasThumb follows it.
     */
    private val thumbnailInfo: ThumbnailInfo?
        get() = seekServiceClient.service?.getThumbnailInfo()

    private val hasThumb: Boolean get() = thumbnailInfo != null
    private val midValue: Long get() = midProvider.value

    /**
     * Null when there is no container or director, or when the current params are not
     * TvPlayableParams.
     */
    private val playableParams: TvPlayableParams?
        get() {
            val pc = container
            val director = pc?.videoPlayDirectorService
            val params = if (pc != null && director != null)
                director.currentPlayableParamsV2
            else null
            return params as? TvPlayableParams
        }

    private val currentPosition: Int get() = container?.playerCoreService?.currentPosition ?: 0
    /**
     * The bar's max, which updateProgressUI and updateSeekBar set to the player duration;
     * mDuration reads the player directly.
     */
    private val duration: Int get() = max
    /**
     * Raw player state number, 0 without a player; key handling compares it with 3, 4 and 5.
     */
    private val mCurrentPlayerState: Int get() = container?.playerCoreService?.state ?: 0
    private val mDuration: Int get() = container?.playerCoreService?.duration ?: 0

    private fun applyProgressTheme() {
        container?.let {
            // Theme 2 picks the alternate progress drawable; any other theme uses the default one.
            progressDrawable = if (it.playerParams.config.theme == 2) {
                ContextCompat.getDrawable(context, DrawableIds.seekbar_progress_theme2)
            } else {
                ContextCompat.getDrawable(context, DrawableIds.seekbar_progress)
            }
        }
    }

    /**
     * Reports the press; then state 4 pauses and state 5 resumes the player, and other states
     * leave playback alone. The control is then shown, and for live content only in states 3, 4
     * and 5.
     */
    private fun beginSeekSession() {
        PlayerReportHelper2.reportPlayClick(playableParams, "16", midValue)
        PlayerReportHelper2.reportMenuClick(playableParams, "13", "")
        PlayerReportHelper2.reportMenuExposure(playableParams, "13")
        when (mCurrentPlayerState) {
            4 -> container?.playerCoreService?.pause()
            5 -> container?.playerCoreService?.resume()
        }
        val params = playableParams
        if (params != null && params.isLive) {
            if (mCurrentPlayerState == 5 || mCurrentPlayerState == 4 || mCurrentPlayerState == 3) {
                setControlVisible(true)
            }
        } else {
            setControlVisible(true)
        }
    }

    /**
     * Hides the thumbnail widget but keeps its token, then collapses the grandparent LinearLayout
     * to 130 px with the collapsed background; showThumbnailWidget expands it to 600 px.
     */
    private fun hideThumbnailWidget() {
        thumbToken?.let { token ->
            container?.functionWidgetService?.hideWidget(token)
        }
        if (parent?.parent is LinearLayout) {
            val layout = parent?.parent as LinearLayout
            layout.layoutParams.height = 130
            layout.setBackgroundResource(DrawableIds.seekbar_bg_collapsed)
        }
    }

    /** A key seek is in progress (the bar follows the keys, not the player). */
    fun isSeeking(): Boolean = seeking

    /** Thumbnails exist for the current video. */
    fun hasThumbnail(): Boolean = hasThumb

    /** The thumbnail widget is on screen. */
    fun isWidgetShowing(): Boolean = thumbToken?.isShowing == true

    private fun isLivePlayback(): Boolean {
        return playableParams?.isLive ?: false
    }

    private fun isControlShowing(): Boolean {
        return container?.controlContainerService?.isShowing ?: false
    }

    private fun isThumbMode(): Boolean {
        return seekMode?.mode == 1 && hasThumb
    }

    /**
     * Proceeds only for mode 1, or mode 0 with thumbnails; mode 0 without thumbnails stays 0. A
     * pending thumbnail seek (thumbReady false) is applied once and the flag reset, so a second
     * call applies nothing.
     */
    private fun resetSeekMode() {
        if (seekMode?.mode != 1 && (seekMode?.mode != 0 || !hasThumb)) return
        seekMode?.mode = 2
        if (!thumbReady) {
            thumbReady = true
            applySeek()
        }
    }

    /**
     * Shared update for key seeks and playback. It sets max to the player duration (0 without a
     * player), moves the bar, tells SeekService and records lastSeekPosition. Only with
     * updateThumb, thumbnails and non-live content does it show and configure the thumbnail
     * widget.
     */
    private fun updateProgressUI(position: Int, fromUser: Boolean = false, updateThumb: Boolean = true) {
        max = playerCoreService?.duration ?: 0
        progress = position

        // Looked up only while no layer is cached and progressDrawable is a LayerDrawable; later
        // calls keep the first layer found.
        val progressLayer = if (progressDrawable is LayerDrawable && cachedProgressLayer == null)
            (progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress)
        else null

        progressLayer?.let {
            cachedProgressLayer = it
        }

        seekServiceClient.service?.updateProgress(position, max)
        lastSeekPosition = position

        if (hasThumb && updateThumb && !isLivePlayback()) {
            showThumbnailWidget()
            updateWidgetConfiguration(thumbToken!!, fromUser)
        }
    }

    /**
     * Sends the bar's current progress and the player duration to the thumbnail widget; fromUser
     * is true only for the key-up commits.
     */
    private fun updateWidgetConfiguration(token: FunctionWidgetToken, fromUser: Boolean) {
        val config = SeekThumbnailWidget2.SeekWidgetConfig().apply {
            seekStep = seekStep
            seekBar = this@PlayerSeekControlWidget
            position = this@PlayerSeekControlWidget.progress
            duration = mDuration
            this.fromUser = fromUser
        }
        val location = IntArray(2)
        container?.panelContainer?.location(this, location)
        container?.functionWidgetService?.updateFunctionWidgetConfiguration(token, config)
    }

    /**
     * Reuses the existing token while it is not removed, returning early if it is already showing,
     * so the layout is not touched again. Otherwise it creates a new match-parent
     * SeekThumbnailWidget2. Both paths then expand the grandparent LinearLayout to 600 px.
     */
    private fun showThumbnailWidget() {
        val token = thumbToken
        if (token != null && !token.isRemoved) {
            if (token.isShowing) return
            container?.functionWidgetService?.showWidget(token)
        } else {
            val layoutParams = IFunctionContainer.LayoutParams(-1, -1).apply {
                setLayoutType(8)
                setFunctionType(1)
                setEnterAnim(-1)
                setExitAnim(-1)
            }
            thumbToken = container?.functionWidgetService?.showWidget(
                SeekThumbnailWidget2::class.java,
                layoutParams
            )
        }

        if (parent?.parent is LinearLayout) {
            val layout = parent?.parent as LinearLayout
            layout.layoutParams.height = 600
            layout.setBackgroundResource(DrawableIds.seekbar_bg_expanded)
        }
    }

    /**
     * Does nothing when the control is known to be hidden; a missing control service does not
     * block it. With synchronize, the bar jumps to the player position before callbacks start.
     */
    private fun attachProgressListener(synchronize: Boolean) {
        if (controlContainerService?.isShowing == false) return
        if (synchronize) {
            playerCoreService?.run {
                updateSeekBar(currentPosition, duration, bufferedPercentage)
            }
        }
        playerCoreService?.addProgressListener(progressObserver)
    }

    private fun detachProgressListener() {
        playerCoreService?.removeProgressListener(progressObserver)
    }

    private fun setControlVisible(value: Boolean) {
        if (value) {
            container?.controlContainerService?.show(true)
        } else {
            container?.controlContainerService?.hide()
        }
    }

    /**
     * Outside live playback, the first press opens a SeekTimeUtils session in seconds, from the
     * player position in mode 2 or from the last previewed position otherwise. If SeekService
     * thumbnails belong to the current avid and cid, thumbnail mode is entered: the first such
     * press, while thumbReady is true, only shows the start time, and later presses step.
     * Otherwise mode 2 steps.
     */
    private fun handleSeekKey(keyCode: Int): Boolean {
        if (!isLivePlayback()) {
            if (seekMode?.mode == 1 || seekMode?.mode == 0) {
                thumbReady = false
            }

            if (!seeking) {
                SeekTimeUtils.startWith(
                    if (seekMode?.mode == 2) currentPosition / 1000 else lastSeekPosition / 1000
                )
                seeking = true
            }

            val avid = playableParams?.avid?.toString()
            val cid = playableParams?.cid?.toString()

            if (!isControlShowing()) {
                PlayerReportHelper2.reportPlayClick(playableParams, "16", midValue)
                PlayerReportHelper2.reportMenuClick(playableParams, "13", "")
                PlayerReportHelper2.reportMenuExposure(playableParams, "13")
            }

            // aid and cid are compared as strings, so thumbnails count only when both are set and
            // match the current params; null params never match.
            val isThumbMatch = thumbnailInfo?.let {
                it.aid != null && it.cid != null &&
                        avid == it.aid.toString() && cid == it.cid.toString()
            } ?: false

            val isForward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD

            val newTime = if (isThumbMatch) {
                if (isControlShowing()) {
                    seekMode?.mode = 1
                    PlayerReportHelper2.reportPlayClick(playableParams, "18", midValue)
                    PlayerReportHelper2.reportMenuClick(playableParams, "14", "")
                    PlayerReportHelper2.reportMenuExposure(playableParams, "14")
                } else {
                    seekMode?.mode = 0
                }
                if (!thumbReady) {
                    SeekTimeUtils.getTime(isForward, true)
                } else {
                    SeekTimeUtils.getStartTime()
                }
            } else {
                seekMode?.mode = 2
                SeekTimeUtils.getTime(isForward, false)
            }

            // Seconds become ms capped at the player duration: 95 s on a 90000 ms video gives
            // 90000.
            val clampedProgress = Math.min(newTime * 1000, playerCoreService?.duration ?: 0)
            progress = clampedProgress
            updateProgressUI(clampedProgress)
        }
        // Shown even for live playback, where no seek happens.
        setControlVisible(true)
        return true
    }

    /**
     * Skips while key seeking, in a thumbnail mode, for negative positions or for non-positive
     * durations, so the bar keeps a previewed position; positions past the duration are capped.
     * Buffered progress is duration times bufferPercentage: 120000 ms at 0.25 gives 30000.
     */
    private fun updateSeekBar(position: Int, duration: Int, bufferPercentage: Float) {
        val isTempMode = seekMode?.mode == 0 || seekMode?.mode == 1
        var newProgress = position
        if (seeking || isTempMode || newProgress < 0 || duration <= 0) return
        if (newProgress > duration) newProgress = duration

        max = duration
        progress = newProgress

        val videoItem = container?.videoPlayDirectorService?.currentVideo
        if (cachedProgressLayer == null) {
            cachedProgressLayer = (progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress)
        }

        cachedProgressLayer?.bounds
        lastProgress = newProgress
        // updateThumb is false so periodic updates never open the thumbnail widget.
        updateProgressUI(newProgress, updateThumb = false)
        secondaryProgress = (duration * bufferPercentage).toInt()
    }

    private inner class KeyListener : KeyEventHandler {
        /**
         * Filters before dispatch: it passes nothing on while the menu widget shows, ignores
         * confirm keys under keyLockFlag and left/right under keyPassFlag. The rest goes to
         * onKeyDown or onKeyUp by action; other actions return false.
         */
        override fun dispatchKeyEvent(view: View?, i: Int, event: KeyEvent): Boolean {
            val menuService = infoServiceClient.service
            val lifecycleService = hintServiceClient.service

            return if (menuService?.isWidgetShowing() == true) {
                false
            } else {
                val keySet = setOf(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER)
                if (lifecycleService?.keyLockFlag == true && keySet.contains(i)) {
                    false
                } else {
                    val leftRightKeys = setOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)
                    if (hintServiceClient.service?.keyPassFlag == true && leftRightKeys.contains(i)) {
                        false
                    } else {
                        when (event.action) {
                            KeyEvent.ACTION_DOWN -> onKeyDown(event.keyCode, event)
                            KeyEvent.ACTION_UP -> onKeyUp(event.keyCode, event)
                            else -> false
                        }
                    }
                }
            }
        }
    }

    private class VideoListener(private val widget: PlayerSeekControlWidget) : IVideoStartListener, IVideoItemStartListener, IVideoSetChangeListener {
        /**
         * A new item resets the SeekTimeUtils origin to the player position in seconds and syncs
         * the bar without showing thumbnails.
         */
        override fun onVideoItemStart(param: CurrentVideoPointer, item: Video) {
            widget.container?.playerCoreService?.run {
                BLog.i("PlayerSeekControlWidget", "videoItemStart, updateProgress. position:$currentPosition,max:$duration")
                SeekTimeUtils.startWith(currentPosition / 1000)
                widget.updateProgressUI(currentPosition, false, false)
                widget.max = duration
            }
        }

        override fun onVideoStart(item: Video) {
            widget.videoStarting = false
            widget.pendingSeek = false
            widget.resumeAfterSeek = false
        }

        override fun onVideoSetChanged() {
            if (widget.videoStarting || widget.pendingSeek) return
            val displayParams = widget.container?.videoPlayDirectorService?.currentPlayableParams?.displayParams
            if (displayParams != null && displayParams.from != "downloaded") {
                val seekIcon1 = displayParams.seekIconUrl1
                val seekIcon2 = displayParams.seekIconUrl2
                if (!seekIcon1.isNullOrEmpty() && !seekIcon2.isNullOrEmpty()) {
                }
            }
        }
    }

    private inner class ProgressObserver : IProgressObserver {
        /**
         * Player progress reaches the bar only while the control is visible; updateSeekBar applies
         * its own seek guards.
         */
        override fun onProgressChanged(currentPosition: Int, totalDuration: Int, bufferPercentage: Float) {
            if (controlVisible) {
                updateSeekBar(currentPosition, totalDuration, bufferPercentage)
            }
        }
    }

    companion object
}
