/*
 * Sits between callers and one replaceable media play adapter, which a factory builds per media
 * item and which is registered with MediaCenterV2 while it lives. The object serves as its own
 * control and render context: it forwards commands to the adapter and keeps state the adapter must
 * not own. That state includes the player state values, the current item, cached positions, render
 * hints and caller listeners. Fixed wrapper listeners are installed on every adapter and relay
 * events to the caller's listeners. init must run first, since most setters return early until it
 * has. setMediaItem defers preparing until setVideoDisPlay supplies a valid display, and release
 * tears everything down and clears the initialized flag.
 */
package tv.danmaku.videoplayer.coreV2

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.bilibili.base.MainThread

import tv.danmaku.android.log.BLog
import tv.danmaku.videoplayer.core.api.IMediaPlayAdapterFactory
import tv.danmaku.videoplayer.core.api.IMediaPlayContext
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.SharableMediaPlayContext
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter.Ops
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaItem
import tv.danmaku.videoplayer.coreV2.mediacenter.MediaCenterV2

/**
 * mWorkLooper backs mHandler, so runOnWorkThread targets this looper, and getWorkLooper hands it
 * out unchanged.
 */
internal class MediaPlayContextImpl(private val mWorkLooper: Looper) : SharableMediaPlayContext() {
    companion object {
        private const val TAG = "PlaybackV2::MediaPlayContextImpl"
    }

    /**
     * Set by init and cleared at the end of release; checkStatus returns this flag, so many public
     * methods do nothing while it is false.
     */
    private var mInitialed: Boolean = false
    /**
     * A private copy of the last viewport, so that an adapter created later in
     * createAndInitMediaPlayAdapter starts with the same viewport.
     */
    private val mCurrentViewPort = Rect()
    /**
     * Assigned only in init; the paths that read it are reached after checkStatus passed or after
     * an adapter exists.
     */
    private lateinit var mMediaPlayParams: IMediaPlayParams
    private lateinit var mMediaPlayAdapterFactory: IMediaPlayAdapterFactory
    /**
     * mVideoDisplay is the last accepted display, and mHasDisplay holds its validity;
     * setVideoDisPlay compares only that validity to decide whether anything changed.
     */
    private var mVideoDisplay: VideoDisplay? = null
    private var mHasDisplay: Boolean = false
    // 用于在prepare或者resume前存储状态
    private var mPrepareWhenDisplayAvailable: Boolean = false
    /**
     * Set when resume() finds a non-null but invalid display; setVideoDisplayInner checks it after
     * prepare-on-display, so a pending prepare wins over a pending resume.
     */
    private var mResumeWhenDisplayAvailable: Boolean = false
    /**
     * Null before the first prepare and after releaseCurrentMediaPlayAdapter; every forwarding
     * call uses ?. so it is skipped while null.
     */
    private var mCurrentMediaPlayAdapter: IMediaPlayAdapter? = null

    // player state
    @Volatile
    internal var mCurrentState: Int = 0
    @Volatile
    internal var mTargetState: Int = 0
    /**
     * prepare reuses the current adapter only while this is true; releaseCurrentMediaPlayAdapter
     * always resets it to false.
     */
    internal var mPlayerCanReuse: Boolean = false
    private var mHandler = Handler(mWorkLooper)

    // current item state
    private var mPendingMediaItem: MediaItem<*>? = null
    internal var mCurrentMediaItem: MediaItem<*>? = null
    /**
     * mLastPosition caches the position getCurrentPosition last returned, and
     * mLastUpdatePositionTime stamps the last adapter query for its 300 ms throttle.
     */
    internal var mLastPosition: Long = 0
    private var mLastUpdatePositionTime: Long = 0
    /**
     * Captured once by setRestartWhenResume when the display is lost; setMediaItem and release
     * clear the flag, and getRestartPosition exposes the position.
     */
    private var mRestartPosition: Long = 0L
    private var mRestartWhenResume: Boolean = false
    /**
     * seekTo compares the seek target with this value, and getCurrentPosition returns it in the
     * completed state.
     */
    internal var mDuration: Long = 0
    /**
     * While it is above zero, getCurrentPosition reports this target instead of asking the
     * adapter; setMediaItem resets it to 0.
     */
    internal var mSeekToPosition: Long = 0

    // extends hint
    private var mVerticesModel: Int = 0


    /**
     * Stores the mode before forwarding it, so an adapter created later still gets it.
     */
    override fun setVerticesModel(mode: Int) {
        if (!checkStatus()) return
        mVerticesModel = mode
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.setVerticesModel(mode)
    }

