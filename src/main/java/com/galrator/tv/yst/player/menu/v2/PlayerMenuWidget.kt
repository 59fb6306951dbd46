/*
 * Runs a player menu shown as a row of tabs over a ViewPager of menu panels, with a FollowMenuBase
 * panel above them, and steers remote-control keys between these three areas. focusState records
 * which area has focus: moveUp walks it from tabs to page content to the upper panel, and moveDown
 * walks it back. The resolve and quality listener only sets refreshPending, and the tabs are
 * rebuilt on the next onWidgetShow. bindPlayerContainer must run before createContentView, which
 * reads playerContainer; createContentView registers the listeners that onRelease removes.
 */
package com.galrator.tv.yst.player.menu.v2

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.core.KeyEventHandler
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import com.google.android.material.tabs.TabLayout
import com.galrator.tv.yst.player.facade.menu.PlayerMenuPagerAdapter
import com.galrator.tv.yst.player.menu.FollowMenuBase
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
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class PlayerMenuWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: PlayerMenuPagerAdapter

    private var focusState = 0 // 0: TABS, 1: CONTENT, 2: VIEW
    /**
     * Set by resolveListener and cleared in onWidgetShow once the tabs have been rebuilt, so a
     * rebuild happens only while the menu is being shown.
     */
    private var refreshPending = false

    private lateinit var upperView: FollowMenuBase

    private lateinit var playerContainer: PlayerContainer
    private val menuServiceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    private val controlClient = PlayerServiceManager.Client<PlayerMenuService>()

    /**
     * Returns null when the director service or its event bus is absent, so callers skip the
     * dispatch instead of failing.
     */
    private fun getEventBus(): PlayerEventBus? = playerContainer.videoPlayDirectorService?.playerEventBus

    private fun populateTabs() {
        // A new PlayerMenuManager builds the panel list from the current container on every call,
        // so a rebuild reflects the latest video state.
        val panels = PlayerMenuManager(playerContainer).getMenuItems()

        tabLayout.removeAllTabs()
        panels.forEachIndexed { index, panel ->
            val tab = tabLayout.newTab().setCustomView(LayoutIds.player_menu2_tab).apply {
                (customView as TabTextView).setText(panel.title)
            }
            // Only the first tab is added as selected.
            tabLayout.addTab(tab, index == 0)
            // Runs on each pass, so every tab added so far is restyled as focused and the first
            // tab requests focus.
            updateTabStyles(tabLayout, true, 0)
        }

        // The pager returns to page 0 before the adapter gets the new panels, so currentItem
        // cannot point past a shorter list.
        viewPager.setCurrentItem(0)
        pagerAdapter.replaceItems(panels)
    }

    /**
     * One object implements both listener interfaces, so a single reference is added and removed
     * for resolve and quality events.
     */
    private val resolveListener = object : IVideoResolveListener, IQualityChangedListener {
        override fun onResolveSucceed() {
            refreshPending = true
        }

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorMsg: String) {
            super.onResolveFailed(video, playableParams, errorMsg)
            refreshPending = true
        }

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorTasks: List<Task<*, *>>) {
            super.onResolveFailed(video, playableParams, errorTasks)
            refreshPending = true
        }

        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            // A failed quality switch leaves refreshPending unchanged, so the menu is not rebuilt.
            if (success) {
                refreshPending = true
            }
        }
    }

    override val tag: String = "PlayerMenuWidget2"

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = FunctionWidgetConfig.Builder()
        .persistent(true)
        .launchType(2)
        .setPriority(0)
        .setChronosLevel(0)
        .build()

    override fun dispatchKeyEvent(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (isShowing) {
            // Back (4) and Menu (82) are handled on key up (action 1): they ask the menu service
            // to dispatch its completion event and consume the key. Any other key while showing
            // calls hideWidgetDelayed first.
            if (keyCode in listOf(4, 82) && event.action == 1) {
                controlClient.service?.dispatchCompletionEvent()
                return true
            }
            controlClient.service?.hideWidgetDelayed()
        }

        val currentPage = viewPager.currentItem
        // With no panels the count is 0 and currentItem is 0, so the key is passed on rather than
        // indexing an empty adapter.
        if (currentPage >= pagerAdapter.count) return false

        // On key down (0), up and down move focus between areas. Left and right are handled on
        // both down and up, so a panel or the upper view receives both halves. Volume keys (24,
        // 25) return false so they pass through, and any other key is consumed.
        if (event.action == 0) {
            return when (keyCode) {
                19 -> moveUp(currentPage)
                20 -> moveDown(currentPage)
                21 -> moveLeft(event, currentPage)
                22 -> moveRight(event, currentPage)
                24, 25 -> false
                else -> true
            }
        } else if (event.action == 1) {
            return when (keyCode) {
                21 -> moveLeft(event, currentPage)
                22 -> moveRight(event, currentPage)
                // DPAD center (23) and Enter (66) act only on key up.
                23, 66 -> handleSelect(event, currentPage)
                24, 25 -> false
                else -> true
            }
        }
        return true
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        playerContainer.playerServiceManager.apply {
            bindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), menuServiceClient)
            bindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java), controlClient)
        }
        // Stored only after both services are bound; createContentView and the show and dismiss
        // callbacks depend on it.
        this.playerContainer = playerContainer
    }

    protected override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.player_menu2, null)

        // The upper panel is created from the layout's ViewStub.
        upperView = FollowMenuBase.create(view.findViewById<ViewStub>(LibViewIds.view_stub)!!, playerContainer)
        tabLayout = view.findViewById<TabLayout>(LibViewIds.tab_layout)!!.apply {
            // The tab indicator is hidden; updateTabStyles marks the selected and focused tabs
            // instead.
            setSelectedTabIndicatorHeight(0)
        }

        val viewPagerObj = view.findViewById<ViewPager>(LibViewIds.view_pager)!!
        // Keeps the tab selection in step when the page changes.
        viewPagerObj.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        pagerAdapter = PlayerMenuPagerAdapter()
        viewPagerObj.adapter = pagerAdapter
        viewPager = viewPagerObj

        // Needs pagerAdapter and viewPager to be assigned, which is why it comes after the pager
        // setup.
        populateTabs()

        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoResolveListener(resolveListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(resolveListener)

        return view
    }

    override fun onRelease() {
        // onRelease can run before createContentView has assigned upperView, so the lateinit is
        // checked first.
        if (::upperView.isInitialized) upperView.release()
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoResolveListener(resolveListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(resolveListener)
        playerContainer.playerServiceManager.apply {
            unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), menuServiceClient)
            unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java), controlClient)
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        menuServiceClient.service?.removeListener(this)
        // The same event id is sent with false here and with true in onWidgetShow.
        getEventBus()?.dispatchEvent(10009, false)

        val currentPage = viewPager.currentItem
        // After hiding, tabs are drawn unfocused and focusState returns to 0, so the next show
        // starts on the tab row.
        if (currentPage < pagerAdapter.count) {
            updateTabStyles(tabLayout, false, currentPage)
            focusState = 0
        }

        // Every panel is told it is hidden, not only the current one.
        pagerAdapter.items?.forEach { it.onHide() }
        controlClient.service?.onMenuHidden()
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        if (refreshPending) {
            // After a rebuild currentItem is 0, so the restyle below focuses the first tab.
            populateTabs()
            refreshPending = false
        } else {
            val currentPage = viewPager.currentItem
            if (currentPage < pagerAdapter.count) {
                pagerAdapter.getPageItem(currentPage).onShow()
            }
        }

        // The upper panel is bound again on each show.
        upperView.bind(playerContainer)

        val currentPage = viewPager.currentItem
        if (currentPage < pagerAdapter.count) {
            updateTabStyles(tabLayout, true, currentPage)
        }

        // Registers for keys only while showing; onWidgetDismiss removes the listener.
        menuServiceClient.service?.addListener(this)
        getEventBus()?.dispatchEvent(10009, true)
    }

    /**
     * In state 0 focus goes into the current page (onSelected). In state 1 it moves to the upper
     * panel only if upperView.isAvailable; otherwise the key is still consumed and focus stays
     * put. In state 2 it returns false.
     */
    private fun moveUp(currentPage: Int): Boolean {
        when (focusState) {
            0 -> {
                updateTabStyles(tabLayout, false, currentPage)
                pagerAdapter.getPageItem(currentPage).onSelected()
                focusState = 1
            }
            1 -> {
                if (upperView.isAvailable) {
                    upperView.refreshMenu()
                    pagerAdapter.getPageItem(currentPage).release()
                    focusState = 2
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * In state 1 the page is released and the current tab regains focus. In state 0 the key is
     * consumed with no change. In state 2 the page is selected again and focusState becomes 1.
     */
    private fun moveDown(currentPage: Int): Boolean {
        when (focusState) {
            1 -> {
                pagerAdapter.getPageItem(currentPage).release()
                updateTabStyles(tabLayout, true, currentPage)
                focusState = 0
            }
            0 -> {
                // Do nothing
            }
            2 -> {
                pagerAdapter.getPageItem(currentPage).onSelected()
                focusState = 1
            }
            else -> return false
        }
        return true
    }

    private fun moveLeft(event: KeyEvent, currentPage: Int): Boolean {
        when (focusState) {
            0 -> {
                // On the tab row only key down moves pages, and key up falls through to false. At
                // page 0 the press is consumed without moving.
                if (event.action == 0) {
                    if (currentPage > 0) {
                        // Jumps without smooth scrolling, then moves focus to the matching tab.
                        viewPager.setCurrentItem(currentPage - 1, false)
                        focusTab(tabLayout, currentPage - 1)
                    }
                    return true
                }
            }
            // In states 1 and 2 the key goes to the page or the upper panel unchanged, and their
            // result decides whether it is consumed.
            1 -> return pagerAdapter.getPageItem(currentPage).handleKeyEvent(event)
            2 -> return upperView.handleKeyEvent(event)
        }
        return false
    }

    private fun moveRight(event: KeyEvent, currentPage: Int): Boolean {
        when (focusState) {
            0 -> {
                if (event.action == 0) {
                    // With 3 pages, currentPage 2 equals count - 1, so the press is consumed
                    // without moving.
                    if (currentPage < pagerAdapter.count - 1) {
                        viewPager.setCurrentItem(currentPage + 1, false)
                        focusTab(tabLayout, currentPage + 1)
                    }
                    return true
                }
            }
            1 -> return pagerAdapter.getPageItem(currentPage).handleKeyEvent(event)
            2 -> return upperView.handleKeyEvent(event)
        }
        return false
    }

    /**
     * Select has no effect on the tab row (state 0) and returns false there.
     */
    private fun handleSelect(event: KeyEvent, currentPage: Int): Boolean {
        return when (focusState) {
            1 -> pagerAdapter.getPageItem(currentPage).handleKeyEvent(event)
            2 -> upperView.handleKeyEvent(event)
            else -> false
        }
    }

    private fun focusTab(tabLayout: TabLayout, position: Int) {
        // Does nothing if the tab is missing or its custom view is not a TabTextView.
        val tabView = tabLayout.getTabAt(position)?.customView as? TabTextView
        tabView?.requestFocus()
    }

    /**
     * With focus, every tab gets the focused background and colour and the tab at position
     * requests focus. Without focus, every tab gets the normal background and colour state list,
     * and the tab at position gets setTextTypeface(true) so it stays distinct while focus is in
     * the content.
     */
    private fun updateTabStyles(tabLayout: TabLayout, hasFocus: Boolean, position: Int) {
        val tabCount = tabLayout.tabCount
        for (i in 0..tabCount) {
            val tabView = tabLayout.getTabAt(i)?.customView as? TabTextView ?: continue
            if (hasFocus) {
                if (position == i) {
                    tabView.requestFocus()
                }
                tabView.setImageBackgroundRes(LibDrawableIds.tab_bg_focused, hasFocus)
                tabView.setTextColor(ContextCompat.getColor(tabLayout.context, LibColorIds.tab_text_focused))
            } else {
                tabView.setImageBackgroundRes(LibDrawableIds.tab_bg_normal, hasFocus)
                tabView.setTextColor(ContextCompat.getColorStateList(tabLayout.context, LibColorIds.tab_text_normal))
                if (position == i) {
                    tabView.setTextTypeface(true)
                }
            }
        }
    }
}
