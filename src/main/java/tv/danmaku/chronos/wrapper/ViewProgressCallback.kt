/*
 * Callback receiving a TV view-progress reply, which may be null.
 */
package tv.danmaku.chronos.wrapper

import com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReply

interface ViewProgressCallback {
    fun onViewProgress(progress: TvViewProgressReply?)
}
