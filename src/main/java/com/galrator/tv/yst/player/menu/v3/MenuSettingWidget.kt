/*
 * Shows a persistent player menu as a row of tabs over a pager of panels, and drives both with
 * D-pad keys while it is visible. bindPlayerContainer must run before createContentView, which
 * builds the tabs and pages from PlayerMenuManager's items and registers a listener that marks the
 * menu stale. onWidgetShow rebuilds the tabs when the menu is stale, or else calls onShow on the
 * current page, and then subscribes to key events. onWidgetDismiss unsubscribes, restores the tab
 * styling and calls onHide on every panel. A two-valued focusState decides whether left and right
 * switch tabs or go to the current page, while up and down move focus between the two.
 */
package com.galrator.tv.yst.player.menu.v3

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import app.core.KeyEventHandler
import app.core.PlayerKeyEventService

import com.google.android.material.tabs.TabLayout
import com.galrator.tv.yst.player.facade.menu.PlayerMenuPagerAdapter
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.widget.TabTextView
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class MenuSettingWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler {

    private lateinit var playerContainer: PlayerContainer
    private lateinit var pagerAdapter: PlayerMenuPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    /**
     * Filled by bindService in bindPlayerContainer. Its service may be null, so show and dismiss
     * use ?. when adding or removing this widget as a key listener.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()

    // 0: focus is on the tabs, 1: focus is inside the current page
    private var focusState: Int = 0

    private val widgetTag = "MenuSettingWidget"
    /**
     * Built once here and returned unchanged by getFunctionWidgetConfig on every call.
     */
    private val widgetConfig = FunctionWidgetConfig.Builder()
        .persistent(true)
        .launchType(2)
        .setPriority(0)
        .setChronosLevel(0)
        .build()

    /**
     * Set by VideoStateListener and consumed by onWidgetShow, which rebuilds once and then clears
     * it, so a change made while the menu is visible only shows up on the next show.
     */
    private var needsRefresh = false
    private val resolveListener = VideoStateListener()

    /**
     * One instance serves both listener interfaces, so the same object is added in
     * createContentView and removed in onRelease.
     */
    private inner class VideoStateListener : IVideoResolveListener, IQualityChangedListener {
        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            // A failed quality switch leaves the menu as it is; only a successful one marks it
            // stale.
            if (success) {
                needsRefresh = true
            }
        }

        override fun onResolveSucceed() {
            needsRefresh = true
        }

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorMsg: String) {
            super.onResolveFailed(video, playableParams, errorMsg)
            needsRefresh = true
        }
    }

    /**
     * Must come before createContentView, which reads the lateinit playerContainer; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        playerContainer.playerServiceManager.let {
            it.bindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        }
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        val layoutInflater = LayoutInflater.from(context)
        val container = layoutInflater.inflate(LayoutIds.menu_setting_widget, null)
        tabLayout = container.findViewById(LibViewIds.tab_layout)!!
        // A zero indicator height hides the underline, so the selected tab is shown only through
        // TabTextView styling.
        tabLayout.setSelectedTabIndicatorHeight(0)
        viewPager = container.findViewById(LibViewIds.view_pager)!!
        // Keeps the tab selection in step with page changes, including those made by
        // setCurrentItem in the left and right handlers.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        pagerAdapter = PlayerMenuPagerAdapter()
        viewPager.adapter = pagerAdapter
        // populateTabs needs tabLayout, viewPager and pagerAdapter to be assigned already, so it
        // runs after them.
        populateTabs()
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoResolveListener(resolveListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(resolveListener)
        return container
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return widgetConfig
    }

    override val tag: String get() {
        return widgetTag
    }

    /**
     * Undoes the listener registrations from createContentView and the service binding from
     * bindPlayerContainer.
     */
    override fun onRelease() {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoResolveListener(resolveListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(resolveListener)
        playerContainer.playerServiceManager.let {
            it.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        val serviceClient = serviceClient.service
        serviceClient?.removeListener(this)
        val eventBus = playerEventBus
        eventBus?.dispatchEvent(10009, false)
        // The bounds check skips styling when the adapter has no pages; for an empty menu, count
        // is 0 and currentItem is 0.
        val index = viewPager.currentItem
        if (index < pagerAdapter.count) {
            updateTabStyles(tabLayout, false, index)
            // Reset so that the next show starts with focus on the tabs.
            focusState = 0
        }
        for (panel in pagerAdapter.items) {
            panel.onHide()
        }
    }

    private fun populateTabs() {
        // A new manager is built on each call, so a rebuild picks up whatever items it reports at
        // that moment.
        val menuItems = PlayerMenuManager(playerContainer).getMenuItems()
        tabLayout.removeAllTabs()
        for (index in 0 until menuItems.size) {
            val panel = menuItems[index]
            val newTab = tabLayout.newTab().setCustomView(LayoutIds.player_menu2_tab)
            (newTab.customView as TabTextView).setText(panel.title)
            // Only the first tab is added as selected; with three items, tabs 0, 1 and 2 are added
            // and tab 0 is selected.
            tabLayout.addTab(newTab, index == 0)
            updateTabStyles(tabLayout, true, 0)
        }
        // Set before the adapter gets its new list, so every rebuild lands on page 0.
        viewPager.currentItem = 0
        pagerAdapter.replaceItems(menuItems)
    }

    /**
     * Handles DPAD_DOWN. In page focus it calls release on the current page, styles the tabs as
     * focused with the selected one requesting focus, and returns to tab focus. On the tabs it
     * just consumes the key, and any other focusState value leaves the key unhandled.
     */
    private fun exitContentFocus(position: Int): Boolean {
        when (focusState) {
            0 -> return true
            1 -> {
                pagerAdapter.getPageItem(position).release()
                updateTabStyles(tabLayout, true, position)
                focusState = 0
            }
            else -> return false
        }
        return true
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // A rebuild replaces the pages, so onShow on the current page is only called when the
        // existing pages are kept.
        if (needsRefresh) {
            populateTabs()
            needsRefresh = false
        } else {
            val currentItem = viewPager.currentItem
            if (currentItem < pagerAdapter.count) {
                pagerAdapter.getPageItem(currentItem).onShow()
            }
        }
        // Read again because a rebuild above resets currentItem to 0.
        var currentItem = viewPager.currentItem
        if (currentItem < pagerAdapter.count) {
            updateTabStyles(tabLayout, true, currentItem)
        }
        val serviceClient = serviceClient.service
        serviceClient?.addListener(this)
        val eventBus = playerEventBus
        eventBus?.dispatchEvent(10009, true)
    }

    /**
     * Left and right are routed on both ACTION_DOWN and ACTION_UP. In tab focus only ACTION_DOWN
     * moves between tabs, while in page focus both actions go to the page. Select keys are acted
     * on only at ACTION_UP.
     */
    override fun dispatchKeyEvent(receiver: View?, keyCode: Int, event: KeyEvent): Boolean {
        val currentItem = viewPager.currentItem
        // Returns early on an empty adapter, so getPageItem is never asked for an index it does
        // not hold.
        if (currentItem >= pagerAdapter.count) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Up moves focus into the page and down returns it to the tabs.
                KeyEvent.KEYCODE_DPAD_DOWN -> return exitContentFocus(currentItem)
                KeyEvent.KEYCODE_DPAD_UP -> return enterContentFocus(currentItem)
                KeyEvent.KEYCODE_DPAD_LEFT -> return handleLeftKey(event, currentItem)
                KeyEvent.KEYCODE_DPAD_RIGHT -> return handleRightKey(event, currentItem)
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> return handleSelectKey(event, currentItem)
                KeyEvent.KEYCODE_DPAD_LEFT -> return handleLeftKey(event, currentItem)
                KeyEvent.KEYCODE_DPAD_RIGHT -> return handleRightKey(event, currentItem)
                else -> return false
            }
        }
        return false
    }

    private fun handleRightKey(event: KeyEvent, position: Int): Boolean {
        when (focusState) {
            0 -> {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                // On the last tab the key is still consumed but nothing moves; with 4 tabs at
                // position 3, the test 3 < 3 fails.
                if (position < pagerAdapter.count - 1) {
                    // Passing false switches the page without a smooth scroll, the page-change
                    // listener updates the tab selection, and focusTab then moves focus to the new
                    // tab.
                    viewPager.setCurrentItem(position + 1, false)
                    focusTab(tabLayout, position + 1)
                }
                return true
            }
            1 -> return pagerAdapter.getPageItem(position).handleKeyEvent(event)
            else -> return false
        }
    }

    private fun handleLeftKey(event: KeyEvent, position: Int): Boolean {
        when (focusState) {
            0 -> {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                // At position 0 the key is consumed without moving, just as on the last tab for
                // the right key.
                if (position > 0) {
                    viewPager.setCurrentItem(position - 1, false)
                    focusTab(tabLayout, position - 1)
                }
                return true
            }
            1 -> return pagerAdapter.getPageItem(position).handleKeyEvent(event)
            else -> return false
        }
    }

    /**
     * Null when the director service is null, in which case show and dismiss skip the event
     * dispatch.
     */
    private val playerEventBus: PlayerEventBus?
        get() {
            val service = playerContainer.videoPlayDirectorService
            return service?.playerEventBus
        }

    /**
     * With isFocused true, every tab gets the focused background and text colour and the selected
     * tab requests focus. With false, every tab gets the unfocused background and the selector
     * colour list, and only the selected tab gets setTextTypeface(true).
     */
    private fun updateTabStyles(tabLayout: TabLayout, isFocused: Boolean, selectedPosition: Int) {
        val count = tabLayout.tabCount
        for (index in 0..count) {
            val tab = tabLayout.getTabAt(index)
            val tabView = tab?.customView
            val textView: TabTextView? = if (tabView is TabTextView) tabView else null

            textView?.let { view ->
                if (isFocused) {
                    if (selectedPosition == index) {
                        view.requestFocus()
                    }
                    view.setImageBackgroundRes(LibDrawableIds.tab_bg_focused, true)
                    view.setTextColor(ContextCompat.getColor(tabLayout.context, LibColorIds.tab_text_focused))
                } else {
                    view.setImageBackgroundRes(LibDrawableIds.tab_bg_unfocused, false)
                    view.setTextColor(ContextCompat.getColorStateList(tabLayout.context, LibColorIds.tab_text_selector))
                    if (selectedPosition == index) {
                        view.setTextTypeface(true)
                    }
                }
            }
        }
    }

    /**
     * Handles DPAD_UP from tab focus by styling the tabs as unfocused, calling onSelected on the
     * current page and setting focusState to 1. Another up press while already in the page is
     * consumed with no change.
     */
    private fun enterContentFocus(viewPagerVal: Int): Boolean {
        when (focusState) {
            1 -> return true
            0 -> {
                updateTabStyles(tabLayout, false, viewPagerVal)
                pagerAdapter.getPageItem(viewPagerVal).onSelected()
                focusState = 1
                return true
            }
            else -> return false
        }
    }

    /**
     * In tab focus the select keys are left unhandled; only inside a page are they forwarded to
     * it.
     */
    private fun handleSelectKey(event: KeyEvent, viewPagerVal: Int): Boolean {
        if (focusState == 1) {
            return pagerAdapter.getPageItem(viewPagerVal).handleKeyEvent(event)
        }
        return false
    }

    /**
     * Moves focus to the tab at position without restyling it; a missing tab or a custom view that
     * is not a TabTextView does nothing.
     */
    private fun focusTab(tabLayout: TabLayout, position: Int) {
        val tab = tabLayout.getTabAt(position)
        val tabView = tab?.customView
        val textView = if (tabView is TabTextView) tabView else null
        textView?.requestFocus()
    }
}
