/*
 * Contract for reporting a story danmaku, with the outcome delivered through a three-flag
 * callback.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.chronos.wrapper.rpc.local.model.StoryDanmakuReport

interface StoryDanmakuReporter {
    fun reportStoryDanmaku(param: StoryDanmakuReport.Param, callback: (Boolean, Boolean, Boolean) -> Unit)
}
