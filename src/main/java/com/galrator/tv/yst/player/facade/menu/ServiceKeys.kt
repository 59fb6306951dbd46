/*
 * Holds the single descriptor for the player menu service, so that binding and unbinding use the
 * same key.
 */
package com.galrator.tv.yst.player.facade.menu

import app.core.PlayerMenuService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

object ServiceKeys {
    val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(
        PlayerMenuService::class.java
    )
}
