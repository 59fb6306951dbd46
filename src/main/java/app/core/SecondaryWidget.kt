/*
 * Declares what a secondary player widget must support: showing and hiding, focus, key dispatch,
 * panel, dialog and setting state, and triple-connect display. wrap() places a real implementation
 * behind a PlayerUniteWidgetProxy.
 */
package app.core

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy

interface SecondaryWidget<T> {
    var mLastFocusMenu: View?
    fun showSecondaryWidget()
    /**
     * Callers that omit the argument get removeWidget set to true.
     */
    fun hideSecondaryWidget(removeWidget: Boolean = true)
    fun dismissWidget()
    fun isVisible(): Boolean
    fun onRecovered()
    /**
     * Error reporting and release() default to no-ops, so implementations override them only when
     * needed.
     */
    fun onActivityError(act: Activity, e: Throwable?) {}
    fun showTripleConnect(data: TripleConnectData)
    fun hideTripleConnect()
    fun onWidgetActive()
    fun onWidgetInactive()
    fun canFocus(): Boolean
    fun isFocusLocked(): Boolean
    fun focusInEp()
    fun resetFocus()
    fun release() {}
    fun dispatchKeyEvent(focusOwner: View?, keyCode: Int, event: KeyEvent): Boolean
    fun resetMenu()
    fun setPanelVisible(visible: Boolean)
    fun isDialogShowing(): Boolean
    fun isSettingShowing(): Boolean
    fun isPanelShowing(): Boolean

    companion object {
        /**
         * The returned proxy wraps the given widget, and callers hold the proxy instead of the
         * real widget.
         */
        fun <T> wrap(real: SecondaryWidget<T>): SecondaryWidget<T> {
            return PlayerUniteWidgetProxy(real)
        }
    }
}
