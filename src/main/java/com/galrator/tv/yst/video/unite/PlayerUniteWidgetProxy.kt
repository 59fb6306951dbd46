package com.galrator.tv.yst.video.unite

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import app.core.PanelConfig
import app.core.PanelController
import app.core.PlayerMenuService
import app.core.SecondaryWidget
import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlWidget
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import com.galrator.tv.yst.player.utils.postConsumed

/**
 * The panel side of a control widget. PlayerUniteControlWidget forwards focus, menu and panel calls
 * here, so nothing in this class calls those back on the widget; only the widget's own work
 * (triple connect) is passed back to it.
 *
 * Menu items in the control bar carry their PanelConfig as view tag. A centre or enter key on such
 * an item is handled here by the item's type:
 * 26 like, 27 coin and 28 favourite go to PlayerViewModel.onMenuInteractiveClick (0, 1, 2);
 * 35 switches danmaku; 37 plays the next item; 38 (back to live) is left to the widget;
 * every other type opens the settings menu. The menu key also opens the settings menu. Up from the bar enters the top
 * group above it, whose buttons take the arrows and confirm while focused; down goes on to the seek bar and the list.
 */
open class PlayerUniteWidgetProxy<T>(private val real: SecondaryWidget<T>) : PanelController<T> {

    companion object {
        /** The delay, in milliseconds, before the key tip hides itself. */
        const val DEFAULT_TIP_ID: Long = 5000L

        /** Menus and panels hide after this many milliseconds without input. */
        @JvmStatic
        fun autoHideDelay(): Long = 15000L
    }

    override var mLastFocusMenu: View? = null

    private var focusLocked = false
    /** The key whose press the top group took (its release is taken too). */
    private var topGroupKey = KeyEvent.KEYCODE_UNKNOWN
    /** Left/right are seeking: they brought the bar up, and no other key came since. */
    private var seekKeys = false
    private var panelVisible = false
    private var active = false
    private val hidePanelTask = Runnable { hidePanelNow() }

    private val widget: PlayerUniteControlWidget?
        get() = real as? PlayerUniteControlWidget

    private val container: PlayerContainer?
        get() = widget?.getMPlayerContainer()

    protected open fun menuService(): PlayerMenuService? =
        widget?.getMSecondarySettingClient()?.getService()

    /** True while the settings menu (PlayerMenuWidget) is on screen. */
    open val isSecondarySettingShowing: Boolean
        get() = menuService()?.isWidgetShowing() == true

    /** Opens the settings menu; the configuration is not used by this proxy. */
    open fun showSecondarySetting(configuration: AbsFunctionWidget.Configuration?) {
        menuService()?.showMenu()
    }

    /** Hides the settings menu at once. */
    fun dismiss() {
        menuService()?.hideWidgetDelayed(0)
    }

    override fun showSecondaryWidget() {
        showSecondarySetting(null)
    }

    override fun hideSecondaryWidget(removeWidget: Boolean) {
        if (isSecondarySettingShowing) {
            dismiss()
        }
    }

    override fun dismissWidget() {
        dismiss()
        hidePanels()
    }

    override fun isVisible(): Boolean = isSecondarySettingShowing

    /** Closes whatever panel is open; the widget calls this when the activity stops. */
    override fun onRecovered() {
        HandlerThreads.remove(0, hidePanelTask)
        panelVisible = false
        focusLocked = false
    }

    override fun showTripleConnect(data: TripleConnectData) {
        if (real !== this) real.showTripleConnect(data)
    }

    override fun hideTripleConnect() {
        if (real !== this) real.hideTripleConnect()
    }

    override fun onWidgetActive() {
        active = true
    }

    override fun onWidgetInactive() {
        active = false
        HandlerThreads.remove(0, hidePanelTask)
        panelVisible = false
        mLastFocusMenu = null
    }

    override fun canFocus(): Boolean = !focusLocked && (widget?.isShowing() ?: true)

    override fun isFocusLocked(): Boolean = focusLocked

    fun setFocusLocked(locked: Boolean) {
        focusLocked = locked
    }

    override fun focusInEp() {
        widget?.getMBottomView()?.requestCustomFocus(true, true)
    }

    /**
     * Remembers the focused menu item (a view tagged with a PanelConfig) so focus can go back to it;
     * with no such item focused the remembered item is cleared.
     */
    override fun resetFocus() {
        val focused = widget?.findFocus()
        mLastFocusMenu = if (focused?.tag is PanelConfig) focused else null
    }

    override fun resetMenu() {
        mLastFocusMenu = null
        widget?.getMMenuRecycler()?.scrollToPosition(0)
    }

    override fun setPanelVisible(visible: Boolean) {
        panelVisible = visible
    }

    override fun isDialogShowing(): Boolean = isSecondarySettingShowing

    override fun isSettingShowing(): Boolean = isSecondarySettingShowing

    override fun isPanelShowing(): Boolean = panelVisible

    fun isListPanelShowing(): Boolean = widget?.isShowingExit() == true && widget?.getMBottomView()?.visibility == View.VISIBLE

    /** The bar came up; [bySeek]: a seek brought it up, and left/right go on seeking until another key. */
    fun onBarShown(bySeek: Boolean) {
        seekKeys = bySeek
    }

    fun hidePanels() {
        if (isSecondarySettingShowing) dismiss()
        HandlerThreads.remove(0, hidePanelTask)
        panelVisible = false
    }

    fun refreshPanel() {
        widget?.refreshMenu()
    }

    override fun showPanel(source: Int, immediately: Boolean) {
        HandlerThreads.remove(0, hidePanelTask)
        (real as? PlayerControlWidget)?.panelState = source
        panelVisible = true
        container?.controlContainerService?.show()
    }

