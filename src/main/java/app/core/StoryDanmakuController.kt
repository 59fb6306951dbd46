/*
 * Declares the contract for a story danmaku controller: init, a request that reports three flags
 * through its callback, queries on enablement, readiness, playback and danmaku visibility, id
 * lookups, progress values, forwarding of gestures and touch events, and a release call.
 */
package app.core

import android.view.MotionEvent
import com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReply
import tv.danmaku.chronos.wrapper.BizType
import tv.danmaku.chronos.wrapper.ChronosPlayerInfo
import tv.danmaku.chronos.wrapper.rpc.local.model.Gestures
import tv.danmaku.chronos.wrapper.rpc.local.model.StoryDanmakuReport

interface StoryDanmakuController {
    fun init()

    fun requestStoryDanmaku(param: StoryDanmakuReport.Param, callback: (Boolean, Boolean, Boolean) -> Unit)

    fun isEnabled(): Boolean

    fun isReady(): Boolean

    val playerPair: Pair<ChronosPlayerInfo, BizType>
    fun containsId(danmuId: String?): Boolean

    val currentSegment: String?
    val progress: Int
    val viewProgress: TvViewProgressReply?
    fun dispatchGestures(gestures: Gestures)

    fun isPlaying(): Boolean

    fun isDanmakuShowing(): Boolean

    fun isSkipped(danmakuId: String): Boolean

    fun dispatchTouchEvent(event: MotionEvent?)
    fun release()
}
