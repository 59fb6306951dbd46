/*
 * Shows a tab strip above a NoAnimViewPager whose pages are HorizontalModuleView rows, one per
 * ModuleData, created by TabPagerAdapter. setData installs the adapter, picks the opening page,
 * links the tab strip and then registers this view as page listener. Keys are routed by where
 * focus sits: DPAD_DOWN on the tabs enters the current page, while keys on the pager go to that
 * page first and DPAD_UP falls back to the selected tab.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.other.PlayerExitHelper
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 带 Tab 的模块
 */
open class TabModuleView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    playerContainer: PlayerContainer?,
    autoPlayCard: AutoPlayCard?,
) : LinearLayout(context, attrs, defStyle), CustomFocusRequester, ViewPager.OnPageChangeListener {

    constructor(
        context: Context,
        attrs: AttributeSet?,
        playerContainer: PlayerContainer?,
        autoPlayCard: AutoPlayCard?,
    ) : this(
        context,
        attrs,
        0,
        playerContainer,
        autoPlayCard
    )

    /**
     * These are declared above init, so their null initializers run first and init's assignments
     * are not overwritten.
     */
    protected var playerContainer: PlayerContainer? = null
    protected var autoPlayCard: AutoPlayCard? = null

    protected var tabLayout: TvTabLayout? = null
    protected var viewPager: NoAnimViewPager? = null

    /**
     * The open initViews and getLayout run here, before any subclass property initializer, so
     * overrides cannot rely on subclass fields.
     */
    init {
        this.autoPlayCard = autoPlayCard
        this.playerContainer = playerContainer
        initViews()
    }

    private val isTabLayoutFocused: Boolean
        get() = tabLayout?.hasFocus() == true
    private val isViewPagerFocused: Boolean
        get() = viewPager?.hasFocus() == true

    override fun clearCustomFocus() {
        tabLayout?.clearFocus()
        // Walks every page view the pager holds as a child, not only currentView, and skips
        // children that are not HorizontalModuleView.
        for (i in 0 until (viewPager?.childCount ?: 0)) {
            val horizontalModuleView = viewPager?.getChildAt(i) as? HorizontalModuleView ?: continue
            horizontalModuleView.clearCustomFocus()
        }
    }

    /**
     * When canApdapter is true, focus goes to the selected tab. When it is false, the request goes
     * to the current page, with canApdapter raised to true if fromResume is set: (false, true)
     * reaches the page as (true, true), and (false, false) passes through unchanged.
     */
    override fun requestCustomFocus(canApdapter: Boolean, fromResume: Boolean) {
        var canApdapter = canApdapter
        if (canApdapter) {
            tabLayout?.selectedTab?.requestFocus()
        } else {
            if (fromResume) {
                canApdapter = true
            }
            ((viewPager?.adapter as? TabPagerAdapter)?.currentView as? HorizontalModuleView)
                ?.requestCustomFocus(canApdapter, fromResume)
        }
    }

    /**
     * Locking focus parks it on the tab strip's first child. Unlocking sends canApdapter false to
     * requestCustomFocus, which targets the current page.
     */
    override fun setFocusLocked(focusLocked: Boolean) {
        if (focusLocked) {
            if ((tabLayout?.childCount ?: 0) > 0) {
                tabLayout?.getChildAt(0)?.requestFocus()
            }
        } else {
            requestCustomFocus(focusLocked)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Whenever KeyReduceHelper.reduceSpeed() returns true, the event is consumed before any
        // handler sees it.
        if (KeyReduceHelper.reduceSpeed()) return true
        if (isTabLayoutFocused) {
            if (handleDownKey(event)) {
                return true
            }
        } else if (isViewPagerFocused) {
            if (handleUpKey(event)) {
                return true
            }
        } else {
            // With focus on neither the tabs nor the pager, a focused direct child tagged "fake"
            // swallows every key.
            val focusedChild = focusedChild
            if (focusedChild?.tag == "fake") return true
        }
        return super.dispatchKeyEvent(event)
    }

    open fun handleDownKey(event: KeyEvent?): Boolean {
        if (event?.keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false
        }
        (viewPager?.adapter as? TabPagerAdapter)?.currentView?.run {
            if (this is HorizontalModuleView) {
                this.requestCustomFocus(true)
            }
        }
        // DPAD_DOWN is consumed even when there is no HorizontalModuleView page to take focus, so
        // default focus search never moves focus off the tabs with that key.
        return true
    }

    /**
     * The current page gets the event first. Only if the page does not consume it does DPAD_UP
     * move focus to the selected tab, and a false result lets the default dispatch run.
     */
    open fun handleUpKey(event: KeyEvent?): Boolean {
        val isDispatchKeyEvent = (viewPager?.adapter as? TabPagerAdapter)?.currentView?.run {
            (this as? HorizontalModuleView)?.dispatchKeyEvent(event)
        }
        if (isDispatchKeyEvent == true) {
            return true
        }
        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP &&
            tabLayout?.selectedTab?.requestFocus() == true
        ) {
            return true
        }
        return false
    }

    open fun getLayout(): Int {
        return LayoutIds.tab_module_view
    }

    open fun initViews() {
        orientation = VERTICAL
        inflate(context, getLayout(), this)
        // The inflated layout must hold a TvTabLayout and a NoAnimViewPager under these ids; a
        // view of another class fails the cast at assignment.
        tabLayout = findViewById(ViewIds.tab_layout)
        viewPager = findViewById(ViewIds.view_pager)
    }

    /**
     * Nothing happens for an empty adapter or one that is not a TabPagerAdapter. Otherwise,
     * listTypes [1, 3, 8] with epType 3 select page 1, and no match selects page 0.
     */
    fun selectCurrentItem() {
        if ((viewPager?.adapter?.count ?: 0) > 0) {
            val pagerAdapter = viewPager?.adapter as? TabPagerAdapter
            pagerAdapter?.run { viewPager?.currentItem = findPlayingIndex() ?: 0 }
        }
    }

    override fun onPageSelected(position: Int) {
        (viewPager?.adapter as? TabPagerAdapter)?.run {
            (currentView as? HorizontalModuleView)?.scrollToRelatedItem()
        }
    }

    open fun setData(sealedBase: SealedBase?) {
        if (sealedBase !is TabModuleData) return
        val data = sealedBase
        val pagerAdapter = TabPagerAdapter(data.itemData, playerContainer)
        viewPager?.adapter = pagerAdapter
        // The opening page is the first with a selection and a listType other than 8: for
        // (selectedPosition, listType) pairs (-1,1), (2,8), (0,1) that is page 2. No match yields
        // -1, which ViewPager clamps to page 0, and null itemData yields 0.
        val index = data.itemData?.indexOfFirst {
            it.selectedPosition != -1 && it.listData?.listType != 8
        }
        viewPager?.setCurrentItem(index ?: 0)
        tabLayout?.setupWithViewPager(viewPager)
        // The listener is added after setCurrentItem, so the opening selection does not trigger
        // onPageSelected.
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    open class TabPagerAdapter(
        val items: List<ModuleData>?,
        private val playerContainer: PlayerContainer?
    ) : PagerAdapter(), TabInfoProvider {

        // 当前正在显示的view
        var currentView: View? = null
            /**
             * Only setPrimaryItem writes this, so it stays null until the pager first sets a
             * primary item.
             */
            private set

        val playerContainer2: PlayerContainer?
            get() = playerContainer

        override fun getEpType(): Int {
            val directorService = playerContainer?.videoPlayDirectorService ?: return -1
            // This compares the declared superclass of TvPlayableParams, not the current params
            // object, so it passes or throws the same way on every call.
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            val currentPlayableParams = directorService.currentPlayableParamsV2
            // Returns -1 when there is no director service, when the current params are not
            // TvPlayableParams, or when their epType is null.
            return if (currentPlayableParams is TvPlayableParams) {
                currentPlayableParams.epType ?: -1
            } else {
                -1
            }
        }

        override fun getEpId(): Long? {
            val directorService = playerContainer?.videoPlayDirectorService ?: return null
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            val currentPlayableParams = directorService.currentPlayableParamsV2
            return if (currentPlayableParams is TvPlayableParams) {
                currentPlayableParams.epId
            } else {
                null
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence {
            return items?.get(position)?.listData?.run {
                listName
            } ?: ""
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ctx = container.context
            val moduleView = HorizontalModuleView(ctx, true, this)
            val pLp = ViewPager.LayoutParams().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Wrap-content height lets NoAnimViewPager measure the page at its natural height.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            container.addView(moduleView, pLp)

            // Without a player container, canAutoCommit is false. autoCard is the current video's
            // extra only when that extra is an AutoPlayCard, and null otherwise.
            val canAutoCommit =
                playerContainer?.let { PlayerExitHelper.isSerialOrBangumiCard(it) } ?: false
            val autoCard =
                playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
            moduleView.bind(items?.get(position), Pair(canAutoCommit, autoCard), null, Play())
            return moduleView
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // 记录当前正在显示的view
            currentView = obj as? View
        }

        /**
         * 返回当前播放剧集的index，用于选中用
         */
        fun findPlayingIndex(): Int? {
            // getEpType is evaluated again for each item. With no player it returns -1, so only a
            // page whose listType is -1 could match, and no match gives null.
            return items?.withIndex()?.firstOrNull {
                it.value.listData?.listType == getEpType()
            }?.index
        }
    }

    /**
     * TabPagerAdapter implements this to expose the type and id of the playing episode, read from
     * the player.
     */
    interface TabInfoProvider {
        fun getEpType(): Int
        fun getEpId(): Long?
    }

    companion object
}
