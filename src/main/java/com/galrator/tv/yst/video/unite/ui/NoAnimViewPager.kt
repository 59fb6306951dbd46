/*
 * Pages change by index without animation, and unless newStyle is set the pager takes the height
 * of the page that TabPagerAdapter holds as currentView. Every setCurrentItem call requests a
 * layout, so onMeasure measures the newly shown page again.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class NoAnimViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var newStyle: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (newStyle) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // 初始状态父容器 ，直接调用super.onMeasure
            if (childCount == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            // 以当前页的高度作为 ViewPager 的高度
            (adapter as? TabModuleView.TabPagerAdapter)?.run {
                currentView?.run {
                    // 当前 View 高度自适应
                    measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    // 获取最新高度
                    val height = measuredHeight
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                }
            }
        }
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        requestLayout()
    }
}
