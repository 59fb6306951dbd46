/*
 * Declares the full player context, which joins the control and render contracts in one type and
 * also exposes each half as its own property. On top of those contracts it reports the adapter,
 * the player type, the current item, the buffered percentage and the play state flags. It routes
 * generic operations to the adapter and offers hooks for restarting after resume, releasing, and
 * shutting down on error. A separate extra-info listener receives integer event codes, with the
 * named codes kept in the companion.
 */
package tv.danmaku.videoplayer.core.api

import android.os.Bundle
import android.os.Looper
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter

interface IMediaPlayContext : IMediaPlayControlContext, IMediaPlayRenderContext {
    val mediaPlayControlContext: IMediaPlayControlContext
    val mediaPlayRenderContext: IMediaPlayRenderContext
    val player: IMediaPlayAdapter?
    val playerType: Int
    val currentMediaItem: MediaItem<*>?
    val bufferedPercentage: Float
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun isPlayCompleted(): Boolean
    fun isPrepared(): Boolean
    fun isIjkPlayer(): Boolean

    fun reset()
    fun setOnExtraInfoListener(l: OnExtraInfoListener?)
    /**
     * Generic over T, so the caller picks the result type, and a null result is allowed.
     */
    override fun <T> invokeOp(op: IMediaPlayAdapter.Ops, params: Any?): T?
    fun supportOperator(op: IMediaPlayAdapter.Ops): Boolean
    fun getWorkLooper(): Looper
    fun changeState(newState: Int)
    fun releaseNativePlayer()
    fun getRestartPosition(): Long
    fun shouldRestartWhenResume(): Boolean
    fun getTrackInfo(): Bundle?
    fun releaseForError(what: Int, extra: Int)

    interface OnExtraInfoListener {
        fun onInfo(what: Int, extra: Any?)
    }

    companion object {
        const val EXTRA_PLAYER_WILL_SHUTDOWN_BY_OTHER = 1
        const val EXTRA_PLAYER_WILL_BECOME_ACTIVE_BY_OTHER = 2
        const val EXTRA_PLAYER_WILL_RESIGN_ACTIVE_BY_OTHER = 3
        const val EXTRA_PLAYER_WILL_RELEASE = 4
        const val EXTRA_MEDIA_ITEM_WILL_RELEASE = 5
        const val EXTRA_MEDIA_PLAYING_ITEM_WILL_CHANGE = 6
    }
}