    // callback
    internal var mCustomOnBufferingUpdateListener: IMediaPlayControlContext.OnBufferingUpdateListener? = null
    internal var mCustomOnCompletionListener: IMediaPlayControlContext.OnCompletionListener? = null
    internal var mCustomOnErrorListener: IMediaPlayControlContext.OnErrorListener? = null
    internal var mCustomOnInfoListener: IMediaPlayControlContext.OnInfoListener? = null
    internal var mCustomOnPreparedListener: IMediaPlayControlContext.OnPreparedListener? = null
    internal var mCustomOnSeekCompleteListener: IMediaPlayControlContext.OnSeekCompleteListener? = null
    private var mCustomOnPlayerClockChangedListener: IMediaPlayControlContext.OnPlayerClockChangedListener? = null
    private var mCustomVideoDisplayChangedListener: IMediaPlayRenderContext.OnVideoDisplayChangedListener? = null
    internal var mCustomOnVideoSizeChangedListener: IMediaPlayRenderContext.OnVideoSizeChangedListener? = null
    private var mCustomOnUseDefaultQnListener: IMediaPlayControlContext.OnUseDefaultQnListener?=null
    private var mCustomOnReportStartQnListener: IMediaPlayControlContext.OnReportStartQnListener?=null

    /**
     * Receives numeric codes from this class: 4 when an adapter is released, 5 when an item is
     * released, and 6 with the old and new items when prepare switches items.
     */
    internal var mExtraInfoListener: IMediaPlayContext.OnExtraInfoListener? = null

    /**
     * Fixed instances built around this context; createAndInitMediaPlayAdapter installs the same
     * objects on every adapter, and releaseCurrentMediaPlayAdapter detaches them.
     */
    private val mOnPreparedListener = PreparedListener(this)
    private val mOnBufferingUpdateListener = BufferingUpdateListener(this)
    private val mOnVideoSizeChangedListener = VideoSizeChangedListener(this)
    private val mOnCompletionListener = CompletionListener(this)
    private val mOnInfoListener = InfoListener(this)
    private val mOnErrorListener = ErrorListener(this)
    private val mOnSeekCompleteListener = SeekCompleteListener(this)
    /**
     * Relays clock changes to the caller's listener, if one is set; with none set, the event is
     * dropped.
     */
    private val mOnPlayerClockChangedListener = object : IMediaPlayControlContext.OnPlayerClockChangedListener {
        override fun onPlayerClockChanged(player: IMediaPlayControlContext?, currentSpeed: Float, realTimeMs: Long) {
            mCustomOnPlayerClockChangedListener?.onPlayerClockChanged(player, currentSpeed, realTimeMs)
        }
    }
    /**
     * Logs the reported quality before relaying it to the caller's listener.
     */
    private val mOnReportStartQnListener = object :IMediaPlayControlContext.OnReportStartQnListener{
        override fun onReportStartQn(player: IMediaPlayControlContext?, definition: Int) {
            PlayerLog.i(TAG, "onReportStartQn: qn=$definition")
            mCustomOnReportStartQnListener?.onReportStartQn(player, definition)
        }
    }
    /**
     * Logs the flag before relaying it to the caller's listener.
     */
    private val mOnUseDefaultQnListener = object :IMediaPlayControlContext.OnUseDefaultQnListener{
        override fun onUseDefaultQn(player: IMediaPlayControlContext?, isUseDefault: Boolean) {
             PlayerLog.i(TAG,"onUseDefaultQn: useDefault=$isUseDefault")
            mCustomOnUseDefaultQnListener?.onUseDefaultQn(player, isUseDefault)
        }
    }
    /**
     * Handed to MediaCenterV2.registerPlayer for each new adapter.
     */
    private val mMediaPlayerLifeCycleListener = MediaPlayerLifeCycleListener(this)

    private fun checkStatus(): Boolean = mInitialed

    /**
     * send msg to work thread
     * post 投递是否需要去重
     */
    private fun postOnWorkThread(action: () -> Unit, delay: Long){
        mHandler.postDelayed(action, delay)
    }

    /**
     * Runs the action inline when the caller is already on the work looper, so it completes before
     * this returns; from any other thread it is queued and runs later.
     */
    internal fun runOnWorkThread(action: () -> Unit) {
        if (Looper.myLooper() == mHandler.looper) {
            action()
        } else {
            mHandler.post(action)
        }
    }

    /**
     * Order matters here. The adapter is created and initialized with the params, registered with
     * MediaCenterV2 using the disableShutdownByOthers flag, and given the wrapper listeners. Only
     * then does it receive the stored display, vertices model and viewport, so state set on this
     * context before any adapter existed carries over.
     */
    private fun createAndInitMediaPlayAdapter(mediaItem: MediaItem<*>): IMediaPlayAdapter {
        var adapter = mMediaPlayAdapterFactory.create(mMediaPlayParams, mediaItem)
        PlayerLog.i(TAG, "create and init media play adapter@$adapter")
        adapter.init(mMediaPlayParams)
        MediaCenterV2.getInstance().registerPlayer(adapter, mMediaPlayerLifeCycleListener, mMediaPlayParams.disableShutdownByOthers())
        adapter.mediaPlayControlContext.let {
            it.setOnPreparedListener(mOnPreparedListener)
            it.setOnBufferingUpdateListener(mOnBufferingUpdateListener)
            it.setOnCompletionListener(mOnCompletionListener)
            it.setOnErrorListener(mOnErrorListener)
            it.setOnInfoListener(mOnInfoListener)
            it.setOnSeekComplete(mOnSeekCompleteListener)
            it.setPlayerClockChangedListener(mOnPlayerClockChangedListener)
            it.setOnReportStartQnListener(mOnReportStartQnListener)
            it.setOnUseDefaultQnListener(mOnUseDefaultQnListener)
        }
        adapter.mediaPlayRenderContext.let {
            it.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener)
        }

