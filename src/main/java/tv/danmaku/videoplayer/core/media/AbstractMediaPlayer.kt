/*
 * Gives IMediaPlayer implementations one shared place for their event listeners. Callers register
 * one listener per event through the set methods, and subclasses raise events through the
 * protected notify methods, which call the current listener with this player. Each notify method
 * passes its work to MainThread.runOnMainThread and reads the listener field inside that block, so
 * the listener called is the one set when the block runs. Optional features default to no-ops or
 * to UnsupportedOperationException until a subclass overrides them.
 */
package tv.danmaku.videoplayer.core.media

import android.content.Context
import android.os.Bundle
import android.os.Looper

import com.bilibili.base.MainThread

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource

/**
 * Holds at most one listener per event: setting a new one replaces the old one, and passing null
 * turns that event off.
 */
abstract class AbstractMediaPlayer : IMediaPlayer {
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mOnBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener? = null
    private var mOnVideoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mOnTimedTextListener: IMediaPlayer.OnTimedTextListener? = null
    private var mPlayerClockChangedListener: IMediaPlayer.OnPlayerClockChangedListener? = null

    protected fun notifyOnBufferingUpdate(percent: Int) {
        MainThread.runOnMainThread {
            val bufferingUpdateListener = mOnBufferingUpdateListener
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(this@AbstractMediaPlayer, percent)
            }
        }
    }

    protected fun notifyOnCompletion() {
        MainThread.runOnMainThread {
            val completionListener = mOnCompletionListener
            if (completionListener != null) {
                completionListener.onCompletion(this@AbstractMediaPlayer)
            }
        }
    }

    /**
     * Returns true whether or not an error listener is set, and never sees the listener's own
     * result, so callers cannot tell from it whether the error was handled.
     */
    protected fun notifyOnError(what: Int, extra: Int): Boolean {
        MainThread.runOnMainThread {
            val errorListener = mOnErrorListener
            if (errorListener != null) {
                errorListener.onError(this@AbstractMediaPlayer, what, extra)
            }
        }
        return true
    }

    /**
     * Returns true once the block has been handed to MainThread.runOnMainThread, and false only if
     * that call itself throws a NullPointerException. The listener's return value is never seen
     * here, and a null args is passed on as given.
     */
    protected fun notifyOnInfo(what: Int, extra: Int, args: Bundle?): Boolean {
        try {
            MainThread.runOnMainThread {
                val infoListener = mOnInfoListener
                if (infoListener != null) {
                    infoListener.onInfo(this@AbstractMediaPlayer, what, extra, args)
                }
            }
            return true
        } catch (e: NullPointerException) {
            return false
        }

    }

    protected fun notifyOnPlayerClockChanged(speed: Float, position: Long) {
        MainThread.runOnMainThread {
            val playerClockChangedListener = mPlayerClockChangedListener
            if (playerClockChangedListener != null) {
                playerClockChangedListener.onPlayerClockChanged(this@AbstractMediaPlayer, speed, position)
            }
        }
    }

    protected fun notifyOnPrepared() {
        MainThread.runOnMainThread {
            val preparedListener = mOnPreparedListener
            if (preparedListener != null) {
                preparedListener.onPrepared(this@AbstractMediaPlayer)
            }
        }
    }

    protected fun notifyOnSeekComplete() {
        MainThread.runOnMainThread {
            val seekCompleteListener = mOnSeekCompleteListener
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this@AbstractMediaPlayer)
            }
        }
    }

    /**
     * All four values are forwarded unchanged and none of them is checked here.
     */
    protected fun notifyOnVideoSizeChanged(width: Int, height: Int, sarNum: Int, sarDen: Int) {
        MainThread.runOnMainThread {
            val videoSizeChangedListener = mOnVideoSizeChangedListener
            videoSizeChangedListener?.onVideoSizeChanged(
                this@AbstractMediaPlayer, width, height, sarNum, sarDen
            )
        }
    }

    /**
     * Clears every listener, including the timed-text and clock listeners, so notify blocks that
     * run afterwards find null and call nothing. A subclass that overrides this should call super
     * so these fields still get cleared.
     */
    open fun resetListeners() {
        mOnPreparedListener = null
        mOnBufferingUpdateListener = null
        mOnCompletionListener = null
        mOnSeekCompleteListener = null
        mOnVideoSizeChangedListener = null
        mOnErrorListener = null
        mOnInfoListener = null
        mOnTimedTextListener = null
        mPlayerClockChangedListener = null
    }

    /**
     * A subclass that accepts IMediaDataSource input must override this, or the call throws.
     */
    override fun setDataSource(mediaDataSource: IMediaDataSource) {
        throw UnsupportedOperationException()
    }

    override fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener?) {
        mOnPreparedListener = listener
    }

    override fun setOnBufferingUpdateListener(listener: IMediaPlayer.OnBufferingUpdateListener?) {
        mOnBufferingUpdateListener = listener
    }

    override fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener?) {
        mOnCompletionListener = listener
    }

    override fun setOnSeekCompleteListener(listener: IMediaPlayer.OnSeekCompleteListener?) {
        mOnSeekCompleteListener = listener
    }

    override fun setOnVideoSizeChangedListener(listener: IMediaPlayer.OnVideoSizeChangedListener?) {
        mOnVideoSizeChangedListener = listener
    }

    override fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener?) {
        mOnErrorListener = listener
    }

    override fun setOnInfoListener(listener: IMediaPlayer.OnInfoListener?) {
        mOnInfoListener = listener
    }

    override fun setOnTimedTextListener(listener: IMediaPlayer.OnTimedTextListener?) {
        mOnTimedTextListener = listener
    }

    /**
     * Only the listener is kept: the looper argument is not stored, and clock events go through
     * the same MainThread path as the other notify methods.
     */
    override fun setOnPlayerClockChangedListener(looper: Looper?, listener: IMediaPlayer.OnPlayerClockChangedListener?) {
        mPlayerClockChangedListener = listener
    }

    /**
     * Has the same default as the IMediaDataSource overload and throws until a subclass that plays
     * IMediaSource input overrides it.
     */
    open fun setDataSource(mediaSource: IMediaSource) {
        throw UnsupportedOperationException()
    }

    /**
     * Wake mode, background keeping and logging requests are accepted and ignored unless a
     * subclass overrides them.
     */
    override fun setWakeMode(context: Context?, mode: Int) {}

    override fun setKeepInBackground(keepInBackground: Boolean) {}

    override fun setLogEnabled(enable: Boolean) {}

    /**
     * Every player reports itself as playable unless a subclass says otherwise.
     */
    override fun isPlayable(): Boolean {
        return true
    }

    /**
     * Empty by default, so the flag has a meaning only in subclasses that override this.
     */
    open fun setDispatchRenderStart(dispatchRenderStart: Boolean) {}
}
