/*
 * When buffering ends, cancels the fragment's buffer-check runnable on its handler, if one is
 * held.
 */
package com.galrator.tv.yst.ui.main.content.esport

import tv.danmaku.biliplayerv2.service.BufferingObserver

private class BufferingListener(private val fragment: EsportFragment) : BufferingObserver {
    override fun onBufferingEnd() {
        EsportFragment.getBufferCheckRunnable(fragment)?.let { EsportFragment.getHandler(fragment).removeCallbacks(it) }
    }
}
