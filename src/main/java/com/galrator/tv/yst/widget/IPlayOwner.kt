/*
 * Callback contract that a player widget uses to ask its host about playback. Every member has a
 * default, so an implementer overrides only what it needs: hooks do nothing, and queries answer
 * false, null or true.
 */
package com.galrator.tv.yst.widget

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData

interface IPlayOwner {
    fun onResolveError() {}
    fun negativeFeedback(cardId: Long?) {}
    /**
     * Default reports not blocked, paired with an empty string.
     */
    fun liveIsBlock(playCard: AutoPlayCard): Pair<Boolean, String> {
        return false to ""
    }

    fun needShowTitle(): Boolean = true

    fun onInitPlayer(player: ICompatiblePlayer) {}

    fun onVideoPrepared() {}

    fun onVideoWillEnd(content: AutoPlayCard?) {}

    fun quickPlayNext() {}

    fun onPlayNext() {}

    fun onPlaceholderPlayerRelease(adPlayer: ICompatiblePlayer?) {}

    fun retryRequestViewIfNeeded() {}

    fun getPreloadItem(offset: Int): AutoPlayCard? = null

    /**
     * Default runs the task at once on the calling thread.
     */
    fun runAfterTabAnimator(runnable: Runnable) {
        runnable.run()
    }

    val isHideTopLayer: Boolean
        get() = false

    fun liveIsEnd(liveRoom: Long): Boolean = false

    fun getReportData(): CommonData.ReportData? = null

    val isHideDanmaku: Boolean
        get() = false

    val isFromOutSide: Boolean
        get() = false

    val isSecondPlayMode: Boolean
        get() = false
}
