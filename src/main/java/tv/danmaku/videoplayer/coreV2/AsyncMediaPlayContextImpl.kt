/*
 * Wraps a MediaPlayContextImpl so that playback and render commands run on one background
 * HandlerThread that all instances share, while state queries read the wrapped context directly on
 * the caller's thread. The companion owns that shared work Handler. init registers this object
 * with ThreadWatchDog for the work looper, builds the real context on that looper and attaches
 * every stored listener. Listener setters keep weak references, so any later init, including the
 * rebuild in onTimeout, can attach them again. When onTimeout reports the current work thread, the
 * main thread releases the player, replaces the shared thread, runs init again and reports an
 * error.
 */
package tv.danmaku.videoplayer.coreV2

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bilibili.base.MainThread
import com.bilibili.lib.config.AppRemoteConfigV2
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.videoplayer.core.api.IMediaPlayContext
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.SharableMediaPlayContext
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaPlayAdapter

/**
 * Implements ITimeOutCallback so that init can pass itself to ThreadWatchDog.startWatch as the
 * callback for the work looper.
 */
class AsyncMediaPlayContextImpl : SharableMediaPlayContext(), ThreadWatchDog.ITimeOutCallback {
    private companion object {
        private const val TAG = "AsyncMediaPlayContextImpl"

        /**
         * Only ever incremented, under the companion lock, so each work thread gets a distinct
         * name suffix.
         */
        private var sThreadIndex = 0

        /**
         * Created when the companion is first loaded and shared by every instance. Only
         * resetWorkHandler replaces it, and the shown code never assigns it null.
         */
        private var sWorkHandler: Handler? = createWorkHandler()

        /**
         * Each call starts a new thread and returns a Handler on its looper. For example, the
         * first call names the thread player_thread#1 and a later reset names the next one
         * player_thread#2.
         */
        private fun createWorkHandler(): Handler {
            synchronized(this) {
                sThreadIndex++
                val thread = HandlerThread("player_thread#$sThreadIndex", 5)
                thread.start()
                return Handler(thread.looper)
            }
        }

        /**
         * Stops watching the old looper and quits it, which drops any messages still queued on it.
         * Instances read sWorkHandler on each call, so every instance posts to the new thread
         * afterwards.
         */
        private fun resetWorkHandler() {
            synchronized(this) {
                if (sWorkHandler != null) {
                    sWorkHandler?.looper?.let {
                        ThreadWatchDog.stopWatch(it, null)
                        it.quit()
                    }
                }
                sWorkHandler = createWorkHandler()
            }
        }
    }

    /**
     * Runs the action inline when the caller is already on the work looper, which keeps ordering
     * and avoids an extra hop. Otherwise it posts the action. If there is no handler, the action
     * is dropped silently.
     */
    private fun runOnWorkThread(action: () -> Unit) {
        sWorkHandler?.let {
            if (Looper.myLooper() == it.looper) {
                action()
            } else {
                it.post(action)
            }
        }
    }

    /**
     * Stays null until init runs. Until then, each query returns the fallback after the elvis
     * operator, for example 0 for positions and true for isIjkPlayer.
     */
    private var mRealPlayContext: MediaPlayContextImpl? = null

    /**
     * Updates the base class first, then forwards the call to the real context if one exists.
     */
    override fun attachByShared(params: Any?) {
        super.attachByShared(params)
        mRealPlayContext?.attachByShared(params)
    }

    /**
     * Runs directly on the caller's thread; unlike the commands below, it is not posted.
     */
    override fun changeState(state: Int) {
        mRealPlayContext?.changeState(state)
    }

    override fun flipVideo(flip: Boolean) {
        runOnWorkThread {
            mRealPlayContext?.flipVideo(flip)
        }
    }

    /**
     * This getter and the ones that follow read the real context on the caller's thread and never
     * wait for the work thread.
     */
    override val bufferedPercentage: Float get() {
        return mRealPlayContext?.bufferedPercentage ?: 0.0f
    }

    override fun getBufferedPosition(): Long {
        return mRealPlayContext?.getBufferedPosition() ?: 0L
    }

