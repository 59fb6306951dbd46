/*
 * Once the video prepares, whatever success says, it hides the cover and pauses the player if the
 * page is not user-visible.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.view.View
import com.galrator.tv.yst.player.base.VideoPrepareListener

private class PrepareListener(private val frag: EsportFragment) : VideoPrepareListener {
    override fun onPrepared(success: Boolean) {
        EsportFragment.getCoverView(frag)?.visibility = View.GONE
        if (!EsportFragment.isUserVisible(frag)) {
            EsportFragment.getPlayer(frag)?.pause()
        }
    }
}
