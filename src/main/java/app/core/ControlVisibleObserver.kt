/*
 * Hides the player's control container each time it becomes visible while the AutoPlayService end
 * page is marked as showing.
 */
package app.core

import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver

class ControlVisibleObserver(private val service: AutoPlayService) :
    ControlContainerVisibleObserver {

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible && service.isEndPageShowing()) {
            service.getContainer().controlContainerService.hide()
        }
    }
}
