/*
 * Callback told when the control container is shown or hidden.
 */
package tv.danmaku.biliplayerv2.service

interface ControlContainerVisibleObserver {
    fun onControlContainerVisibleChanged(visible: Boolean)
}