    override fun hidePanel(delay: Long) {
        HandlerThreads.remove(0, hidePanelTask)
        if (delay <= 0L) hidePanelNow() else HandlerThreads.postDelayed(0, hidePanelTask, delay)
    }

    private fun hidePanelNow() {
        panelVisible = false
        container?.controlContainerService?.hide()
    }

    override fun dispatchKeyEvent(focusOwner: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.action == KeyEvent.ACTION_UP) showSecondarySetting(null)
            return true
        }
        val isConfirm = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        // On the bottom list (a season's episodes, related videos) left/right step its cards and a confirm goes to the
        // focused card, which plays it (the seek bar's handler would seek or pause instead); each press puts off the
        // controls' hide, so the list stays while the remote moves on it.
        val bottom = widget?.getMBottomView()?.takeIf { it.hasFocus() }
        if (bottom != null && (isConfirm || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (event.action == KeyEvent.ACTION_DOWN) container?.controlContainerService?.show()
            return (if (isConfirm) bottom.findFocus() else bottom).dispatchKeyEvent(event)
        }
        // On the bar's menu row (like, coin, favourite, settings, danmaku) left/right move between its items, as on the
        // bottom list (the bar stays up while the remote moves on it); the confirm below acts on the focused one. Left
        // and right that brought the bar up (a seek) go on seeking until another key.
        val arrow = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        if (!arrow) seekKeys = false
        val row = widget?.takeIf { !seekKeys && it.isShowing() }?.getMMenuRecycler()?.takeIf { it.hasFocus() }
        if (row != null && arrow) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                container?.controlContainerService?.show()
                val direction = if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) View.FOCUS_LEFT else View.FOCUS_RIGHT
                FocusFinder.getInstance().findNextFocus(row, row.findFocus(), direction)?.requestFocus()
            }
            return true
        }
        if (dispatchTopGroupKey(keyCode, isConfirm, event)) return true
        if (!isConfirm) return false
        val focused = focusOwner?.findFocus() ?: widget?.findFocus()
        val item = focused?.tag as? PanelConfig ?: return false
        // The down event is swallowed too, so the player does not pause under a menu item.
        if (event.action != KeyEvent.ACTION_UP) return true
        mLastFocusMenu = focused
        return onMenuClick(item)
    }

    /**
     * The top group (the uploader and its follow button, search, back home) lies above the bar's menu row: up from the
     * bar enters it; in it the arrows move between its buttons (down back to the bar) and a confirm clicks the focused
     * one, as the player's other button rows take their keys (FeedButtonWidget). Down goes on from the menu row to the
     * seek bar and from it into the bottom list (PlayerUniteControlWidget.onGlobalFocusChanged). The release of a key
     * whose press was taken here is taken too: the seek bar's handler would open the settings menu on an up/down release.
     * A press taken here puts off the controls' hide, as one on the menu row does.
     */
    private fun dispatchTopGroupKey(keyCode: Int, isConfirm: Boolean, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == topGroupKey) {
            topGroupKey = KeyEvent.KEYCODE_UNKNOWN
            if (isConfirm) widget?.findFocus()?.performClick()
            return true
        }
        val bar = widget?.takeIf { event.action == KeyEvent.ACTION_DOWN && it.isShowing() } ?: return false
        val top = bar.getMTopGroupLayout() ?: return false
        val focused = bar.findFocus() ?: return false
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> 0
        }
        if (top.hasFocus() && (isConfirm || direction != 0)) {
            if (direction != 0) FocusFinder.getInstance().findNextFocus(bar, focused, direction)?.requestFocus()
        } else if (direction == View.FOCUS_DOWN) {
            val seekBar = bar.getMProgressBar()?.takeIf { it.isShown }
            when {
                seekBar != null && bar.getMMenuRecycler()?.hasFocus() == true -> seekBar.requestFocus()
                seekBar?.hasFocus() == true && bar.getMBottomView()?.isShown == true -> focusInEp()
                else -> return false
            }
        } else {
            val next = if (direction == View.FOCUS_UP) FocusFinder.getInstance().findNextFocus(bar, focused, direction) else null
            if (next == null || generateSequence<View>(next) { it.parent as? View }.none { it === top }) return false
            next.requestFocus()
        }
        container?.controlContainerService?.show()
        topGroupKey = keyCode
        return true
    }

    /** Runs a control-bar menu item; returns false for types the widget handles itself. */
    protected open fun onMenuClick(item: PanelConfig): Boolean {
        val activity = widget?.context as? FragmentActivity
        when (item.text) {
            "26" -> activity?.let { PlayerViewModel.get(it).onMenuInteractiveClick(0) }
            "27" -> activity?.let { PlayerViewModel.get(it).onMenuInteractiveClick(1) }
            "28" -> activity?.let { PlayerViewModel.get(it).onMenuInteractiveClick(2) }
            "35" -> toggleDanmaku(activity)
            "37" -> container?.videoPlayDirectorService?.playNext(false)
            "38" -> return false
            else -> showSecondarySetting(null)
        }
        return true
    }

    private fun toggleDanmaku(activity: FragmentActivity?) {
        val pc = container ?: return
        val shown: Boolean
        if (pc.useLiteDanmaku()) {
            val lite = pc.getLiteDanmakuService()
            shown = !lite.isDanmakuShow()
            if (shown) lite.show(true) else lite.hide(true)
        } else {
            val danmaku = pc.getDanmakuService()
            shown = !danmaku.isShown
            if (shown) danmaku.show(true) else danmaku.hide(true)
        }
        activity?.let { PlayerViewModel.get(it).danmakuShown.postConsumed(shown) }
    }
}
