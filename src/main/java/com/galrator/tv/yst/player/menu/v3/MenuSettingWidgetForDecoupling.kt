/*
 * Runs the player's settings menu widget, which shows a list of top-level menu panels and swaps it
 * for one panel's detail list inside the same view. bindPlayerContainer binds three player
 * services and stores the container; createContentView then inflates the layout and registers a
 * resolve and quality listener. onWidgetShow either builds the main list or opens a single detail
 * panel straight from a configuration, and registers the widget for key events. dispatchKeyEvent
 * drives all navigation on key-up, using which of the two lists is visible as the current mode.
 * selectedIndex and currentMenu track the chosen panel across these steps, and onWidgetDismiss
 * clears them, drops both adapters and stops key handling.
 */
package com.galrator.tv.yst.player.menu.v3

import android.content.Context
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.KeyEventHandler
import app.core.PlayerKeyEventService
import app.core.PlayerMenuReporter
import app.core.PlayerReportHelper

import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.player.facade.menu.BaseRecyclerViewTabInfo
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menudata.MoreMenuData
import com.galrator.tv.yst.video.ui.menudata.PlayModeMenuPresenter
import com.galrator.tv.yst.video.ui.menudata.QualityMenuData
import com.galrator.tv.yst.video.ui.menudata.SpeedMenuData
import com.galrator.tv.yst.video.unite.MenuAutoHideController
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.LibViewIds

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * Serves as both the key handler registered with PlayerKeyEventService and the click listener for
 * main-menu rows. onClick expects each row view to carry an Int under menuIndexTag and a MenuPanel
 * under menuDataTag.
 */
