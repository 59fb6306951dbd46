/*
 * Wraps one IjkMediaPlayer so the player core can drive it through the adapter, control-context
 * and render-context interfaces, all implemented by this one object. init must run first: it
 * builds the player, starts a DispatchEventThread and registers this object for the ijk callbacks,
 * and each callback is forwarded to the matching host listener with the adapter as the source.
 * setMediaItem either opens a URL or hands over a player item. Later items can replace the current
 * one when supported() finds the same codec, live flag and render mode. release detaches the
 * listeners and the display before it frees the player and stops the thread.
 */
package tv.danmaku.videoplayer.coreV2.adapter.ijk

import android.graphics.Rect
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import com.bilibili.base.BiliContext
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo
import tv.danmaku.ijk.media.player.render.core.BiliRenderContext
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import tv.danmaku.videoplayer.core.media.ijk.IjkPluginLibLoader
import tv.danmaku.videoplayer.coreV2.thread.DispatchEventThread

/**
 * Members that call mMediaPlayer need init to have run first, because reading the lateinit
 * property earlier throws UninitializedPropertyAccessException; of those members, only release
 * checks for this, logging and returning early.
 */
class IjkMediaPlayAdapter : IMediaPlayAdapter, IMediaPlayControlContext, IMediaPlayRenderContext,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPlayerClockChangedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnReportStartQnListener, IMediaPlayer.OnUseDefaultQnListener {

    private lateinit var mMediaPlayer: IjkMediaPlayer
    /**
     * Started in init; its looper is where the player delivers clock-change callbacks, and release
     * quits it after the player is released.
     */
    private lateinit var mDispatchEventThread: DispatchEventThread
    /**
     * Host listeners, each null until set; the IMediaPlayer callbacks at the end of the class
     * forward to them, and an event that arrives while its listener is null is dropped.
     */
    private var mClockChangedListener: IMediaPlayControlContext.OnPlayerClockChangedListener? = null
    private var mVideoSizeChangedListener: IMediaPlayRenderContext.OnVideoSizeChangedListener? = null
    private var mBufferingUpdateListener: IMediaPlayControlContext.OnBufferingUpdateListener? = null
    private var mErrorListener: IMediaPlayControlContext.OnErrorListener? = null
    private var mPreparedListener: IMediaPlayControlContext.OnPreparedListener? = null
    private var mCompletionListener: IMediaPlayControlContext.OnCompletionListener? = null
    private var mSeekCompleteListener: IMediaPlayControlContext.OnSeekCompleteListener? = null
    private var mInfoListener: IMediaPlayControlContext.OnInfoListener? = null
    private var mUseDefaultQnListener: IMediaPlayControlContext.OnUseDefaultQnListener? = null
    private var mReportStartQnListener: IMediaPlayControlContext.OnReportStartQnListener? = null

    /**
     * Set once by init, so a second init is ignored and release does nothing before init; release
     * does not clear it.
     */
    private var mInitialed = false
    /**
     * Kept so supported() can compare a candidate item's render mode with the one this player was
     * built with; it stays null until init.
     */
    private var mInitParams: IMediaPlayParams? = null
    /**
     * Last resource from setMediaItem, read only by getFormatString for the track-info bundle.
     */
    private var mMediaResource: MediaResource? = null
    /**
     * Becomes true after the first prepareAsync on the player-item path; after that, new player
     * items replace the current one instead of preparing again. The URL path leaves it untouched.
     */
    private var mIsCallPrepare = false

    // 1: surface holder, 2: surface, 3: none
    private var mCurrentDisplayType = 3
    /**
     * Render mode chosen in init and passed to the player builder; invokeOp can turn the player's
     * external render on or off without changing this field, so supported() compares against the
     * init-time value.
     */
    private var mUseExternalRender = false
    /**
     * Codec id and live flag of the most recent item; supported() rejects any item that differs in
     * either. The initial values hold until the first setMediaItem call.
     */
    private var mLastCodecId = 7
    private var mLastIsLive = false

    override fun getCurrentPosition(): Long {
        return mMediaPlayer.currentPosition
    }

    override fun getBufferedPosition(): Long {
        return mMediaPlayer.bufferingVideoCachedDuration
    }

    override fun getDuration(): Long {
        return mMediaPlayer.duration
    }

