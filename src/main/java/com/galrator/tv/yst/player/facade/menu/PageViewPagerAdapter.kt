/*
 * PagerAdapter whose page views come from page items, with each view serving as its own key
 * object. When the pager sets the primary page, the adapter hides the previously selected item, if
 * its position still exists, and then shows the new one. It tracks the current page by position
 * plus the view's hash code. Returning POSITION_NONE makes every page view be rebuilt on
 * notifyDataSetChanged.
 */
package com.galrator.tv.yst.player.facade.menu

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 按页创建视图的PagerAdapter，切换当前页时通知页面显示/隐藏
 *
 */
abstract class PageViewPagerAdapter<T : PageViewPagerAdapter.PageItem> : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = getPageItem(position = position)
        val view = data.createView(container = container)
        container.addView(view)
        return view
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private var currentItem: ItemId? = null

    abstract fun getPageItem(position: Int): T

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        // Adding the view's hash makes a rebuilt view at the same position count as a new page, so
        // that page is shown again; e.g. position 0 with a new view gives a different ItemId.
        val target = ItemId(position = position, any.hashCode().toString())
        // Repeated calls for the page that is already current do nothing, so onShow is not
        // triggered again.
        if (target == currentItem) {
            return
        }

        currentItem?.let {
            // After the list shrinks, the old position may no longer exist; hiding is skipped in
            // that case so getPageItem is not called out of range.
            if (!isPositionOutOfRange(it.position)) {
                getPageItem(position = it.position).setSelected(false)
            }
        }

        // The old page is always hidden before the new one is shown, so two pages never stay shown
        // at once.
        getPageItem(position = target.position).setSelected(true)
        currentItem = target
    }

    abstract fun isPositionOutOfRange(position: Int): Boolean

    abstract class PageItem {

        /**
         * Calls onShow or onHide every time, even when the state does not change.
         */
        fun setSelected(selected: Boolean) {
            isSelected = selected
            if (isSelected) {
                onShow()
            } else {
                onHide()
            }
        }

        private var isSelected = false

        abstract fun createView(container: ViewGroup): View

        abstract fun onHide()

        abstract fun onShow()
    }
}
