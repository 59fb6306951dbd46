/*
 * Receives control container visibility changes and ignores every one of them.
 */
package app.core

import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver

class ControlVisibleListener : ControlContainerVisibleObserver {
    override fun onControlContainerVisibleChanged(isVisible: Boolean) {
    }
}