    override val currentMediaItem: MediaItem<*>? get() {
        return mRealPlayContext?.currentMediaItem
    }

    override fun getCurrentPosition(): Long {
        return mRealPlayContext?.getCurrentPosition() ?: 0L
    }

    override fun getDuration(): Long {
        return mRealPlayContext?.getDuration() ?: 0L
    }

    override val player: IMediaPlayAdapter? get() {
        return mRealPlayContext?.player
    }

    override val playerType: Int get() {
        return mRealPlayContext?.playerType ?: 2
    }

    override fun getRestartPosition(): Long {
        return mRealPlayContext?.getRestartPosition() ?: 0L
    }

    override fun getSpeed(): Float {
        return mRealPlayContext?.getSpeed() ?: 0.0f
    }

    override fun getSupportQualities(): IntArray? {
        return mRealPlayContext?.getSupportQualities()
    }

    override fun getTrackInfo(): Bundle? {
        return mRealPlayContext?.getTrackInfo()
    }

    override fun getVideoHeight(): Int {
        return mRealPlayContext?.videoHeight ?: 0
    }

    override fun getVideoSarDen(): Int {
        return mRealPlayContext?.videoSarDen ?: 0
    }

    override fun getVideoSarNum(): Int {
        return mRealPlayContext?.videoSarNum ?: 0
    }

    override fun getVideoWidth(): Int {
        return mRealPlayContext?.videoWidth ?: 0
    }

    /**
     * Falls back to the main looper only when no work handler exists.
     */
    override fun getWorkLooper(): Looper {
        sWorkHandler?.looper?.let {
            return it
        }
        return Looper.getMainLooper()
    }

    /**
     * Must be called before any command; otherwise runOnWorkThread calls see a null real context
     * and do nothing. The watch starts under the companion lock so that resetWorkHandler cannot
     * swap the handler at the same moment.
     */
    override fun init(params: IMediaPlayParams) {
        synchronized(Companion) {
            sWorkHandler?.looper?.let {
                ThreadWatchDog.startWatch(it, this)
            }
        }

        // The params are saved before anything else so that onTimeout can call init again with
        // them.
        mMediaPlayParams = params
        // The real context is bound to whatever work looper is current. After a reset, this is the
        // new thread.
        mRealPlayContext = MediaPlayContextImpl(getWorkLooper())
        mRealPlayContext?.init(params)
        // Attaches each saved listener again. Any reference that was never set or has been garbage
        // collected passes null.
        mRealPlayContext?.setOnPreparedListener(mOnPreparedListener?.get())
        mRealPlayContext?.setOnBufferingUpdateListener(mOnBufferingUpdateListener?.get())
        mRealPlayContext?.setOnInfoListener(mOnInfoListener?.get())
        mRealPlayContext?.setOnSeekComplete(mOnSeekCompleteListener?.get())
        mRealPlayContext?.setOnCompletionListener(mOnCompletionListener?.get())
        mRealPlayContext?.setPlayerClockChangedListener(mOnPlayerClockChangedListener?.get())
        mRealPlayContext?.setOnExtraInfoListener(mOnExtraInfoListener?.get())
        mRealPlayContext?.setOnErrorListener(mErrorListener?.get())
        mRealPlayContext?.setOnVideoSizeChangedListener(mVideoSizeChangedListener?.get())
        mRealPlayContext?.setOnVideoDisplayChangedListener(mVideoDisplayChangedListener?.get())
        mRealPlayContext?.setOnReportStartQnListener(mOnReportStartQnListener?.get())
        mRealPlayContext?.setOnUseDefaultQnListener(mOnUseDefaultQnListener?.get())
    }

    /**
     * Runs on the caller's thread; it is not posted to the work thread.
     */
    override fun <T> invokeOp(op: IMediaPlayAdapter.Ops, params: Any?): T? {
        return mRealPlayContext?.invokeOp<T>(op, params)
    }

    override fun isIjkPlayer(): Boolean {
        return mRealPlayContext?.isIjkPlayer() ?: true
    }

    override fun isPaused(): Boolean {
        return mRealPlayContext?.isPaused() ?: false
    }

    override fun isPlayCompleted(): Boolean {
        return mRealPlayContext?.isPlayCompleted() ?: false
    }

