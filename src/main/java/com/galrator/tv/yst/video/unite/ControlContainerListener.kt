/*
 * Player observer that is told when the control container changes state or screen mode, and tests
 * only whether the new state is landscape fullscreen.
 */
package com.galrator.tv.yst.video.unite

import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver

/**
 * The internal constructor lets only code in the same module create this listener.
 */
class ControlContainerListener internal constructor(): ControlContainerObserver {
    override fun onControlContainerChanged(
        state: ControlContainerType,
        screenType: ScreenModeType
    ) {
        if (state == ControlContainerType.LANDSCAPE_FULLSCREEN) {

        }
    }
}
