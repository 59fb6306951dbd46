/*
 * Wraps an Android-side AbstractMediaPlayer so the player core can drive it through its adapter,
 * control-context and render-context interfaces. init picks a concrete player from the PlayScene,
 * starts a DispatchEventThread with a Handler on its looper, and registers this object as the
 * player's listener for every event. Each player callback is then forwarded to the matching
 * listener set by the caller, with this adapter passed as the source. Pause, resume, display
 * changes and teardown run on the dispatch thread; a main-thread caller waits up to three seconds
 * for them. Many render and quality methods have empty bodies, and init must run before anything
 * that touches the player.
 */
package tv.danmaku.videoplayer.coreV2.adapter.android

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.bilibili.base.BiliContext
import com.bilibili.base.MainThread
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import tv.danmaku.android.log.BLog
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import tv.danmaku.videoplayer.core.media.AbstractMediaPlayer
import tv.danmaku.videoplayer.core.media.android.AndroidMediaCompatiblePlayer
import tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayer
import tv.danmaku.videoplayer.core.media.android.list.AndroidMediaListPlayer
import tv.danmaku.videoplayer.coreV2.thread.DispatchEventThread

class AndroidMediaPlayAdapter(private val playScene: PlayScene) : IMediaPlayAdapter, IMediaPlayControlContext, IMediaPlayRenderContext, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPlayerClockChangedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Set once by init; init returns early when it is already true, and release returns early when
     * it is false.
     */
    private var mInitialed = false
    private var mIsCallPrepare = false
    /**
     * These three lateinit fields are assigned only in init, so calling a player method before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var mAsyncHandler: Handler
    private lateinit var mDispatchEventThread: DispatchEventThread
    private lateinit var mMediaPlayer: AbstractMediaPlayer

    /**
     * Starts at 3 from the init block, then becomes 1 when a SurfaceHolder display is attached and
     * 2 when a Surface is attached.
     */
    private var mCurrentDisplayType: Int
    /**
     * Caller-supplied listeners; while one is null its event is dropped, and onError or onInfo
     * report false.
     */
    private var mPreparedListener: IMediaPlayControlContext.OnPreparedListener? = null
    private var mErrorListener: IMediaPlayControlContext.OnErrorListener? = null
    private var mInfoListener: IMediaPlayControlContext.OnInfoListener? = null
    private var mBufferingUpdateListener: IMediaPlayControlContext.OnBufferingUpdateListener? = null
    private var mCompletionListener: IMediaPlayControlContext.OnCompletionListener? = null
    private var mSeekCompleteListener: IMediaPlayControlContext.OnSeekCompleteListener? = null
    private var mVideoSizeChangedListener: IMediaPlayRenderContext.OnVideoSizeChangedListener? = null
    private var mClockChangedListener: IMediaPlayControlContext.OnPlayerClockChangedListener? = null
    /**
     * Last speed applied through invokeOp, starting at 1.0; getSpeed returns this cached value
     * rather than asking the player.
     */
    private var mParams: Float = 1.0f

    /**
     * From the main thread the runnable is wrapped in a FutureTask, posted to the dispatch thread,
     * and awaited for at most 3 seconds. On timeout the wait ends with only a log, while the task
     * may still run later. Any other failure, such as the runnable throwing, is rethrown as
     * RuntimeException. Off the main thread the runnable runs inline on the calling thread, not on
     * the dispatch thread.
     */
    private fun executeOnBlocking(runnable: Runnable) {
        if (MainThread.isMainThread()) {
            val futureTask = FutureTask(runnable, null)
            mAsyncHandler.post(futureTask)
            try {
                futureTask.get(3, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                BLog.e(TAG, "AndroidMediaPlayAdapter.executeAsyncBlock(), Timeout !!!")
            } catch (e: Exception) {
                throw RuntimeException("AndroidMediaPlayAdapter.executeAsyncBlock(), Exception occured while waiting for runnable", e)
            }
        } else {
            runnable.run()
        }
    }

    override fun getCurrentPosition(): Long {
        return mMediaPlayer.currentPosition
    }

    override fun getDuration(): Long {
        return mMediaPlayer.duration
    }

    override fun getSpeed(): Float {
        return mParams
    }

    override fun getTrackInfo(): Bundle? {
        return null
    }

    override fun getVideoHeight(): Int {
        return mMediaPlayer.videoHeight
    }

    override fun getVideoSarDen(): Int {
        return mMediaPlayer.videoSarDen
    }

    override fun getVideoSarNum(): Int {
        return mMediaPlayer.videoSarNum
    }

    override fun getVideoWidth(): Int {
        return mMediaPlayer.videoWidth
    }

    override fun init(params: IMediaPlayParams) {
        if (mInitialed) {
            PlayerLog.e(TAG, "adapter already initialed")
            return
        }
        mInitialed = true

        val context = BiliContext.application()
        PlayerLog.i(TAG, "create android media player: $playScene")

        // PlayScene_LIST and PlayScene_COMPATIABLE get their dedicated players; PlayScene_NORMAL
        // falls to the else branch and gets AndroidMediaPlayer.
        mMediaPlayer = when (playScene) {
            PlayScene.PlayScene_LIST -> AndroidMediaListPlayer(context)
            PlayScene.PlayScene_COMPATIABLE -> AndroidMediaCompatiblePlayer(context)
            else -> AndroidMediaPlayer(context)
        }

        // Remote config switch with a default of false when the key is absent.
        mMediaPlayer.setDispatchRenderStart(AppRemoteConfig.getInstance().getBoolean("dispatch_rendering_start", false))
        mDispatchEventThread = DispatchEventThread()
        mDispatchEventThread.start()
        // The dispatch thread must be started before its looper is read here. executeOnBlocking
        // posts its work to this handler.
        mAsyncHandler = Handler(mDispatchEventThread.looper)
        mMediaPlayer.setOnPreparedListener(this)
        mMediaPlayer.setOnErrorListener(this)
        mMediaPlayer.setOnInfoListener(this)
        mMediaPlayer.setOnCompletionListener(this)
        mMediaPlayer.setOnSeekCompleteListener(this)
        // Unlike the other listeners, clock changes are registered together with the dispatch
        // thread's looper.
        mMediaPlayer.setOnPlayerClockChangedListener(mDispatchEventThread.looper, this)
        mMediaPlayer.setOnVideoSizeChangedListener(this)
        mMediaPlayer.setOnBufferingUpdateListener(this)
    }

    /**
     * Only OpSwitchSpeed does anything. For example, 1.5f sets the player speed and caches 1.5 for
     * getSpeed, while an Int 2 throws IllegalArgumentException. Other ops are only logged as a
     * warning. The result is null in every case, and supportOperator is not consulted here.
     */
    override fun <T : Any?> invokeOp(op: IMediaPlayAdapter.Ops, params: Any?): T? {
        when (op) {
            IMediaPlayAdapter.Ops.OpSwitchSpeed -> {
                if (params is Float) {
                    mMediaPlayer.setSpeed(params.toFloat())
                    mParams = params.toFloat()
                    PlayerLog.i(TAG, "set speed " + getSpeed())
                } else {
                    throw IllegalArgumentException("op:$op params must is Float")
                }
            }
            else -> {
                PlayerLog.w(TAG, "unsupport operator: $op")
            }
        }
        return null
    }

    /**
     * True only for OpSwitchSpeed on API 23 or later with the remote flag on; for example, on API
     * 22 it is false whatever the flag says.
     */
    override fun supportOperator(op: IMediaPlayAdapter.Ops): Boolean {
        return op == IMediaPlayAdapter.Ops.OpSwitchSpeed &&
                (Build.VERSION.SDK_INT >= 23 && isSupportSystemSpeed())
    }

    fun isSupportSystemSpeed(): Boolean {
        // Defaults to true, so speed switching stays allowed unless the remote config turns it
        // off.
        val speedEnable = AppRemoteConfigV2.getBoolean("enable_speed_sys", true)
        if (!speedEnable) {
            return false
        }
        return true
    }

    /**
     * Each player callback from here on ignores the IMediaPlayer argument and passes this adapter
     * to the caller's listener instead.
     */
    override fun onBufferingUpdate(mp: IMediaPlayer?, percent: Int) {
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener!!.onBufferingUpdate(this, percent)
        }
    }

    override fun onCompletion(mp: IMediaPlayer?) {
        if (mCompletionListener != null) {
            mCompletionListener!!.onCompletion(this)
        }
    }

    /**
     * Returns the listener's answer, or false when no error listener is set.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return if (mErrorListener != null) {
            mErrorListener!!.onError(this, what, extra)
        } else false
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int, extInfo: Bundle?): Boolean {
        return if (mInfoListener != null) {
            mInfoListener!!.onInfo(this, what, extra, extInfo)
        } else false
    }

    override fun onPlayerClockChanged(mp: IMediaPlayer?, speedPlay: Float, realPlayClockMs: Long) {
        if (mClockChangedListener != null) {
            mClockChangedListener!!.onPlayerClockChanged(this, speedPlay, realPlayClockMs)
        }
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        if (mPreparedListener != null) {
            mPreparedListener!!.onPrepared(this)
        }
    }

    override fun onSeekComplete(mp: IMediaPlayer?) {
        if (mSeekCompleteListener != null) {
            mSeekCompleteListener!!.onSeekComplete(this)
        }
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener!!.onVideoSizeChanged(this, width, height, sarNum, sarDen)
        }
    }

    /**
     * Runs on the dispatch thread via executeOnBlocking, as resume does.
     */
    override fun pause() {
        executeOnBlocking(Runnable { mMediaPlayer.pause() })
    }

    override fun release() {
        if (!mInitialed) {
            PlayerLog.e(TAG, "adapter do not initialed")
            return
        }
        // Listeners are detached first so that stopping and releasing the player raises no further
        // callbacks to the caller.
        mMediaPlayer.setOnPreparedListener(null)
        mMediaPlayer.setOnVideoSizeChangedListener(null)
        mMediaPlayer.setOnCompletionListener(null)
        mMediaPlayer.setOnErrorListener(null)
        mMediaPlayer.setOnBufferingUpdateListener(null)
        mMediaPlayer.setOnInfoListener(null)
        mMediaPlayer.setOnSeekCompleteListener(null)

        mMediaPlayer.setOnPlayerClockChangedListener(null, null)
        // Stop and release run on the dispatch thread, and the thread is quit only afterwards so
        // the posted task still has a live looper to run on.
        executeOnBlocking(Runnable {
            mMediaPlayer.stop()
            mMediaPlayer.release()
        })

        mDispatchEventThread.quit()
        PlayerLog.i(TAG, "release android player")
    }

    /**
     * Stops and releases the player itself whatever item is passed; the listeners and dispatch
     * thread are left in place.
     */
    override fun removeMediaItem(mediaItem: MediaItem<*>?) {
        executeOnBlocking(Runnable {
            mMediaPlayer.stop()
            mMediaPlayer.release()
        })
    }

    override fun resume() {
        executeOnBlocking(Runnable { mMediaPlayer.start() })
    }

    /**
     * Called directly on the caller's thread, not through the dispatch thread.
     */
    override fun seekTo(position: Long) {
        mMediaPlayer.seekTo(position)
    }

    /**
     * Only an AndroidMediaItem with a non-null real source is used; anything else is ignored
     * without an error. Preparation is asynchronous, and readiness arrives later through
     * onPrepared and the prepared listener.
     */
    override fun setMediaItem(mediaItem: MediaItem<*>) {
        PlayerLog.i(TAG, "AndroidMediaPlayer setMediaItem")
        if (mediaItem is AndroidMediaItem) {
            val source = mediaItem.realMediaItem()
            if (source != null) {
                mMediaPlayer.setDataSource(source)
                mMediaPlayer.prepareAsync()
            }
        }
    }

    override fun setOnBufferingUpdateListener(onBufferingUpdateListener: IMediaPlayControlContext.OnBufferingUpdateListener?) {
        mBufferingUpdateListener = onBufferingUpdateListener
    }

    override fun setOnCompletionListener(onCompletionListener: IMediaPlayControlContext.OnCompletionListener?) {
        mCompletionListener = onCompletionListener
    }

    override fun setOnErrorListener(onErrorListener: IMediaPlayControlContext.OnErrorListener?) {
        mErrorListener = onErrorListener
    }

    override fun setOnInfoListener(onInfoListener: IMediaPlayControlContext.OnInfoListener?) {
        mInfoListener = onInfoListener
    }

    override fun setOnPreparedListener(onPreparedListener: IMediaPlayControlContext.OnPreparedListener?) {
        mPreparedListener = onPreparedListener
    }

    override fun setOnSeekComplete(onSeekListener: IMediaPlayControlContext.OnSeekCompleteListener?) {
        mSeekCompleteListener = onSeekListener
    }

    /**
     * The default-quality and start-quality listeners are not stored, so those events never reach
     * the caller.
     */
    override fun setOnUseDefaultQnListener(onUseDefaultQnListener: IMediaPlayControlContext.OnUseDefaultQnListener?) {

    }

    override fun setOnReportStartQnListener(onReportStartQnListener: IMediaPlayControlContext.OnReportStartQnListener?) {

    }

    override fun setPlayerClockChangedListener(listener: IMediaPlayControlContext.OnPlayerClockChangedListener?) {
        mClockChangedListener = listener
    }

    override fun setLiveDelayTime(delayTime: Int) {
        // do nothing
    }

    /**
     * A valid display is attached as a SurfaceHolder when its type is 1 and as a Surface
     * otherwise. An invalid display first stops playback, then clears the target matching its
     * type.
     */
    override fun setVideoDisPlay(display: VideoDisplay) {
        executeOnBlocking(Runnable {
            if (display.isValid) {
                // display type 1 renders through a SurfaceHolder, others through a Surface
                if (display.type == 1) {
                    mCurrentDisplayType = 1
                    mMediaPlayer.setDisplay(display.surfaceHolder)
                } else {
                    mCurrentDisplayType = 2
                    mMediaPlayer.setSurface(display.surface)
                }
            } else {
                mMediaPlayer.stop()
                if (display.type == 1) {
                    mMediaPlayer.setDisplay(null)
                } else {
                    mMediaPlayer.setSurface(null)
                }
            }
        })
    }

    /**
     * Applied directly on the caller's thread.
     */
    override fun setVolume(left: Float, right: Float) {
        mMediaPlayer.setVolume(left, right)
    }

    /**
     * Returns false for every item, including AndroidMediaItem.
     */
    override fun supported(mediaItem: MediaItem<*>): Boolean {
        return false
    }

    override fun type(): Int {
        return 1
    }

    /**
     * Delegates to release, which already waits up to three seconds when called from the main
     * thread.
     */
    override fun syncRelease() {
        release()
    }

    override fun flipVideo(flip: Boolean) {

    }

    /**
     * Always reports 0, whatever the player has buffered.
     */
    override fun getBufferedPosition(): Long {
        return 0
    }

    /**
     * The adapter itself serves as both the control context and the render context.
     */
    override fun getMediaPlayControlContext(): IMediaPlayControlContext {
        return this
    }

    override fun getMediaPlayRenderContext(): IMediaPlayRenderContext {
        return this
    }

    override fun getSupportQualities(): IntArray? {
        return null
    }

    override fun notifyRefreshFrame() {}

    override fun rotate(rotate: Float) {

    }

    override fun scale(scaleX: Float, scaleY: Float) {

    }

    override fun scale(scale: Float) {

    }

    override fun setAspectRatio(aspect: AspectRatio) {

    }

    override fun setDisplayViewPort(viewPort: Rect) {

    }

    override fun setOnVideoDisplayChangedListener(listener: IMediaPlayRenderContext.OnVideoDisplayChangedListener?) {

    }

    override fun setQuality(qualityId: Int, streamType: Int, playMode: Int) {

    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: IMediaPlayRenderContext.OnVideoSizeChangedListener?) {
        mVideoSizeChangedListener = onVideoSizeChangedListener
    }

    override fun setVerticesModel(type: Int) {

    }

    override fun supportFlipVideo(): Boolean {
        return false
    }

    override fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture) {

    }

    override fun translate(x: Int, y: Int) {
    }

    companion object {
        private const val TAG = "PlaybackV2::AndroidMediaPlayAdapter"
    }

    /**
     * Chooses the concrete player in init; only LIST and COMPATIABLE have dedicated branches.
     */
    enum class PlayScene {
        PlayScene_NORMAL,
        PlayScene_LIST,
        PlayScene_COMPATIABLE
    }

    /**
     * Runs at construction, so the display type reads 3 until setVideoDisPlay attaches a valid
     * display.
     */
    init {
        mCurrentDisplayType = 3
    }
}
