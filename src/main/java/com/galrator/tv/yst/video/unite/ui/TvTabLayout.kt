/*
 * A horizontal TV tab strip that mirrors a ViewPager. setupWithViewPager builds one focusable Tab
 * for each adapter page, titles it from getPageTitle, and listens for page changes. Selection runs
 * both ways. A Tab that gains focus calls setSelectedTab, which moves the pager to that tab's
 * position. A page selected in the pager selects the matching tab. The layout paints its own
 * indicator under its children: a rounded highlight around the focused tab, or a short bar below
 * the selected tab, which is a gradient in the new style. D-pad left and right are caught here to
 * move focus between neighbouring tabs.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.R
import java.lang.ref.WeakReference

class TvTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {
    /**
     * Dimensions are read once at construction through TvUtils and stay fixed for the life of the
     * view.
     */
    private val tabSpacing = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_tabs_spacing)
    private val focusRadius = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_focus_radius)
    private val indicatorWidth = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_indicator_width)
    private val focusOffsetY = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_focus_offset_y)
    private val verticalPadding = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_vertical_padding)
    private val indicatorUnit = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_space_1)
    private val focusPaddingX = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_focus_padding_x)
    private val focusColor = Color.parseColor("#EEEEEE")
    private val indicatorColor = Color.parseColor("#FF6473")
    private val gradientStart = Color.parseColor("#FF6473")
    private val gradientEnd = Color.parseColor("#FE4F78")
    /**
     * List index equals Tab.position, because createTab inserts each tab at its own position while
     * tabs are built in order from 0.
     */
    private val tabs: MutableList<Tab> = ArrayList()
    private var viewPager: ViewPager? = null
    /**
     * The selected tab is null before the first selection and after resetTabs. Drawing, key
     * handling and selectedTabPosition all read it.
     */
    private var currentTab: Tab? = null
    /**
     * Chooses the padding, the indicator geometry and the gradient bar. It is also passed to every
     * Tab so their styling matches.
     */
    private var newStyle: Boolean = false
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorRect: RectF = RectF()
    /**
     * Created lazily and then reused, so the instance removed from an old pager is the same one
     * that was added to it.
     */
    private val pageChangeListener by lazy { TabLayoutOnPageChangeListener(WeakReference(this)) }

    init {
        val mHorizontalPadding = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_common_space_10)
        // Extra bottom space leaves room for the selection indicator below the tabs
        setPadding(mHorizontalPadding, focusOffsetY, mHorizontalPadding, focusOffsetY + 5 * indicatorUnit)
    }

    /**
     * Falls back to the first tab when nothing is selected, and is null only when there are no
     * tabs.
     */
    val selectedTab: Tab?
        get() = currentTab ?: tabs.firstOrNull()

    /**
     * Spacing goes only between tabs, so the first tab sits flush against the layout's padding.
     */
    private fun addTabView(tab: Tab) {
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (tab.position > 0) {
            lp.leftMargin = tabSpacing
        }
        this.addView(tab, lp)
    }

    /**
     * Order matters: the tab list and selection are cleared first, the old pager loses the
     * listener, and tabs are rebuilt before the new listener is attached. This way onPageSelected
     * never indexes a stale list. With no adapter, no tabs are created.
     */
    fun setupWithViewPager(viewPager: ViewPager?, isNewStyle: Boolean = false) {
        resetTabs()
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        this.newStyle = isNewStyle
        viewPager?.adapter?.let {
            setPagerAdapter(it)
        }
        // The new style swaps the init padding for equal vertical padding, which the focus box
        // below relies on to reach the layout edges.
        if (isNewStyle) {
            val mHorizontalPadding = TvUtils.getDimensionPixelSize(R.dimen.ogv_update_common_space_10)
            setPadding(mHorizontalPadding, verticalPadding, mHorizontalPadding, verticalPadding)
        }
        viewPager?.addOnPageChangeListener(pageChangeListener)
    }

    private fun setPagerAdapter(adapter: PagerAdapter) {
        populateFromPagerAdapter(adapter)
    }

    /**
     * smoothScroll false jumps to the page without animation. Setting isSelected reaches
     * Tab.dispatchSetSelected, which restyles the title.
     */
    private fun activateTab(tab: Tab) {
        viewPager?.setCurrentItem(tab.position, false)
        tab.isSelected = true
    }

    private fun deactivateTab(tab: Tab) {
        tab.isSelected = false
    }

    /**
     * Drawing before super places the indicator beneath the tab views, so the title text stays on
     * top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawIndicator(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawIndicator(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // The focused tab gets a rounded box, and a selected but unfocused tab gets a bar. A tab
        // in neither state, or no current tab, draws nothing.
        currentTab?.let { mTab ->
            if (mTab.hasFocus()) {

                // The box grows by the same amount as the layout's vertical padding in each style
                // (verticalPadding in the new style, focusOffsetY from init otherwise), so it
                // fills the padded band around the tab.
                if (newStyle) {
                    indicatorRect.left = mTab.left.toFloat() - focusPaddingX
                    indicatorRect.top = mTab.top.toFloat() - verticalPadding
                    indicatorRect.right = mTab.right.toFloat() + focusPaddingX
                    indicatorRect.bottom = mTab.bottom.toFloat() + verticalPadding
                } else {
                    indicatorRect.left = mTab.left.toFloat() - focusPaddingX
                    indicatorRect.top = mTab.top.toFloat() - focusOffsetY
                    indicatorRect.right = mTab.right.toFloat() + focusPaddingX
                    indicatorRect.bottom = mTab.bottom.toFloat() + focusOffsetY
                }

                paint.color = focusColor
                if (newStyle) {
                    // The new-style bar leaves a gradient shader on the shared paint, and that
                    // shader would override focusColor if it were not cleared.
                    paint.setShader(null)
                }
                paint.clearShadowLayer()
                canvas.drawRoundRect(indicatorRect, focusRadius.toFloat(), focusRadius.toFloat(), paint)
            } else if (mTab.isSelected) {
                //只有一个tab 不需要显示indicator
                if (newStyle && tabs.size < 2) {
                    return
                }
                // Centres a bar of indicatorWidth under the tab. Example: left 100, right 300,
                // indicatorWidth 40 gives a width of 200 and a bar from 180 to 220. indicatorWidth
                // / 2 is integer division, so a width of 41 also yields 20 on each side.
                val mTabWidth = mTab.right.toFloat() - mTab.left
                indicatorRect.left = mTab.left.toFloat() + mTabWidth / 2 - indicatorWidth / 2
                indicatorRect.top = mTab.bottom.toFloat() + 6 * indicatorUnit
                indicatorRect.right = mTab.left.toFloat() + mTabWidth / 2 + indicatorWidth / 2
                indicatorRect.bottom = indicatorRect.top + 8 * indicatorUnit

                paint.clearShadowLayer()
                if (newStyle) {
                    // Same horizontal span, but the bar starts one unit lower than in the old
                    // style. Its height stays 8 units.
                    indicatorRect.left = mTab.left.toFloat() + mTabWidth / 2 - indicatorWidth / 2
                    indicatorRect.top = mTab.bottom.toFloat() + 7 * indicatorUnit
                    indicatorRect.right = mTab.left.toFloat() + mTabWidth / 2 + indicatorWidth / 2
                    indicatorRect.bottom = indicatorRect.top + 8 * indicatorUnit

                    // The gradient spans the bar's own bounds. CLAMP holds
                    // the end colours beyond that span.
                    val gradient = LinearGradient(
                        indicatorRect.left,
                        indicatorRect.top,
                        indicatorRect.right,
                        indicatorRect.bottom,
                        intArrayOf(gradientStart, gradientEnd),
                        null,
                        Shader.TileMode.CLAMP,
                    )
                    paint.setShader(gradient)
                } else {
                    paint.color = indicatorColor
                }

                // The corner radius equals the bar's 8-unit height.
                canvas.drawRoundRect(
                    indicatorRect,
                    (8 * indicatorUnit).toFloat(),
                    (8 * indicatorUnit).toFloat(),
                    paint,
                )
            }
        }
    }

    /**
     * Left and right are consumed even when no neighbour exists, so focus cannot leave the strip
     * sideways. Other keys and key-up events go to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event ?: return super.dispatchKeyEvent(event)

        if (event.action == KeyEvent.ACTION_DOWN) {
            // With no current tab, the position counts as 0: right moves to tab 1 and left is
            // ignored.
            val mPos = currentTab?.position ?: 0
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    requestTabFocus(mPos - 1)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    requestTabFocus(mPos + 1)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Out-of-range positions are ignored. Selection follows only after the tab gains focus,
     * through Tab.onFocusChanged.
     */
    private fun requestTabFocus(pos: Int): Boolean {
        if (pos in 0..<tabs.size) {
            val mT = tabs[pos]
            mT.requestFocus()
            return true
        } else {
            return false
        }
    }

    /**
     * The value -1 means no selection, so any valid pager item differs from it.
     */
    private val selectedTabPosition: Int
        get() = currentTab?.position ?: -1

    private val tabCount: Int
        get() = tabs.size

    private fun getTabAt(index: Int): Tab? {
        return if (index >= 0 && index < tabCount) tabs[index] else null
    }

    private fun createTab(position: Int): Tab {
        val result = Tab(context, WeakReference(this), position, newStyle)
        tabs.add(position, result)
        return result
    }

    /**
     * Rebuilds the views for every page, then syncs the selection with the pager's current item.
     * When tabs exist, the pager's current item is selected only if it has a matching tab.
     */
    private fun populateFromPagerAdapter(adapter: PagerAdapter) {
        removeAllTabs()
        adapter.run {
            val adapterCount = adapter.count
            if (adapterCount > 0) {
                for (i in 0 until adapterCount) {
                    val tab = createTab(i)
                    tab.setText(adapter.getPageTitle(i))
                    addTabView(tab)
                }
            }
            viewPager?.run {
                if (adapterCount > 0) {
                    val curItem = currentItem
                    // Called only after resetTabs, so selectedTabPosition is -1 here. Example:
                    // pager on item 2 with 5 tabs selects tab 2, and activateTab asks for the page
                    // the pager is already on.
                    if (curItem != selectedTabPosition && curItem < tabCount) {
                        setSelectedTab(getTabAt(curItem))
                    }
                }
            }
        }
    }

    /**
     * Removes child views only. The tab list itself is cleared in resetTabs.
     */
    private fun removeAllTabs() {
        removeAllViews()
    }

    private fun resetTabs() {
        currentTab = null
        tabs.clear()
    }

    /**
     * The previous tab is deselected before the new one is selected, so at most one tab carries
     * the selected state.
     */
    private fun setSelectedTab(tab: Tab?) {
        currentTab?.run {
            deactivateTab(this)
        }
        tab?.run {
            activateTab(this)
            currentTab = tab
        }
    }

    /**
     * Holds the layout weakly so the pager's listener list does not keep it alive. After
     * collection, events are dropped.
     */
    class TabLayoutOnPageChangeListener(private val tabLayoutRef: WeakReference<TvTabLayout>) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            tabLayoutRef.get()?.run {
                // Pages with no matching tab are ignored instead of throwing.
                if (position in 0..<tabs.size) {
                    setSelectedTab(tabs[position])
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * A focusable FrameLayout that inflates the title layout. It reaches its strip through a
     * WeakReference so that focus can drive selection.
     */
    class Tab @JvmOverloads constructor(context: Context, private val layoutRef: WeakReference<TvTabLayout>, val position: Int, private val newStyle: Boolean) : FrameLayout(context) {
        private var titleView: TextView? = null

        init {
            this.isFocusable = true
            inflate(context, R.layout.ogv_update_layout_tab_view, this)
            titleView = findViewById(R.id.tv_title)
        }

        /**
         * Runs when this view's selected state is dispatched, so every setSelected restyles the
         * title.
         */
        override fun dispatchSetSelected(selected: Boolean) {
            super.dispatchSetSelected(selected)
            updateStyle()
        }

        /**
         * Gaining focus selects this tab in the strip, which also moves the pager. Losing focus
         * only restyles, so the tab stays selected and gets the bar.
         */
        override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
            updateStyle()
            if (gainFocus) {
                layoutRef.get()?.run {
                    setSelectedTab(this@Tab)
                }
            }
        }

        /**
         * Focus takes precedence over selection. Focused titles use dark bold text on the light
         * box the strip paints. Selected titles use light bold text at full alpha. Idle titles use
         * 0.7 alpha, and are bold only in the new style.
         */
        private fun updateStyle() {
            val mT = this
            if (isFocused) {
                mT.titleView?.run {
                    setTextColor(selectedTextColor)
                    alpha = 1f
                    setTypeface(Typeface.DEFAULT_BOLD)
                }
            } else if (isSelected) {
                mT.titleView?.run {
                    setTextColor(unselectedTextColor)
                    alpha = 1.0f
                    setTypeface(Typeface.DEFAULT_BOLD)
                }
                if (newStyle) {
                    mT.titleView?.parent?.run {
                        val mView: View? = this as? ViewGroup
                        mView?.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            } else {
                mT.titleView?.run {
                    setTextColor(unselectedTextColor)
                    alpha = 0.7f
                    setTypeface(Typeface.DEFAULT)
                }
                if (newStyle) {
                    mT.titleView?.run {
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    mT.titleView?.parent?.run {
                        val mView: View? = this as? ViewGroup
                        mView?.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
            // The strip is invalidated because the box and bar are painted by the strip, not by
            // this tab.
            mT.layoutRef.get()?.invalidate()
        }

        fun getTextView(): TextView? {
            return this.titleView
        }

        /**
         * A null title is ignored, so the inflated view keeps its existing text.
         */
        fun setText(text: CharSequence?) {
            if (text != null) {
                getTextView()?.text = text
            }
        }

        /**
         * Replaces the view that setText and updateStyle act on, without adding it to this tab.
         */
        fun setTextView(view: TextView?) {
            this.titleView = view
        }

        companion object {
            /**
             * A dark colour is used here because the focus box is painted in the same light colour
             * as unselected text.
             */
            private val selectedTextColor = Color.parseColor("#121212")
            private val unselectedTextColor = Color.parseColor("#EEEEEE")
        }
    }
}