class MenuSettingWidgetForDecoupling(context: Context) :
    AbsFunctionWidget(context), KeyEventHandler, View.OnClickListener {
    /**
     * Assigned in bindPlayerContainer; reading it earlier, as createContentView does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer
    private var titleView: TextView? = null
    private var menuList: RecyclerView? = null
    private var detailList: RecyclerView? = null
    private var contentView: View? = null
    /**
     * The panel whose detail list was opened last; when the main list is empty, selectedMenu falls
     * back to it.
     */
    private var currentMenu: MenuPanel? = null

    /**
     * Only ever set to true: after a resolve succeeds or fails, or after a successful quality
     * change; this class never resets it.
     */
    private var qualityReady = false
    /**
     * Adapter position in the main list of the panel last clicked; it is reset to 0 on dismiss and
     * also used as the child index when restoring focus.
     */
    private var selectedIndex = 0

    /**
     * Spacing in pixels, read once at construction and exposed through getItemOffset.
     */
    private val itemOffset = TvUtils.getDimensionPixelSize(DimenRes.menuItemSpacing)

    private inner class QualityResolveListener : IVideoResolveListener, IQualityChangedListener {
        override fun onQualityChanged(qn: Int, succeed: Boolean, reason: Int) {
            // A failed change leaves the flag as it was instead of clearing it.
            if (succeed) qualityReady = succeed
        }

        override fun onResolveSucceed() {
            qualityReady = true
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorMsg: String
        ) {
            super.onResolveFailed(video, playableParams, errorMsg)
            // A failed resolve marks the flag ready just like a successful one.
            qualityReady = true
        }
    }

    /**
     * With main items present this is the item at selectedIndex, or null when the index is out of
     * range or the item is not a MenuPanel; otherwise it is currentMenu, as on the configuration
     * path, where the main adapter is never set.
     */
    private val selectedMenu: MenuPanel?
        get() {
            return if (hasMenuItems()) {
                (menuList?.adapter as? MultiTypeAdapter)?.items?.getOrNull(selectedIndex) as? MenuPanel
            } else {
                currentMenu
            }
        }

    private val widgetServiceClient: PlayerServiceManager.Client<PlayerKeyEventService> = PlayerServiceManager.Client()
    val menuServiceClient: PlayerServiceManager.Client<MenuAutoHideController> = PlayerServiceManager.Client()
    private val topMenuServiceClient: PlayerServiceManager.Client<PlayerControlServiceDispatcher> = PlayerServiceManager.Client()
    /**
     * Null when the director service or its event bus is missing, so dispatches through it quietly
     * do nothing.
     */
    private val playerEventBus: PlayerEventBus?
        get() = mPlayerContainer.videoPlayDirectorService?.playerEventBus

    /**
     * Lazy, so a single decoration instance is created on first use and shared by both lists.
     */
    private val itemDecorationLazy = lazy {
        MenuItemItemDecoration(this)
    }
    private val itemDecoration: MenuItemItemDecoration get() = itemDecorationLazy.value

    private var defaultTitle = "设置"
    private val widgetTag = "MenuSettingWidget"
    private val functionConfig = FunctionWidgetConfig.Builder().persistent(true)
        .launchType(2)
        .setPriority(0)
        .setChronosLevel(0).build()

    /**
     * Counts as empty when the list or its adapter is null, which is the case after dismiss and on
     * the configuration path.
     */
    private fun hasMenuItems(): Boolean = (menuList?.adapter?.itemCount ?: 0) > 0

    private val qualityListener = QualityResolveListener()

    /**
     * The three clients are filled in by the service manager; onRelease unbinds the same
     * descriptors with the same clients.
     */
    override fun bindPlayerContainer(container: PlayerContainer) {
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), widgetServiceClient
        )
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(MenuAutoHideController::class.java), menuServiceClient
        )
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java), topMenuServiceClient
        )
        mPlayerContainer = container
    }

    /**
     * The listeners added here are removed in onRelease; this needs mPlayerContainer, so
     * bindPlayerContainer must run first.
     */
    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.menuSettingWidget, null)
        contentView = view
        titleView = view.findViewById(LibViewIds.menuTitle)
        menuList = view.findViewById(LibViewIds.menuList)
        detailList = view.findViewById(LibViewIds.detailList)

        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoResolveListener(qualityListener)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(qualityListener)
        return view
    }

    /**
     * Builds a fresh PlayerMenuManager and item list on every main-menu show; the
     * itemDecorationCount check keeps repeated shows from stacking decorations.
     */
    private fun setupMenuAdapter() {
        titleView?.text = defaultTitle
        val data = PlayerMenuManager(mPlayerContainer).getMenuItems()
        menuList?.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(itemDecoration)
            }
            adapter = MultiTypeAdapter().apply {
                register(MenuPanel::class.java, MenuItemViewBinder(this@MenuSettingWidgetForDecoupling))
                items = ArrayList()
                set(data)
            }
        }
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = functionConfig

    override val tag: String get() = widgetTag

    /**
     * Returns false, letting other handlers see the key, when the content view is missing, the
     * widget is hidden or the key is outside the handled set.
     */
    override fun dispatchKeyEvent(child: View?, keyCode: Int, event: KeyEvent): Boolean {
        val parent = contentView as? ViewGroup ?: return false
        if (!isShowing || keyCode !in listOf(
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_ESCAPE,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN
            )
        ) {
            return false
        }

        // Down and repeat events for handled keys are consumed but ignored, so each press acts
        // exactly once, on release.
        if (event.action != KeyEvent.ACTION_UP) return true

        when {
            keyCode in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE) -> {
                // From a detail list opened out of the main menu, Back returns to the main list
                // instead of closing, and lifts the auto-hide suppression that showDetailMenu set.
                if (isDetailVisible() && hasMenuItems()) {
                    menuServiceClient.service?.setSuppressed(false)
                    detailList?.visibility = View.GONE
                    menuList?.visibility = View.VISIBLE
                    titleView?.text = defaultTitle
                    focusMenuList()
                    return true
                }

                // Back closes the widget from the main list, or from a detail list opened by
                // configuration, where there is no main list to return to.
                if (isMenuVisible() || !hasMenuItems()) {
                    menuServiceClient.service?.hide()
                }
            }

            keyCode in listOf(
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            ) -> {
                // In the main list, confirm clicks the focused row, which reaches onClick; in a
                // detail list it applies the focused row to the selected panel.
                if (isMenuVisible()) {
                    parent.findFocus()?.performClick()
                } else if (isDetailVisible()) {
                    val focused = detailList?.findFocus()
                    if (focused != null) {
                        val newPosition = detailList?.getChildAdapterPosition(focused)
                        if (newPosition != null && newPosition >= 0) {
                            (selectedMenu as? BaseRecyclerViewTabInfo)?.apply {
                                // The panel's default position is treated as the current choice;
                                // -1 when the panel is not a PlayerMenuReporter, so any valid row
                                // counts as a new choice.
                                val oldPosition = (this as? PlayerMenuReporter<*>)?.getDefaultPosition() ?: -1
                                if (oldPosition == newPosition) {
                                    BLog.e("MenuSettingWidgetForDecoupling", "click same menu")
                                    onReselect()
                                } else {
                                    onItemSelected(focused, newPosition)
                                    // Rebinds both rows so their selected state redraws; for
                                    // example, default 1 and focused 3 rebind rows 3 and 1.
                                    detailList?.adapter?.let { detailView ->
                                        detailView.notifyItemChanged(newPosition)
                                        if (oldPosition != newPosition) {
                                            detailView.notifyItemChanged(oldPosition)
                                        } else {
                                            onReselect()
                                        }
                                    }
                                    // The top menu is refreshed only after a new choice, not on
                                    // reselect.
                                    topMenuServiceClient.service?.refreshTopMenu()
                                }
                            }
                        }
                    }
                }
            }

            // Right in the main list opens the focused panel, the same as confirm.
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isMenuVisible() -> {
                parent.findFocus()?.performClick()
            }

            else -> {
                // Remaining D-pad keys move focus by hand with FocusFinder inside the content
                // view; if no view lies in that direction, focus stays put.
                val direction = when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                    KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                    KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                    KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                    else -> null
                }
                direction?.let {
                    FocusFinder.getInstance().findNextFocus(parent, parent.findFocus(), it)?.requestFocus()
                }
            }
        }
        return true
    }

    private fun focusMenuList() {
        // Posted so it runs after the list lays out its new adapter; nothing is focused when
        // selectedIndex is not below the child count.
        menuList?.post {
            val view = menuList?.childCount?.takeIf {
                (0 until it).contains(selectedIndex)
            }?.let {
                (menuList?.getChildAt(selectedIndex))
            }

            view?.requestFocus()
        }
    }

    private fun focusDetailItem(tabInfo: MenuPanel) {
        // Focuses the panel's selected row after layout, only when that index is within the
        // current child count.
        detailList?.post {
            (tabInfo as? BaseRecyclerViewTabInfo)?.getSelectedIndex()?.takeIf {
                (0 until (detailList?.childCount ?: 0)).contains(it)
            }?.let {
                detailList?.getChildAt(it)
            }?.requestFocus()
        }
    }

    private fun isMenuVisible(): Boolean = menuList?.visibility == View.VISIBLE

    private fun isDetailVisible(): Boolean = detailList?.visibility == View.VISIBLE

    override fun onRelease() {
        mPlayerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), widgetServiceClient
        )
        mPlayerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(MenuAutoHideController::class.java), menuServiceClient
        )
        mPlayerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java), topMenuServiceClient
        )
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoResolveListener(qualityListener)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(qualityListener)
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()

        // Every main panel gets onHide, and currentMenu is cleared if it is one of them so it is
        // not hidden twice; a panel opened by configuration is hidden on the next line.
        selectedIndex = 0
        (menuList?.adapter as? MultiTypeAdapter)?.items?.forEach { item ->
            (item as? MenuPanel)?.onHide()
            if (currentMenu == item) currentMenu = null
        }
        currentMenu?.onHide()
        // Dropping the adapters makes hasMenuItems false until the next show rebuilds them.
        menuList?.adapter = null
        detailList?.adapter = null
        widgetServiceClient.service?.removeListener(this)
        // Sends the same event id as showMainMenu, with false instead of true.
        playerEventBus?.dispatchEvent(10009, false)
    }

    override fun onWidgetShow(config: AbsFunctionWidget.Configuration?) {
        super.onWidgetShow(config)
        // Clears any suppression left over from a previous detail view before choosing what to
        // show.
        menuServiceClient.service?.setSuppressed(false)

        // A null configuration opens the main list; any other configuration opens a single detail
        // list.
        if (config == null) {
            showMainMenu()
        } else {
            showForConfiguration(config)
        }
        widgetServiceClient.service?.addListener(this)
    }

    /**
     * Only main list hidden here and its adapter is never set, so Back closes the widget and
     * selectedMenu resolves to currentMenu.
     */
    private fun showForConfiguration(config: AbsFunctionWidget.Configuration) {
        detailList?.visibility = View.VISIBLE
        menuList?.visibility = View.GONE

        if (config is MenuItemConfiguration) {
            titleView?.text = config.name
            val tab = PlayerMenuManager(mPlayerContainer)
            val type = config.type ?: 0
            val name = config.name ?: ""
            // Only types 8, 7 and 14 produce a panel; any other type leaves the detail list empty
            // beneath the configured title.
            val tabInfo = when (type) {
                8, 7, 14 -> tab.createMenuItem<Any?>(type, name)

                else -> null
            }

            tabInfo?.let {
                // Passing false leaves auto-hide active, since there is no main list to return to.
                showDetailMenu(it.createPanel(), false)
            }
        }
    }

    override fun onClick(v: View?) {
        // Acts only while the main list is visible and the view carries an Int index tag; the
        // previous panel is hidden before selectedIndex moves.
        v ?: return
        if (isMenuVisible()) {
            val index = (v.getTag(ViewIds.menuIndexTag) as? Int) ?: return
            val selected = selectedMenu
            selected?.onHide()
            selectedIndex = index

            (v.getTag(ViewIds.menuDataTag) as? MenuPanel)?.let {
                reportMenuClick(it)
                showDetailMenu(it, true)
            }
        }
    }

    private fun showDetailMenu(selected: MenuPanel, isReleaseFocus: Boolean) {
        // Auto-hide is suppressed while a detail list opened from the main menu is up; the Back
        // handling in dispatchKeyEvent lifts it again.
        menuServiceClient.service?.setSuppressed(isReleaseFocus)
        currentMenu = selected
        selected.onShow()
        // currentMenu and onShow are applied before the factory runs, so when it returns null the
        // panel counts as shown while both lists stay as they were.
        val adapter = MenuAdapterFactory.createAdapter(selected) ?: return
        titleView?.text = selected.title
        menuList?.visibility = View.GONE
        detailList?.visibility = View.VISIBLE
        detailList?.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(itemDecoration)
            }
            this.adapter = adapter
            focusDetailItem(selected)
        }
    }

    private fun reportMenuClick(selected: MenuPanel) {
        // Only the four panel kinds listed below send a click report; any other panel is skipped.
        val params = hashMapOf("position_type" to "2").apply {
            PlayerReportHelper.putSpmParams(this, mPlayerContainer)
        }
        when (selected) {
            is MoreMenuData.MoreMenuPresenter -> NeuronReportHelper.reportClick("ott-platform.play-control.set-more.all.click", params)
            is PlayModeMenuPresenter -> NeuronReportHelper.reportClick("ott-platform.play-control.play-type.all.click", params)
            is QualityMenuData.QualityMenuPresenter -> NeuronReportHelper.reportClick("ott-platform.play-control.definition.all.click", params)
            is SpeedMenuData.SpeedMenuPresenter -> NeuronReportHelper.reportClick("ott-platform.play-control.double-speed.all.click", params)
        }
    }

    /**
     * Also shows the list and restores focus to selectedIndex before reporting exposure.
     */
    fun showMainMenu() {
        detailList?.visibility = View.GONE
        menuList?.visibility = View.VISIBLE
        setupMenuAdapter()
        focusMenuList()

        playerEventBus?.dispatchEvent(10009, true)

        val sb = StringBuffer()
        val data = (menuList?.adapter as? MultiTypeAdapter)?.items
        // Joins the stat params of reporter items with commas, skipping empty ones; params "a", ""
        // and "b" give "a,b", and no reporters give an empty string.
        data?.forEachIndexed { index, item ->
            if (item is PlayerMenuReporter<*>) {
                MenuV2Manager.getStatParam(item.getMenuType()).takeIf {
                    !TextUtils.isEmpty(it)
                }?.let {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(it)
                }
            }
        }
        hashMapOf("list" to sb.toString()).apply {
            PlayerReportHelper.putSpmParams(this, mPlayerContainer)
            NeuronReportHelper.reportExposure("ott-platform.play-control.assembly-set.all.show", this)
        }
    }

    /**
     * Returns the spacing computed at construction.
     */
    fun getItemOffset() = itemOffset
}