        adapter.mediaPlayRenderContext.let {
            // Only a valid display is handed over; otherwise the adapter starts without one until
            // setVideoDisPlay supplies a valid one through setVideoDisplayInner.
            if (mVideoDisplay != null && mVideoDisplay!!.isValid()) {
                it.setVideoDisPlay(mVideoDisplay!!)
            }
            it.setVerticesModel(mVerticesModel)
            it.setDisplayViewPort(mCurrentViewPort)
        }
        // Resets the cached position so a value from the previous adapter is not reported for the
        // new one.
        mLastPosition = 0
        return adapter
    }

    /**
     * Clears the field under the lock before anything else, so a second call returns at once and
     * other code sees no adapter. It then reports code 4, detaches every wrapper listener and
     * unregisters from MediaCenterV2 before releasing. prepare passes sync=true off the main
     * thread; the other callers use the default asynchronous release.
     */
    internal fun releaseCurrentMediaPlayAdapter(sync: Boolean = false) {
        val adapter = mCurrentMediaPlayAdapter ?: return
        // Only the field clear is done under the lock on this instance; the notification,
        // detaching and release calls run outside it.
        synchronized(this) {
            PlayerLog.i(TAG, "release media play adapter@$adapter")
            mCurrentMediaPlayAdapter = null
        }
        mExtraInfoListener?.onInfo(4, null)
        adapter.mediaPlayControlContext.let {
            it.setOnPreparedListener(null)
            it.setOnBufferingUpdateListener(null)
            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.setOnInfoListener(null)
            it.setOnSeekComplete(null)
            it.setPlayerClockChangedListener(null)
            it.setOnUseDefaultQnListener(null)
            it.setOnReportStartQnListener(null)
        }
        adapter.mediaPlayRenderContext.let {
            it.setOnVideoSizeChangedListener(null)
        }
        MediaCenterV2.getInstance().unregisterPlayer(adapter)
        if (sync) {
            adapter.syncRelease()
        } else {
            adapter.release()
        }
        mPlayerCanReuse = false
        BLog.i(TAG, "release media play adapter, sync:$sync, mVideoDisplay.isValid: ${mVideoDisplay?.isValid()}")
    }

    /**
     * True only with an adapter present and a state other than -1, 0, 2 or 7. 0 is the initial and
     * released state, prepare sets 2, and removeMediaItem sets 7.
     */
    private fun isInPlaybackState(): Boolean {
        return mCurrentMediaPlayAdapter != null &&
                mCurrentState != -1 &&
                mCurrentState != 0 &&
                mCurrentState != 2 &&
                mCurrentState != 7
    }

    /**
     * Clears the pending-prepare flag first, so an item rejected here as invalid or as equal to
     * the current one is not retried when a display arrives. Otherwise it deactivates the old
     * item, activates the new one, reports code 6 and then either reuses or replaces the adapter.
     */
    private fun prepare(mediaItem: MediaItem<*>) {
        mPrepareWhenDisplayAvailable = false
        if (!mediaItem.isValid()) {
            PlayerLog.e(TAG, "prepare(), mediaItem is invalid: $mediaItem")
            return
        }
        // Uses MediaItem equality, so an equal item that is a different object is also rejected.
        if (mediaItem == mCurrentMediaItem) {
            PlayerLog.e(TAG, "prepare(), new media item equals current media item")
            return
        }
        mCurrentMediaItem?.run {
            setActive(false)
        }
        mediaItem.setActive(true)
        val lastMediaItem = mCurrentMediaItem
        mExtraInfoListener?.onInfo(6, arrayOf(lastMediaItem, mediaItem))

        val videoWidth = mediaItem.getWidth()
        val videoHeight = mediaItem.getHeight()
        val sarNum = mediaItem.getSarNum()
        val sarDen = mediaItem.getSarDen()
        // 如果可以提前获取视频分辨率, 直接设置给render
        if (videoWidth > 0 && videoHeight > 0) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, sarNum, sarDen)
        }

        // Example: an adapter exists, supports the item, mPlayerCanReuse is true and the state is
        // not -1. The item then goes to the same adapter. If any of the four fails, the adapter is
        // released and a new one created.
        if (mCurrentMediaPlayAdapter != null && mCurrentMediaPlayAdapter!!.supported(mediaItem) && mPlayerCanReuse && mCurrentState != -1) {
            PlayerLog.i(TAG, "prepare(), replace current item")
            mCurrentState = 2
            mCurrentMediaItem = mediaItem
            // The perf node brackets only the adapter's setMediaItem call, timing how long handing
            // over the item takes.
            mediaItem.getMPerfParams()?.prepareAsyncNode?.start()
            mCurrentMediaPlayAdapter?.mediaPlayControlContext?.setMediaItem(mediaItem)
            mediaItem.getMPerfParams()?.prepareAsyncNode?.end()
            // The previous item is force-released only after the new item has been handed to the
            // adapter.
            tryToReleaseMediaItem(true, lastMediaItem)
        } else {
            if (mCurrentMediaPlayAdapter != null) {
                PlayerLog.i(TAG, "prepare(), release current adapter, " +
                        "(mPlayerCanReuse:$mPlayerCanReuse, current state: $mCurrentState)")
                mediaItem.getMPerfParams()?.releaseNativePlayerNode?.start()
                // Releases synchronously when called off the main thread and asynchronously on it.
                releaseCurrentMediaPlayAdapter(!MainThread.isMainThread())
                mediaItem.getMPerfParams()?.releaseNativePlayerNode?.end()
                // In this branch, the previous item is released only when there was an adapter to
                // release; without one, it stays unreleased.
                tryToReleaseMediaItem(true, lastMediaItem)
            }
            PlayerLog.i(TAG, "prepare(), create new adapter")
            // State 2 is set before the adapter receives the item, so getCurrentPosition returns 0
            // and isInPlaybackState is false until the state moves on.
            mCurrentState = 2
            mCurrentMediaItem = mediaItem
            mCurrentMediaPlayAdapter = createAndInitMediaPlayAdapter(mediaItem)
            mediaItem.getMPerfParams()?.prepareAsyncNode?.start()
            mCurrentMediaPlayAdapter?.mediaPlayControlContext?.setMediaItem(mediaItem)
            mediaItem.getMPerfParams()?.prepareAsyncNode?.end()
        }
    }

    /**
     * Hands the display to the adapter and logs how long that took. An invalid display releases
     * the adapter and force-releases the current item. A valid one replays a pending setMediaItem
     * or, failing that, a pending resume. mVideoDisplay and mHasDisplay are not touched here.
     */
    private fun setVideoDisplayInner(videoDisplay: VideoDisplay) {
        val anchorStart = System.currentTimeMillis()
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.setVideoDisPlay(videoDisplay)
        PlayerLog.i(TAG, "setVideoDisplayInner cost: ${(System.currentTimeMillis() - anchorStart)}")
        if (!videoDisplay.isValid()) {
            PlayerLog.i(TAG, "setVideoDisplayInner(), display is invalid, release player, current state: $mCurrentState")
            releaseCurrentMediaPlayAdapter()
            tryToReleaseMediaItem(true, mCurrentMediaItem)
        } else {
            if (mPrepareWhenDisplayAvailable) {
                PlayerLog.i(TAG, "prepare item from setVideoDisplayInner")
                // setMediaItem checks the stored display again and then calls prepare, which
                // clears mPrepareWhenDisplayAvailable.
                mPendingMediaItem?.let(::setMediaItem)
            } else if (mResumeWhenDisplayAvailable) {
                PlayerLog.i(TAG, "resume from setVideoDisplayInner")
                resume()
            }
        }
    }

    /**
     * Captures only once and only in states 2 through 5; later calls keep the first position until
     * setMediaItem or release clears the flag. Example: playing at 42000 stores 42000, and a
     * second call at 50000 changes nothing. In state 2 the stored position is 0, because
     * getCurrentPosition returns 0 there.
     */
    internal fun setRestartWhenResume() {
        if ((mCurrentState == 2 ||
                        mCurrentState == 3 ||
                        mCurrentState == 4 ||
                        mCurrentState == 5) &&
                !mRestartWhenResume) {
            mRestartWhenResume = true
            mRestartPosition = getCurrentPosition()
        }
        PlayerLog.i(TAG, "setRestartWhenResume(), mCurrentState: $mCurrentState, " +
                "mRestartPosition: $mRestartPosition, current: ${getCurrentPosition()}, " +
                "mRestartWhenResume: $mRestartWhenResume")
    }

    /**
     * With force set, the release notice is sent even for a null item, though only a non-null item
     * is released. Without force, only a non-null item whose isHold() is false is released.
     */
    internal fun tryToReleaseMediaItem(force: Boolean, mediaItem: MediaItem<*>?) {
        if (force || mediaItem != null && !mediaItem.isHold()) {
            mExtraInfoListener?.onInfo(5, arrayOf(mediaItem))
            mediaItem?.release(force)
        }
    }

    /**
     * One-shot: a second call is logged and ignored until release clears mInitialed.
     */
    override fun init(params: IMediaPlayParams) {
        if (mInitialed) {
            PlayerLog.e(TAG, "this mediaPlayContext($this) is already initialed")
            return
        }
        mInitialed = true
        mMediaPlayParams = params
        mMediaPlayAdapterFactory = mMediaPlayParams.mediaPlayAdapterFactory()
    }

    /**
     * Re-applies the persistence choice from the params to MediaCenterV2 for the live adapter;
     * with no adapter, only the super call runs.
     */
    override fun attachByShared(params: Any?) {
        super.attachByShared(params)
        (mCurrentMediaPlayAdapter)?.apply {
            if (mMediaPlayParams.disableShutdownByOthers()) {
                MediaCenterV2.getInstance().signPlayerPersistent(this)
            } else {
                MediaCenterV2.getInstance().wipePlayerPersistent(this)
            }
        }
    }

    /**
     * Leaves the adapter and item alive but exits the whole-scene mode when the adapter supports
     * it. It also drops every caller listener and the Ijk item's asset update listener, so events
     * from the shared player no longer reach the previous owner.
     */
    override fun detachByShared() {
        PlayerLog.i(TAG, "detach-by-shared")
        super.detachByShared()
        if (mCurrentMediaPlayAdapter?.invokeOp<Boolean>(Ops.SupportWholeScene, null) == true) {
            mCurrentMediaPlayAdapter?.invokeOp<Any?>(Ops.ExitWholeScene, null)
        }
        setOnCompletionListener(null)
        setOnBufferingUpdateListener(null)
        setOnPreparedListener(null)
        setOnErrorListener(null)
        setOnInfoListener(null)
        setOnSeekComplete(null)
        setPlayerClockChangedListener(null)
        setOnVideoSizeChangedListener(null)
        setOnExtraInfoListener(null)
        setOnReportStartQnListener(null)
        setOnUseDefaultQnListener(null)
        if (mCurrentMediaItem is IjkMediaItem) {
            (mCurrentMediaItem as IjkMediaItem).realMediaItem()?.setAssetUpdateListener(null)
        }
    }

    /**
     * Sets the target state and clears any restart or seek carried over from the previous item. It
     * then either prepares now or parks the item until a valid display arrives. A null display
     * also defers here, while resume proceeds with a null display.
     */
    override fun setMediaItem(mediaItem: MediaItem<*>) {
        if (!checkStatus()) return
        PlayerLog.i(TAG, "setMediaItem(), item@$mediaItem, real:${mediaItem.realMediaItem()}")
        if (mediaItem.isStartWhenPrepared()) {
            mTargetState = 4
        } else {
            mTargetState = 3
        }
        mRestartWhenResume = false
        mSeekToPosition = 0L
        if (mVideoDisplay == null || !mVideoDisplay!!.isValid()) {
            PlayerLog.i(TAG, "setMediaItem(), wait for valid display")
            mPendingMediaItem = mediaItem
            mPrepareWhenDisplayAvailable = true
        } else {
            PlayerLog.i(TAG, "prepare item from setMediaItem")
            prepare(mediaItem)
        }
    }

    /**
     * The target state is recorded even when uninitialized or not playing; the adapter is paused
     * and the state set to 5 only while isPlaying is true.
     */
    override fun pause() {
        PlayerLog.i(TAG, "pause(), current state: $mCurrentState")
        mTargetState = 5
        if (!checkStatus()) return
        if (isPlaying()) {
            mCurrentMediaPlayAdapter?.mediaPlayControlContext?.apply {
                mCurrentState = 5
                pause()
            }
        }
    }

    /**
     * Requires init, a state outside the -1, 0, 2 and 7 set, and neither playing nor completed.
     * Example: paused in state 5 with a valid display resumes the adapter, sets state 4 and marks
     * it active in MediaCenterV2. A null display does not block this; only a non-null invalid one
     * defers the resume.
     */
    override fun resume() {
        PlayerLog.i(TAG, "resume(), current state: $mCurrentState")
        mTargetState = 4
        if (checkStatus() && !isPlaying() && isInPlaybackState() && !isPlayCompleted()) {
            if (mVideoDisplay != null && !mVideoDisplay!!.isValid()) {
                PlayerLog.i(TAG, "resume(), wait for valid display")
                mResumeWhenDisplayAvailable = true
                return
            }
            mCurrentMediaPlayAdapter?.let {
                it.mediaPlayControlContext.resume()
                mCurrentState = 4
                MediaCenterV2.getInstance().activePlayer(it)
            }
        } else {
            PlayerLog.w(TAG, "resume() invalid state: $mCurrentState")
        }
    }

    /**
     * A seek into the final partial thousand is turned into completion instead of a real seek.
     * Integer division truncates both values. Example: with duration 60500, a seek to 60200 gives
     * 60 >= 60 and completes, while a seek to 59900 gives 59 < 60 and seeks normally.
     */
    override fun seekTo(position: Long) {
        PlayerLog.i(TAG, "seek[position=$position], currentState:$mCurrentState")
        if (!checkStatus() || !isInPlaybackState() || isPlayCompleted()) {
            PlayerLog.w(TAG, "seek at invalid state, do nothing")
            return
        }
        // 触发 oncompletion
        if (mDuration > 0 && position / 1000 >= mDuration / 1000) {
            // Removes the item, then fires seek-complete, completion and info through the internal
            // wrappers in that order, so callers receive the same callbacks as at a natural end.
            val controlContext = mediaPlayControlContext
            controlContext.removeMediaItem(mCurrentMediaItem)
            mOnSeekCompleteListener.onSeekComplete(controlContext)
            mOnCompletionListener.onCompletion(controlContext)
            mOnInfoListener.onInfo(controlContext, 10105, 6, null)
            return
        }
        // Recorded so getCurrentPosition reports the target while this stays above zero.
        mSeekToPosition = position
        mCurrentMediaPlayAdapter?.mediaPlayControlContext?.seekTo(position)
    }

    override fun setVolume(left: Float, right: Float) {
        if (!checkStatus()) return
        PlayerLog.i(TAG, "setVolume: [left=$left; right=$right]")
        mCurrentMediaPlayAdapter?.mediaPlayControlContext?.setVolume(left, right)
    }

    /**
     * A null argument means the current item: it is removed, force-released and cleared from
     * mCurrentMediaItem. A non-null item is removed and released, but mCurrentMediaItem is left as
     * it was. The adapter is kept in both cases.
     */
    override fun removeMediaItem(mediaItem: MediaItem<*>?) {
        PlayerLog.i(TAG, "removeMediaItem(), current state: $mCurrentState, item@$mediaItem, real:${mediaItem?.realMediaItem()}")
        if (!checkStatus()) return
        // Taken before the state becomes 7, because in state 7 getCurrentPosition returns only
        // this cached value.
        mLastPosition = getCurrentPosition()
        mTargetState = 7
        if (mediaItem == null) {
            PlayerLog.i(TAG, "remove current media-item@$mCurrentMediaItem")
            mCurrentMediaPlayAdapter?.mediaPlayControlContext?.removeMediaItem(mCurrentMediaItem)
            tryToReleaseMediaItem(true, mCurrentMediaItem)
            mCurrentMediaItem = null
        } else {
            PlayerLog.i(TAG, "remove media-item@$mediaItem")
            mCurrentMediaPlayAdapter?.mediaPlayControlContext?.removeMediaItem(mediaItem)
            tryToReleaseMediaItem(true, mediaItem)
        }
        mCurrentState = 7
    }

    override fun setQuality(quality: Int, index: Int, count: Int) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayControlContext?.setQuality(quality, index, count)
    }

    override fun getSupportQualities(): IntArray? {
        return mCurrentMediaPlayAdapter?.mediaPlayControlContext?.getSupportQualities()
    }

    override fun flipVideo(mirror: Boolean) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.flipVideo(mirror)
    }

    override fun rotate(angle: Float) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.rotate(angle)
    }

    override fun scale(scale: Float) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.scale(scale)
    }

    override fun scale(scaleX: Float, scaleY: Float) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.scale(scaleX, scaleY)
    }

    override fun translate(tX: Int, tY: Int) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.translate(tX, tY)
    }

    /**
     * Releases the adapter and force-releases the current item. The state, listeners and the
     * initialized flag are left as they are.
     */
    override fun reset() {
        releaseCurrentMediaPlayAdapter()
        tryToReleaseMediaItem(true, mCurrentMediaItem)
    }

    /**
     * The states are reset even when uninitialized. The caller listeners are cleared before
     * mInitialed becomes false, because each setter returns early once checkStatus fails.
     */
    override fun release() {
        mRestartWhenResume = false
        mTargetState = 0
        mCurrentState = 0
        if (!mInitialed) {
            PlayerLog.e(TAG, "this mediaPlayContext($this) is not initialed")
            return
        }
        PlayerLog.i(TAG, "release media player context")
        releaseCurrentMediaPlayAdapter()
        tryToReleaseMediaItem(true, mCurrentMediaItem)
        setOnCompletionListener(null)
        setOnBufferingUpdateListener(null)
        setOnPreparedListener(null)
        setOnErrorListener(null)
        setOnInfoListener(null)
        setOnSeekComplete(null)
        setPlayerClockChangedListener(null)
        setOnVideoSizeChangedListener(null)
        setOnExtraInfoListener(null)
        setOnReportStartQnListener(null)
        setOnUseDefaultQnListener(null)
        setOnVideoDisplayChangedListener(null)
        mInitialed = false
    }

    override fun setOnPreparedListener(listener: IMediaPlayControlContext.OnPreparedListener?) {
        if (!checkStatus()) return
        mCustomOnPreparedListener = listener
    }

    /**
     * True in state 3 and in the paused, completed and playing states.
     */
    override fun isPrepared(): Boolean {
        return mCurrentState == 3 ||
                isPaused() || isPlayCompleted() || isPlaying()
    }

    override fun isPlaying(): Boolean {
        return mCurrentState == 4
    }

    override fun isPaused(): Boolean {
        return mCurrentState == 5
    }

    override fun getDuration(): Long {
        return mDuration
    }

    /**
     * Returns 0 in states 0 and 2, the cached value in 7 and -1, and the duration in 6. A pending
     * seek target comes next. Otherwise the adapter is asked at most once per 300 ms. Example: a
     * query at 1000, a call at 1200 that gets the cache, and a fresh query at 1350. Without an
     * adapter, the cached value is kept.
     */
    override fun getCurrentPosition(): Long {
        if (mCurrentState == 0 || // player not created
                mCurrentState == 2) {
            return 0L
        }
        if (mCurrentState == 7 || mCurrentState == -1) {
            return mLastPosition
        }
        if (mCurrentState == 6) {
            mLastPosition = mDuration
            return mLastPosition
        }
        if (mSeekToPosition > 0L) {
            mLastPosition = mSeekToPosition
            return mSeekToPosition
        }
        val now = System.currentTimeMillis()
        if (now - mLastUpdatePositionTime < 300) {
            return mLastPosition
        } else {
            mLastUpdatePositionTime = now
        }
        mLastPosition = mCurrentMediaPlayAdapter?.mediaPlayControlContext?.getCurrentPosition() ?: mLastPosition
        return mLastPosition
    }

    override fun setLiveDelayTime(delayTime: Int) {
        mCurrentMediaPlayAdapter?.mediaPlayControlContext?.setLiveDelayTime(delayTime)
    }

    /**
     * Returns 0 unless initialized and in a playback state, as isInPlaybackState defines it.
     */
    override fun getBufferedPosition(): Long {
        if (!checkStatus() || !isInPlaybackState()) {
            return 0
        }
        return mCurrentMediaPlayAdapter?.mediaPlayControlContext?.getBufferedPosition() ?: 0
    }

    /**
     * Gives a fraction, not a percentage. Example: buffered 30000 with duration 120000 returns
     * 0.25. Unlike getBufferedPosition, this does not check the playback state.
     */
    override val bufferedPercentage: Float get() {
        if (!checkStatus()) return 0.0f
        val percent = mCurrentMediaPlayAdapter?.mediaPlayControlContext?.getBufferedPosition() ?: 0L
        return percent.toFloat() / getDuration()
    }

    override fun isPlayCompleted(): Boolean {
        return mCurrentState == 6
    }

    /**
     * playerType falls back to 2 without an adapter, so this is true whenever no adapter exists.
     */
    override fun isIjkPlayer(): Boolean {
        return playerType == 2
    }

    /**
     * Writes the state directly, with no validation and no change to mTargetState.
     */
    override fun changeState(state: Int) {
        mCurrentState = state
    }

    /**
     * The viewport is copied into mCurrentViewPort for future adapters before being forwarded to
     * the current one.
     */
    override fun setDisplayViewPort(viewPort: Rect) {
        if (!checkStatus()) return
        mCurrentViewPort.set(viewPort)
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.setDisplayViewPort(viewPort)
    }

    override val playerType: Int get() {
        return mCurrentMediaPlayAdapter?.type() ?: 2
    }

    override fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture) {
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.takeVideoCapture(callback)
    }

    override fun getTrackInfo(): Bundle? {
        return mCurrentMediaPlayAdapter?.trackInfo
    }

    override fun getVideoWidth(): Int {
        return mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.videoWidth ?: 0
    }

    override fun getVideoHeight(): Int {
        return mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.videoHeight ?: 0
    }

    override fun getVideoSarNum(): Int {
        return mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.videoSarNum ?: 0
    }

    override fun getVideoSarDen(): Int {
        return mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.videoSarDen ?: 0
    }

    override fun setOnBufferingUpdateListener(listener: IMediaPlayControlContext.OnBufferingUpdateListener?) {
        if (!checkStatus()) return
        mCustomOnBufferingUpdateListener = listener
    }

    override fun setOnCompletionListener(listener: IMediaPlayControlContext.OnCompletionListener?) {
        if (!checkStatus()) return
        mCustomOnCompletionListener = listener
    }

    override fun setOnErrorListener(listener: IMediaPlayControlContext.OnErrorListener?) {
        if (!checkStatus()) return
        mCustomOnErrorListener = listener
    }

    override fun setOnExtraInfoListener(listener: IMediaPlayContext.OnExtraInfoListener?) {
        if (!checkStatus()) return
        mExtraInfoListener = listener
    }

    override fun setOnInfoListener(listener: IMediaPlayControlContext.OnInfoListener?) {
        if (!checkStatus()) return
        mCustomOnInfoListener = listener
    }

    override fun setOnSeekComplete(listener: IMediaPlayControlContext.OnSeekCompleteListener?) {
        if (!checkStatus()) return
        mCustomOnSeekCompleteListener = listener
    }

    override fun setPlayerClockChangedListener(listener: IMediaPlayControlContext.OnPlayerClockChangedListener?) {
        if (!checkStatus()) return
        this.mCustomOnPlayerClockChangedListener = listener
    }

    override fun getSpeed(): Float {
        if (!checkStatus()) return 1.0f
        return mCurrentMediaPlayAdapter?.mediaPlayControlContext?.getSpeed() ?: 1.0f
    }

    override fun setOnVideoDisplayChangedListener(listener: IMediaPlayRenderContext.OnVideoDisplayChangedListener?) {
        if (!checkStatus()) return
        mCustomVideoDisplayChangedListener = listener
    }

    override fun setAspectRatio(aspectRatio: AspectRatio) {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.setAspectRatio(aspectRatio)
    }

    override fun setOnVideoSizeChangedListener(listener: IMediaPlayRenderContext.OnVideoSizeChangedListener?) {
        if (!checkStatus()) return
        mCustomOnVideoSizeChangedListener = listener
    }

    override fun setOnUseDefaultQnListener(listener: IMediaPlayControlContext.OnUseDefaultQnListener?) {
        if (!checkStatus()) return
        mCustomOnUseDefaultQnListener = listener
    }

    override fun setOnReportStartQnListener(listener: IMediaPlayControlContext.OnReportStartQnListener?) {
        if (!checkStatus()) return
        mCustomOnReportStartQnListener = listener
    }

    override val currentMediaItem: MediaItem<*>? get() {
        return mCurrentMediaItem
    }

    /**
     * Compares only validity with the previous display. If it is unchanged, the new display is
     * neither stored nor applied, and only the listener is told, on the main thread. Example:
     * valid A followed by valid B keeps A while the listener receives B and A. On a change, the
     * display is stored and applied through setVideoDisplayInner, and the listener is notified on
     * the main thread.
     */
    override fun setVideoDisPlay(display: VideoDisplay) {
        if (!checkStatus()) return
        PlayerLog.i(TAG, "setVideoDisplay: display@$display, currentState=$mCurrentState")
        val oldDisplay = mVideoDisplay
        val hasDisplay = display.isValid()
        if (mHasDisplay == hasDisplay) {
            PlayerLog.w(TAG, "setVideoDisplay, same display, do nothing")
            MainThread.runOnMainThread { mCustomVideoDisplayChangedListener?.onVideoDisplayChanged(this, display, oldDisplay) }
            return
        }
        if (!hasDisplay) {
            // Runs before setVideoDisplayInner releases the adapter, so the restart position is
            // read while the adapter still exists.
            setRestartWhenResume()
        }
        mHasDisplay = hasDisplay
        mVideoDisplay = display
        setVideoDisplayInner(display)
        // The sync-release request is turned off once the display has been handed to the adapter.
        if (display.getSyncReleaseSurface()){
            display.setSyncReleaseSurface(false)
        }
        MainThread.runOnMainThread {
            mCustomVideoDisplayChangedListener?.onVideoDisplayChanged(this, display, oldDisplay)
        }
    }

    override fun getRestartPosition(): Long {
        return mRestartPosition
    }

    override fun notifyRefreshFrame() {
        if (!checkStatus()) return
        mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.notifyRefreshFrame()
    }

    override fun shouldRestartWhenResume(): Boolean {
        return mRestartWhenResume
    }

    override fun supportFlipVideo(): Boolean {
        return mCurrentMediaPlayAdapter?.mediaPlayRenderContext?.supportFlipVideo() ?: false
    }

    /**
     * Routes the error through the internal error wrapper, with this context as the player.
     */
    override fun releaseForError(what: Int, extra: Int) {
        mOnErrorListener.onError(this, what, extra)
    }

    /**
     * Passes a display built with null arguments through setVideoDisplayInner without storing it
     * in mVideoDisplay or mHasDisplay. The following call then releases whatever adapter remains,
     * and returns at once if none does.
     */
    override fun releaseNativePlayer() {
        setVideoDisplayInner(VideoDisplay(null, null, 1))
        releaseCurrentMediaPlayAdapter()
    }

    /**
     * Returns null when uninitialized, when the adapter does not support the op, or when there is
     * no adapter.
     */
    override fun <T> invokeOp(op: Ops, params: Any?): T? {
        if (!checkStatus()) return null
        if (!supportOperator(op)) {
            PlayerLog.e(TAG, "not support the ops: $op")
            return null
        }
        return mCurrentMediaPlayAdapter?.invokeOp<T>(op, params)
    }

    override fun supportOperator(op: Ops): Boolean {
        if (!checkStatus()) return false
        return mCurrentMediaPlayAdapter?.supportOperator(op) ?: false
    }

    override val player: IMediaPlayAdapter? get() {
        return mCurrentMediaPlayAdapter
    }

    override fun getWorkLooper(): Looper {
        return mWorkLooper
    }

    /**
     * Both context getters return this object, so calls made through them reach the methods above.
     */
    override val mediaPlayControlContext: IMediaPlayControlContext get() {
        return this
    }

    override val mediaPlayRenderContext: IMediaPlayRenderContext get() {
        return this
    }

}