    override fun isPlaying(): Boolean {
        return mRealPlayContext?.isPlaying() ?: false
    }

    override fun isPrepared(): Boolean {
        return mRealPlayContext?.isPrepared() ?: false
    }

    override fun notifyRefreshFrame() {
        runOnWorkThread {
            mRealPlayContext?.notifyRefreshFrame()
        }
    }

    /**
     * Returns early unless threadId matches the current work thread, so a report about a thread
     * that has already been replaced causes no rebuild.
     */
    override fun onTimeout(threadId: Long, name: String) {
        BLog.e(TAG, "onTimeout(), threadId:$threadId, name:$name")
        synchronized(Companion) {
            val sendValue = sWorkHandler?.looper?.thread?.id
            if (sendValue != threadId) {
                return
            }
        }
        // The work thread is stuck: rebuild it and the player, then report the error
        MainThread.runOnMainThread {
            release()
            resetWorkHandler()
            // init runs only after resetWorkHandler, so the new real context and the new watch use
            // the fresh looper.
            init(mMediaPlayParams)
            // The error listener is called after the rebuild and only if its weak reference still
            // holds a listener.
            mErrorListener?.get()?.onError(this, -110, -2002)
        }
    }

    override fun pause() {
        runOnWorkThread {
            mRealPlayContext?.pause()
        }
    }

    /**
     * Captures the current real context before posting, so a later init that replaces
     * mRealPlayContext does not redirect this release. The watch is stopped on whichever looper is
     * current when the runnable runs.
     */
    override fun release() {
        val mRealPlayContextRef = mRealPlayContext
        runOnWorkThread {
            mRealPlayContextRef?.release()
            synchronized(Companion) {
                sWorkHandler?.looper?.let {
                    ThreadWatchDog.stopWatch(it, this)
                }
            }
        }
    }

    override fun releaseForError(what: Int, extra: Int) {
        runOnWorkThread {
            mRealPlayContext?.releaseForError(what, extra)
        }
    }

    override fun releaseNativePlayer() {
        runOnWorkThread {
            mRealPlayContext?.releaseNativePlayer()
        }
    }

    override fun removeMediaItem(mediaItem: MediaItem<*>?) {
        runOnWorkThread {
            mRealPlayContext?.removeMediaItem(mediaItem)
        }
    }

    override fun reset() {
        runOnWorkThread {
            mRealPlayContext?.reset()
        }
    }

    override fun resume() {
        runOnWorkThread {
            mRealPlayContext?.resume()
        }
    }

    override fun rotate(degree: Float) {
        runOnWorkThread {
            mRealPlayContext?.rotate(degree)
        }
    }

    override fun scale(factor: Float) {
        runOnWorkThread {
            mRealPlayContext?.scale(factor)
        }
    }

    override fun seekTo(position: Long) {
        runOnWorkThread {
            mRealPlayContext?.seekTo(position)
        }
    }

    override fun setAspectRatio(aspect: AspectRatio) {
        runOnWorkThread {
            mRealPlayContext?.setAspectRatio(aspect)
        }
    }

    override fun setDisplayViewPort(viewPort: Rect) {
        runOnWorkThread {
            mRealPlayContext?.setDisplayViewPort(viewPort)
        }
    }

    override fun setLiveDelayTime(time: Int) {
        runOnWorkThread {
            mRealPlayContext?.setLiveDelayTime(time)
        }
    }

    override fun setMediaItem(mediaItem: MediaItem<*>) {
        runOnWorkThread {
            mRealPlayContext?.setMediaItem(mediaItem)
        }
    }