    /**
     * Items that are not IjkMediaItem are ignored after the entry log. Codec, live flag and
     * resource are recorded before either path runs, so supported() and getFormatString see the
     * new item even if nothing gets prepared. With useMediaResource, the normal URL from the play
     * index becomes the data source; otherwise the item's underlying player item is used.
     */
    override fun setMediaItem(mediaItem: MediaItem<*>) {
        PlayerLog.i(TAG, "setMediaItem")
        if (mediaItem !is IjkMediaItem) return
        mMediaResource = mediaItem.mediaResource
        mLastCodecId = mediaItem.getCodecId()
        mLastIsLive = mediaItem.getFrom() == "live"
        if (mediaItem.useMediaResource()) {
            val normalMrl = mediaItem.mediaResource.playIndex?.mNormalMrl
            // A null or empty URL leaves the player unprepared and reports nothing to the
            // listeners.
            if (normalMrl != null && normalMrl.isNotEmpty()) {
                // Any URL that contains rtsp anywhere in the string gets the RTSP options, set
                // before setDataSource and prepareAsync.
                if (normalMrl.contains("rtsp")) {
                    setRtspParams()
                }
                mMediaPlayer.setDataSource(normalMrl)
                mMediaPlayer.prepareAsync()
            }
        } else {
            val item = mMediaPlayer.ijkMediaPlayerItem
            // Once a player item has been prepared, a different item is swapped in with
            // replaceCurrentItem; an item equal to the current one is only logged, so a repeated
            // call with the same item does not restart it.
            if (mIsCallPrepare) {
                if (item != mediaItem.realMediaItem()) {
                    PlayerLog.i(TAG, "replaceCurrentItem:[old=$item,new=$mediaItem]")
                    // The new item is started before the swap; if realMediaItem() returns null,
                    // start is skipped and null is passed to replaceCurrentItem.
                    mediaItem.realMediaItem()?.start()
                    mMediaPlayer.replaceCurrentItem(mediaItem.realMediaItem())
                } else {
                    PlayerLog.e(TAG, "oldMediaItem[$item]==newMediaItem[$mediaItem]")
                }
            } else {
                PlayerLog.i(TAG, "setMediaItem@$mediaItem")
                // First player item: attach it and prepare, then set the flag so later calls take
                // the replace branch.
                mMediaPlayer.setIjkMediaPlayerItem(mediaItem.realMediaItem())
                PlayerLog.i(TAG, "prepareAsync")
                mMediaPlayer.prepareAsync()
                mIsCallPrepare = true
            }
        }
    }

