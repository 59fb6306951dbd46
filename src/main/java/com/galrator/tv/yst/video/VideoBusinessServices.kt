package com.galrator.tv.yst.video

import com.galrator.tv.yst.video.unite.MenuAutoHideController
import com.galrator.tv.yst.video.widget.control.progressbar.HighEnergyService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

/**
 * The video player's business services that stay up for the whole playback. The views that use them
 * (progress-bar tags, menus) come and go and bind them only while shown, so the services keep their
 * state between those views.
 */
object VideoBusinessServices {
    fun create(): List<PlayerServiceManager.ServiceDescriptor<*>> = listOf(
        PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
        PlayerServiceManager.ServiceDescriptor.obtain(MenuAutoHideController::class.java),
    )
}