    /**
     * Each listener setter follows this pattern: it stores a weak reference for init to reattach,
     * and forwards the listener right away if the real context already exists.
     */
    @Suppress("DEPRECATION")
    override fun setOnBufferingUpdateListener(listener: IMediaPlayControlContext.OnBufferingUpdateListener?) {
        mOnBufferingUpdateListener = WeakReference(listener)
        mRealPlayContext?.setOnBufferingUpdateListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnCompletionListener(listener: IMediaPlayControlContext.OnCompletionListener?) {
        mOnCompletionListener = WeakReference(listener)
        mRealPlayContext?.setOnCompletionListener(listener)
    }

    override fun setOnErrorListener(listener: IMediaPlayControlContext.OnErrorListener?) {
        mErrorListener = WeakReference(listener)
        mRealPlayContext?.setOnErrorListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnExtraInfoListener(listener: IMediaPlayContext.OnExtraInfoListener?) {
        mOnExtraInfoListener = WeakReference(listener)
        mRealPlayContext?.setOnExtraInfoListener(listener)
    }

    override fun setOnInfoListener(listener: IMediaPlayControlContext.OnInfoListener?) {
        mOnInfoListener = WeakReference(listener)
        mRealPlayContext?.setOnInfoListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnPreparedListener(listener: IMediaPlayControlContext.OnPreparedListener?) {
        mOnPreparedListener = WeakReference(listener)
        mRealPlayContext?.setOnPreparedListener(listener)
    }

    override fun setOnReportStartQnListener(listener: IMediaPlayControlContext.OnReportStartQnListener?) {
        mOnReportStartQnListener = WeakReference(listener)
        mRealPlayContext?.setOnReportStartQnListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnSeekComplete(listener: IMediaPlayControlContext.OnSeekCompleteListener?) {
        mOnSeekCompleteListener = WeakReference(listener)
        mRealPlayContext?.setOnSeekComplete(listener)
    }

    override fun setOnUseDefaultQnListener(listener: IMediaPlayControlContext.OnUseDefaultQnListener?) {
        mOnUseDefaultQnListener = WeakReference(listener)
        mRealPlayContext?.setOnUseDefaultQnListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnVideoDisplayChangedListener(listener: IMediaPlayRenderContext.OnVideoDisplayChangedListener?) {
        mVideoDisplayChangedListener = WeakReference(listener)
        mRealPlayContext?.setOnVideoDisplayChangedListener(listener)
    }

    @Suppress("DEPRECATION")
    override fun setOnVideoSizeChangedListener(listener: IMediaPlayRenderContext.OnVideoSizeChangedListener?) {
        mVideoSizeChangedListener = WeakReference(listener)
        mRealPlayContext?.setOnVideoSizeChangedListener(listener)
    }

    override fun setPlayerClockChangedListener(listener: IMediaPlayControlContext.OnPlayerClockChangedListener?) {
        mOnPlayerClockChangedListener = WeakReference(listener)
        mRealPlayContext?.setPlayerClockChangedListener(listener)
    }

    override fun setQuality(quality: Int, min: Int, max: Int) {
        runOnWorkThread {
            mRealPlayContext?.setQuality(quality, min, max)
        }
    }

    override fun setVerticesModel(mode: Int) {
        runOnWorkThread {
            mRealPlayContext?.setVerticesModel(mode)
        }
    }

    /**
     * The monitor for the handshake in setVideoDisPlay between the caller's thread and the work
     * thread.
     */
    private val lock = Object()
    /**
     * Time of the previous setVideoDisPlay call, updated on every call whichever path it takes.
     */
    private var preTimestampForSetVideoDisPlay = 0L
    /**
     * How long the last synchronous wait took. Values above 1000 ms widen the next timeout window.
     */
    private var preWaitTime = 0L
    override fun setVideoDisPlay(display: VideoDisplay) {
        // Uses a 2000 ms window if the last synchronous wait took more than 1000 ms, else 1000 ms.
        val timeOut = if (preWaitTime > 1000) 2000 else 1000
        val curTimeMillis = System.currentTimeMillis()
        // True only when the previous call is older than the window. For example, with the
        // previous call at 10000, now at 10800 and a 1000 ms window, 10000 < 9800 is false, so the
        // asynchronous path runs.
        val needTimeWarp= preTimestampForSetVideoDisPlay < curTimeMillis - timeOut
        preTimestampForSetVideoDisPlay = curTimeMillis
        // For an invalid display on the ijk player, release the surface synchronously and wait for the work thread
        if (!display.isValid() && needTimeWarp && AppRemoteConfigV2.getBoolean("sync_del_surface_acodec", false)) {
            if (mRealPlayContext?.player is IjkMediaPlayAdapter) {
                // The caller holds the lock while posting, so the work runnable cannot notify
                // before the caller has entered wait(). wait() releases the lock so that the
                // runnable can acquire it.
                synchronized(lock) {
                    runOnWorkThread {
                        synchronized(lock) {
                            display.setSyncReleaseSurface(true)
                            mRealPlayContext?.setVideoDisPlay(display)
                            lock.notifyAll()
                        }
                    }
                    try {
                        val begin = System.currentTimeMillis()
                        // Blocks for up to 1500 ms. The measured time becomes preWaitTime; a value
                        // near 1500 means the work thread did not finish in time.
                        lock.wait(1500)
                        preWaitTime = System.currentTimeMillis() - begin
                        BLog.i(TAG, "setVideoDisPlay  --- wait time = $preWaitTime")
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                // Returns so the display is not passed to the real context a second time through
                // the asynchronous path.
                return
            }
        }
        // The usual path: a valid display, a rapid repeat call, the flag being off, or a player
        // that is not Ijk.
        runOnWorkThread {
            mRealPlayContext?.setVideoDisPlay(display)
        }
    }

    override fun setVolume(left: Float, right: Float) {
        runOnWorkThread {
            mRealPlayContext?.setVolume(left, right)
        }
    }

    override fun shouldRestartWhenResume(): Boolean {
        return mRealPlayContext?.shouldRestartWhenResume() ?: false
    }

    override fun supportFlipVideo(): Boolean {
        return mRealPlayContext?.supportFlipVideo() ?: false
    }

    override fun supportOperator(op: IMediaPlayAdapter.Ops): Boolean {
        return mRealPlayContext?.supportOperator(op) ?: false
    }

    override fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture) {
        runOnWorkThread {
            mRealPlayContext?.takeVideoCapture(callback)
        }
    }

    override fun translate(tX: Int, tY: Int) {
        runOnWorkThread {
            mRealPlayContext?.translate(tX, tY)
        }
    }

    override fun scale(scaleX: Float, scaleY: Float) {
        runOnWorkThread {
            mRealPlayContext?.scale(scaleX, scaleY)
        }
    }

    /**
     * Both context views return this same object, so control and render calls share one real
     * context and work thread.
     */
    override val mediaPlayControlContext: IMediaPlayControlContext get() {
        return this
    }

    override val mediaPlayRenderContext: IMediaPlayRenderContext get() {
        return this
    }


    /**
     * Set in init and read again in onTimeout to rebuild the player.
     */
    private lateinit var mMediaPlayParams: IMediaPlayParams
    /**
     * These weak references let init reattach listeners without this wrapper keeping them alive.
     */
    private var mOnBufferingUpdateListener: WeakReference<IMediaPlayControlContext.OnBufferingUpdateListener?>? = null
    private var mOnCompletionListener: WeakReference<IMediaPlayControlContext.OnCompletionListener?>? = null
    private var mErrorListener: WeakReference<IMediaPlayControlContext.OnErrorListener?>? = null
    private var mOnExtraInfoListener: WeakReference<IMediaPlayContext.OnExtraInfoListener?>? = null
    private var mOnInfoListener: WeakReference<IMediaPlayControlContext.OnInfoListener?>? = null
    private var mOnPreparedListener: WeakReference<IMediaPlayControlContext.OnPreparedListener?>? = null
    private var mOnReportStartQnListener: WeakReference<IMediaPlayControlContext.OnReportStartQnListener?>? = null
    private var mOnSeekCompleteListener: WeakReference<IMediaPlayControlContext.OnSeekCompleteListener?>? = null
    private var mOnPlayerClockChangedListener: WeakReference<IMediaPlayControlContext.OnPlayerClockChangedListener?>? = null
    private var mVideoDisplayChangedListener: WeakReference<IMediaPlayRenderContext.OnVideoDisplayChangedListener?>? = null
    private var mVideoSizeChangedListener: WeakReference<IMediaPlayRenderContext.OnVideoSizeChangedListener?>? = null
    private var mOnUseDefaultQnListener: WeakReference<IMediaPlayControlContext.OnUseDefaultQnListener?>? = null
}
