/*
 * Drives the esport preview player from state changes. In state 6 it hides the cover and replays.
 * In states 2 and 4 it stops playback when focus came from the default.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.view.View
import com.galrator.tv.yst.ui.gray.AppConfigManager
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

private class PlayerStateListener(private val fragment: EsportFragment) : PlayerStateObserver {
    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        if (state == 6) {
            // Replay needs the page to be user-visible and mini auto-play to be on.
            if (EsportFragment.isUserVisible(fragment) && AppConfigManager.miniAutoPlay) {
                // A null detail counts as not living, so replay still runs; focus from the default
                // blocks it.
                if ((EsportFragment.getCurrentDetail(fragment)?.isLiving() != true)
                    && !EsportFragment.isFocusedFromDefault(fragment)
                ) {
                    EsportFragment.getCoverView(fragment)?.visibility = View.GONE
                    EsportFragment.getPlayer(fragment)?.replay(false)
                }
            }
        }
        if (state == 2 || state == 4) {
            if (EsportFragment.isFocusedFromDefault(fragment)) {
                EsportFragment.getPlayer(fragment)?.stop()
            }
        }
    }
}