    /**
     * Applies format-category options first and then player-category options. Only setMediaItem
     * calls this, and only on the URL path.
     */
    private fun setRtspParams() {
        mMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp")
        mMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer")
        mMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "stimeout", 2000000L)
        mMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 50000L)
        mMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cache_time", 2000L)

        // Player 层参数设置
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1L)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L) // 不启用
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0L) // 不启用
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L) // 开启硬解码
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-decoder-switch", 1L)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "disable_preroll", 1L)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable_duration_calc", 1L)
    }

    /**
     * Records the display kind so release can later detach the same kind. A valid display of type
     * 1 is attached as a SurfaceHolder, and any other valid type as a Surface. An invalid display
     * detaches the current one, blocking through the Sync variants when syncReleaseSurface is set,
     * and leaves the type at 3.
     */
    override fun setVideoDisPlay(display: VideoDisplay) {
        if (display.isValid) {
            if (display.type == 1) {
                mCurrentDisplayType = 1
                mMediaPlayer.setDisplay(display.surfaceHolder)
            } else {
                mCurrentDisplayType = 2
                mMediaPlayer.setSurface(display.surface)
            }
        } else {
            if (display.type == 1) {
                if (display.syncReleaseSurface) {
                    mMediaPlayer.setDisplaySync(null as SurfaceHolder?)
                } else {
                    mMediaPlayer.setDisplay(null as SurfaceHolder?)
                }
            } else {
                if (display.syncReleaseSurface) {
                    mMediaPlayer.setSurfaceSync(null as Surface?)
                } else {
                    mMediaPlayer.setSurface(null as Surface?)
                }
            }
            mCurrentDisplayType = 3
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        mMediaPlayer.setVolume(leftVolume, rightVolume)
    }

    override fun setLiveDelayTime(delayTime: Int) {
        mMediaPlayer.setLiveDelayTime(delayTime)
    }

    override fun seekTo(msec: Long) {
        mMediaPlayer.seekTo(msec, false)
    }

    override fun pause() {
        mMediaPlayer.pause()
    }

    override fun resume() {
        mMediaPlayer.start()
    }

    /**
     * Both public release calls share one path; syncRelease differs only in using the player's
     * blocking release.
     */
    override fun release() {
        release(false)
    }

    override fun syncRelease() {
        release(true)
    }

    /**
     * Listeners are cleared first, so the host gets no callbacks while the player is torn down.
     * The display is detached according to the type recorded in setVideoDisPlay: type 1 clears the
     * SurfaceHolder, while 2 and 3 both clear the Surface. The dispatch thread is quit last, after
     * the clock listener registered on its looper has been cleared.
     */
    private fun release(sync: Boolean) {
        if (!this.mInitialed) {
            PlayerLog.e(TAG, "adapter do not initialed")
            return
        }
        mMediaPlayer.setOnPreparedListener(null)
        mMediaPlayer.setOnVideoSizeChangedListener(null)
        mMediaPlayer.setOnCompletionListener(null)
        mMediaPlayer.setOnErrorListener(null)
        mMediaPlayer.setOnBufferingUpdateListener(null)
        mMediaPlayer.setOnInfoListener(null)
        mMediaPlayer.setOnSeekCompleteListener(null)
        mMediaPlayer.setOnPlayerClockChangedListener(null, null)
        mMediaPlayer.setOnNativeInvokeListener(null)
        mMediaPlayer.setOnReportStartQnListener(null)
        mMediaPlayer.setOnUseDefaultQnListener(null)
        if (mCurrentDisplayType == 1) {
            mMediaPlayer.setDisplay(null as SurfaceHolder?)
        } else {
            mMediaPlayer.setSurface(null as Surface?)
        }
        if (sync) {
            mMediaPlayer.syncRelease()
        } else {
            mMediaPlayer.release()
        }
        mDispatchEventThread.quit()
        PlayerLog.i(TAG, "release ijk player")
    }

    /**
     * Null and non-ijk items are ignored, since the is check fails for both.
     */
    override fun removeMediaItem(mediaItem: MediaItem<*>?) {
        if (mediaItem is IjkMediaItem) {
            mMediaPlayer.removeIjkMediaPlayerItem(mediaItem.realMediaItem())
        }
    }

    /**
     * Decides whether this already built player can take a new item. Example: the last item had
     * codec 7 and was not live, and the candidate has codec 7 and comes from live, so the live
     * check returns false. Even with matching codec and live flag, init must have set mInitParams
     * and the external-render mode must match. The remote switch enable_reuse_player, which
     * defaults to true, can turn reuse off entirely.
     */
    override fun supported(mediaItem: MediaItem<*>): Boolean {
        if (!AppRemoteConfigV2.getBoolean("enable_reuse_player", true)) return false
        if (mediaItem.getCodecId() != mLastCodecId) return false
        val isLive = mediaItem.getFrom() == "live"
        if (mLastIsLive != isLive) return false
        // The local copy lets the compiler smart-cast the nullable property.
        val mInitParams = mInitParams
        if (mInitParams != null && mInitParams.externalRender() == mUseExternalRender) {
            return mediaItem is IjkMediaItem
        }
        PlayerLog.w(TAG, "mUseExternalRender: $mUseExternalRender")
        return false
    }

    override fun setOnBufferingUpdateListener(listener: IMediaPlayControlContext.OnBufferingUpdateListener?) {
        this.mBufferingUpdateListener = listener
    }

    override fun setOnCompletionListener(listener: IMediaPlayControlContext.OnCompletionListener?) {
        this.mCompletionListener = listener
    }

    override fun setOnErrorListener(listener: IMediaPlayControlContext.OnErrorListener?) {
        this.mErrorListener = listener
    }

    override fun setOnInfoListener(listener: IMediaPlayControlContext.OnInfoListener?) {
        this.mInfoListener = listener
    }

    override fun setOnPreparedListener(listener: IMediaPlayControlContext.OnPreparedListener?) {
        this.mPreparedListener = listener
    }

    override fun setOnSeekComplete(listener: IMediaPlayControlContext.OnSeekCompleteListener?) {
        this.mSeekCompleteListener = listener
    }

    override fun setOnUseDefaultQnListener(listener: IMediaPlayControlContext.OnUseDefaultQnListener?) {
        this.mUseDefaultQnListener = listener
    }

    override fun setOnReportStartQnListener(listener: IMediaPlayControlContext.OnReportStartQnListener?) {
        this.mReportStartQnListener = listener
    }

    override fun getMediaPlayControlContext(): IMediaPlayControlContext {
        return this
    }

    override fun getMediaPlayRenderContext(): IMediaPlayRenderContext {
        return this
    }

    /**
     * The external render context is initialised before the player is built with that flag. The
     * dispatch thread is started before its looper is passed for clock callbacks; the other
     * callbacks are registered without a looper.
     */
    override fun init(params: IMediaPlayParams) {
        if (this.mInitialed) {
            PlayerLog.e(TAG, "adapter already initialed")
            return
        }
        mInitialed = true
        mInitParams = params
        val context = BiliContext.application()
        PlayerLog.i(TAG, "create ijk media player")
        mUseExternalRender = params.externalRender()
        if (mUseExternalRender) {
            BiliRenderContext.init(BiliContext.application())
        }
        val initParams = IjkMediaPlayer.IjkMediaPlayerBuildParams()
                .setContext(context)
                .setLibLoader(IjkPluginLibLoader.getInstance(context))
                .setNeedNoUIActivity(true)
                .setEnableExternalRender(mUseExternalRender)
        mMediaPlayer = IjkMediaPlayer(initParams)

        mDispatchEventThread = DispatchEventThread()
        mDispatchEventThread.start()

        mMediaPlayer.setOnPreparedListener(this)
        mMediaPlayer.setOnErrorListener(this)
        mMediaPlayer.setOnInfoListener(this)
        mMediaPlayer.setOnCompletionListener(this)
        mMediaPlayer.setOnSeekCompleteListener(this)
        mMediaPlayer.setOnPlayerClockChangedListener(mDispatchEventThread.looper, this)
        mMediaPlayer.setOnVideoSizeChangedListener(this)
        mMediaPlayer.setOnBufferingUpdateListener(this)
        mMediaPlayer.setOnReportStartQnListener(this)
        mMediaPlayer.setOnUseDefaultQnListener(this)
    }

    /**
     * Only GetTcpSpeed returns a value, cast unchecked to T, so the caller's expected type must
     * fit tcpSpeed; every other branch returns null. Speed and audio-only throw
     * IllegalArgumentException when params has the wrong type, for example a Double 1.5 for
     * OpSwitchSpeed. Ops outside the five handled here are logged and ignored.
     */
    override fun <T : Any?> invokeOp(op: IMediaPlayAdapter.Ops, params: Any?): T? {
        when (op) {
            IMediaPlayAdapter.Ops.OpSwitchSpeed -> {
                if (params is Float) {
                    mMediaPlayer.setSpeed(params)
                } else {
                    throw IllegalArgumentException("op:$op params must is Float")
                }
            }

            IMediaPlayAdapter.Ops.GetTcpSpeed -> {
                return mMediaPlayer.tcpSpeed as T
            }

            IMediaPlayAdapter.Ops.SetAudioOnly -> {
                if (params is Boolean) {
                    mMediaPlayer.setAudioOnly(params)
                } else {
                    throw IllegalArgumentException("op:$op params must is Boolean")
                }
            }
            // The render context is initialised here as well, since the player may have been built
            // without external render.
            IMediaPlayAdapter.Ops.OpenExternalRender -> {
                BiliRenderContext.init(BiliContext.application())
                mMediaPlayer.enableExternalRender()
            }
            IMediaPlayAdapter.Ops.CloseExternalRender -> {
                mMediaPlayer.disableExternalRender()
            }

            else -> {
                PlayerLog.w(TAG, "unsupported operator: $op")
            }
        }
        return null
    }

    /**
     * Lists exactly the five ops that invokeOp acts on; keep the two in step when adding an op.
     */
    override fun supportOperator(op: IMediaPlayAdapter.Ops): Boolean {
        return when (op) {
            IMediaPlayAdapter.Ops.OpSwitchSpeed,
            IMediaPlayAdapter.Ops.GetTcpSpeed,
            IMediaPlayAdapter.Ops.SetAudioOnly,
            IMediaPlayAdapter.Ops.CloseExternalRender,
            IMediaPlayAdapter.Ops.OpenExternalRender -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun type(): Int {
        return 2
    }

    override fun setPlayerClockChangedListener(listener: IMediaPlayControlContext.OnPlayerClockChangedListener?) {
        this.mClockChangedListener = listener
    }

    override fun setOnVideoSizeChangedListener(listener: IMediaPlayRenderContext.OnVideoSizeChangedListener?) {
        this.mVideoSizeChangedListener = listener
    }

    override fun getVideoWidth(): Int {
        return mMediaPlayer.videoWidth
    }

    override fun getVideoHeight(): Int {
        return mMediaPlayer.videoHeight
    }

    override fun getVideoSarNum(): Int {
        return mMediaPlayer.videoSarNum
    }

    override fun getVideoSarDen(): Int {
        return mMediaPlayer.videoSarDen
    }

    /**
     * A quality of 0 turns on automatic switching within min..max. Any other value, for example
     * 64, sets that as the target, turns automatic switching off and then requests a switch to
     * that stream, in that order.
     */
    override fun setQuality(curQuality: Int, min: Int, max: Int) {
        if (curQuality == 0) {
            mMediaPlayer.setDashAuto(true, min, max, curQuality)
        } else {
            mMediaPlayer.setSwitchNonAutoTargetQn(curQuality)
            mMediaPlayer.setDashAuto(false, min, max, curQuality)
            mMediaPlayer.switchDashVideoStream(curQuality)
        }
    }

    /**
     * Null when the player has no stream info, and also when the bundle lacks the array.
     */
    override fun getSupportQualities(): IntArray? {
        return mMediaPlayer.dashStreamInfo?.getIntArray("video_id_array")
    }

    /**
     * Gathers playback statistics into a new bundle on each call. The decoder is mapped to 1 for
     * avcodec, 2 for MediaCodec and -1 otherwise. Stream counts and the current video id fall back
     * to -1 when the player has no stream info. The decoder name comes from the first track of
     * type 1, or is unknown when there is no such track or name.
     */
    override fun getTrackInfo(): Bundle? {
        val infoBundle = mMediaPlayer.dashStreamInfo
        val trackInfo = mMediaPlayer.trackInfo
        val trackInfoBundle = Bundle()
        val curVideo = mMediaPlayer.videoDecoder
        var curDecoder = -1
        when (curVideo) {
            IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC -> {
                curDecoder = 1
            }
            IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC -> {
                curDecoder = 2
            }
            else -> {
                curDecoder = -1
            }
        }
        var videoInfo: IjkTrackInfo? = null
        trackInfo?.find {
            if (it.trackType == 1) {
                videoInfo = it
                return@find true
            }
            return@find false
        }
        trackInfo?.find {
            if (it.trackType == 2) {
                return@find true
            }
            return@find false
        }
        trackInfoBundle.putInt("video_stream_nb", infoBundle?.getInt("video_stream_nb", -1) ?: -1)
        trackInfoBundle.putInt("audio_stream_nb", infoBundle?.getInt("audio_stream_nb", -1) ?: -1)
        trackInfoBundle.putInt("cur_video_id", infoBundle?.getInt("cur_video_id", -1) ?: -1)
        trackInfoBundle.putInt("cur_video_decoder", curDecoder)
        trackInfoBundle.putFloat("display_frame_rate", mMediaPlayer.videoOutputFramesPerSecond)
        trackInfoBundle.putFloat("decode_frame_rate", mMediaPlayer.videoDecodeFramesPerSecond)
        trackInfoBundle.putLong("video_cache_time", mMediaPlayer.videoCachedDuration)
        trackInfoBundle.putLong("audio_cache_time", mMediaPlayer.audioCachedDuration)
        trackInfoBundle.putLong("video_cache_size", mMediaPlayer.videoCachedBytes)
        trackInfoBundle.putLong("audio_cache_size", mMediaPlayer.audioCachedBytes)
        trackInfoBundle.putLong("tcp_speed", mMediaPlayer.tcpSpeed)
        trackInfoBundle.putLong("bitrate", mMediaPlayer.bitRate)
        trackInfoBundle.putLong("seek_load_duration", mMediaPlayer.seekLoadDuration)
        trackInfoBundle.putLong("video_render_error_code", mMediaPlayer.videoRenderErrorCode)
        trackInfoBundle.putFloat("drop_frame_rate", mMediaPlayer.dropFrameRate)
        trackInfoBundle.putInt("track_info_video_width", mMediaPlayer.videoWidth)
        trackInfoBundle.putInt("track_info_video_height", mMediaPlayer.videoHeight)
        trackInfoBundle.putString("track_info_video_package_format", getFormatString())
        trackInfoBundle.putString("track_info_decoder_name", videoInfo?.format?.getString("ijk-codec-name-ui")
                ?: "unknown")
        return trackInfoBundle
    }

    /**
     * Returns dash when the resource has a non-empty dash video list, otherwise the play index
     * format; returns none when there is no resource, no play index or no format.
     */
    private fun getFormatString(): String {
        if (mMediaResource == null)
            return "none"
        if (mMediaResource!!.dashResource != null && mMediaResource!!.dashResource!!.videoList != null && mMediaResource!!.dashResource!!.videoList!!.isNotEmpty()) {
            return "dash"
        }
        return mMediaResource!!.playIndex?.mFormat ?: "none"
    }

    /**
     * Aspect ratio is not applied by this adapter, and neither are the display-change, transform,
     * viewport, refresh or capture calls below.
     */
    override fun setAspectRatio(aspectRatio: AspectRatio) {

    }

    override fun setOnVideoDisplayChangedListener(listener: IMediaPlayRenderContext.OnVideoDisplayChangedListener?) {
        //no-op
    }

    override fun getSpeed(): Float {
        return mMediaPlayer.getSpeed(1.0f)
    }

    override fun scale(scaleX: Float, scaleY: Float) {
       //no-op
    }

    override fun scale(sc: Float) {
       //no-op
    }

    override fun rotate(degree: Float) {
       //no-op
    }

    override fun translate(dx: Int, dy: Int) {
       //no-op
    }

    override fun setVerticesModel(model: Int) {
       //no-op
    }

    /**
     * Flip support is reported unconditionally; flipVideo forwards the flag to the player's mirror
     * setting.
     */
    override fun supportFlipVideo(): Boolean {
        return true
    }

    override fun flipVideo(flip: Boolean) {
        mMediaPlayer.setMirror(0, flip)
    }

    override fun setDisplayViewPort(viewport: Rect) {
        //no-op
    }

    override fun notifyRefreshFrame() {
        //no-op
    }

    override fun takeVideoCapture(onTakeVideoCaptureListener: IMediaPlayRenderContext.OnTakeVideoCapture) {
        //no-op
    }

    companion object {
        private const val TAG = "PlaybackV2::IjkMediaPlayAdapter"
    }

    /**
     * Each callback below passes this adapter, not the raw player, to the host listener, and does
     * nothing when that listener is null.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        mPreparedListener?.onPrepared(this)
    }

    /**
     * Returns false when no error listener is set.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return mErrorListener?.onError(this, what, extra) ?: false
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int, infoBundle: Bundle?): Boolean {
        return mInfoListener?.onInfo(this, what, extra, infoBundle) ?: false
    }

    override fun onCompletion(mp: IMediaPlayer?) {
        mCompletionListener?.onCompletion(this)
    }

    override fun onSeekComplete(mp: IMediaPlayer?) {
        mSeekCompleteListener?.onSeekComplete(this)
    }

    /**
     * Runs on the DispatchEventThread looper given in init.
     */
    override fun onPlayerClockChanged(mp: IMediaPlayer?, clock: Float, wallClockMs: Long) {
        mClockChangedListener?.onPlayerClockChanged(this, clock, wallClockMs)
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        mVideoSizeChangedListener?.onVideoSizeChanged(this, width, height, sarNum, sarDen)
    }

    override fun onBufferingUpdate(mp: IMediaPlayer?, percent: Int) {
        mBufferingUpdateListener?.onBufferingUpdate(this, percent)
    }

    override fun onReportStartQn(mp: IMediaPlayer?, codeRate: Int) {
        mReportStartQnListener?.onReportStartQn(this, codeRate)
    }

    /**
     * Only 1 becomes true; 0 or any other value maps to false.
     */
    override fun onUseDefaultQn(mp: IMediaPlayer?, isDefaultQn: Int) {
        mUseDefaultQnListener?.onUseDefaultQn(this, isDefaultQn == 1)
    }
}
