/*
 * When rendering starts, keeps the default handling, then starts the buffer check only for a
 * living current detail; a null detail skips it.
 */
package com.galrator.tv.yst.ui.main.content.esport

import tv.danmaku.biliplayerv2.service.IRenderStartObserver

private class RenderStartListener(private val fragment: EsportFragment) : IRenderStartObserver {

    override fun onVideoRenderStart() {
        super.onVideoRenderStart()
        val currentEP = EsportFragment.getCurrentDetail(fragment)
        if (currentEP?.isLiving() == true) {
            EsportFragment.startBufferCheck(fragment)
        }
    }

}
