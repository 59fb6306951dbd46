package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

/**
 * Holds a horizontal SubContentRecyclerView. Each setData call installs a fresh layout manager,
 * adapter and key handling for one section.
 */
class SubContentVH(
    itemView: View,
    private val showHighlight: Boolean = false,
    val fromSpmid: String = "",
    val showVipFocus: Boolean
) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(
            parent: ViewGroup,
            showHighlight: Boolean = false,
            fromSpmid: String = "",
            showVipFocus :Boolean= false
        ): SubContentVH {
            val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_sub_content, parent, false)
            view.layoutParams?.let {
                if (it is RecyclerView.LayoutParams) {
                    // Row width is the item width plus the extra width. It is applied only when
                    // the inflated params are RecyclerView.LayoutParams.
                    it.width =
                        TvUtils.getDimensionPixelSize(Dimens.sub_content_item_width) +
                                TvUtils.getDimensionPixelSize(Dimens.sub_content_item_extra_width)
                }
            }
            return SubContentVH(itemView=view,showHighlight = showHighlight, fromSpmid = fromSpmid,showVipFocus = showVipFocus)
        }

    }

    val exposeHelper = RecyclerViewItemExposeHelper()
    var mRecommendRv: SubContentRecyclerView = itemView.findViewById(LibViewIds.sub_content)
    private var layoutManager: LinearLayoutManager? = null

    fun setData(
        section: NewSection?,
        category: CategoryMeta?,
        focusOnLayout: Boolean = false,
        scmid: String? = "",
    ) {
        // The holder is rebound for different sections, so the previous bind's scroll listener is
        // removed before a new one is attached.
        exposeHelper.removeScrollListener()
        // Exposure keys are prefixed per row. For example, title "Hot" at adapter position 3 gives
        // "Hot3-", and a null title gives "3-".
        exposeHelper.setKeyPrefix("${section?.title?.title ?: ""}${bindingAdapterPosition}-")
        exposeHelper.setRecyclerItemExposeListener(mRecommendRv) { position ->
            (mRecommendRv.adapter as? SubContentAdapter)?.let { adapter ->
                val content = adapter.getContentAt(position)?.content
                adapter.reportRegionCard(
                    section?.regionScenePage ?: "",
                    section?.title?.regionSceneModule ?: "",
                    content?.regionSceneCard ?: "",
                    true
                )
            }
        }
        // The manager is rebuilt on every bind so its layout callback captures this bind's
        // focusOnLayout.
        layoutManager =
            object : LinearLayoutManager(FoundationAlias.getFapp(), HORIZONTAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    if (focused.parent !is RecyclerView) {
                        return super.onInterceptFocusSearch(focused, direction)
                    }

                    val position = mRecommendRv.getChildLayoutPosition(focused)
                    if (direction == View.FOCUS_LEFT) {
                        // Focus stays on the first item when pressing left and on the last item
                        // when pressing right, instead of leaving the row.
                        if (position == 0) return focused
                    } else if (direction == View.FOCUS_RIGHT) {
                        if (position == itemCount - 1) return focused
                    }
                    return super.onInterceptFocusSearch(focused, direction)
                }


                    override fun onLayoutChildren(
                        recycler: RecyclerView.Recycler?,
                        state: RecyclerView.State?
                    ) {
                        super.onLayoutChildren(recycler, state)
                        state?.run {
                            // 判断是否首次布局
                            val isFirstLayout =
                                didStructureChange() && // 检测到数据或布局结构变化
                                        !willRunSimpleAnimations() && // 无简单动画（如平移/缩放）
                                        !willRunPredictiveAnimations() && // 无预测性动画（如删除占位）
                                        !isPreLayout() // 非预布局阶段（实际布局时触发）


                            // 仅在首次布局时执行滚动和聚焦
                            if (isFirstLayout && focusOnLayout) {
                                mRecommendRv.scrollToPosition(0) // 滚动到第一项
                                val firstChild = mRecommendRv.getChildAt(0)
                                firstChild?.requestFocus() // 请求焦点
                            }
                        }
                    }

            }
        mRecommendRv.setAllowDispatch(true)
        // Prefetch 7 items ahead while the row is nested in the outer list.
        layoutManager?.initialPrefetchItemCount = 7

        mRecommendRv.isNestedScrollingEnabled = false
        mRecommendRv.layoutManager = layoutManager
        layoutManager?.isRecycleChildrenOnDetach = true
        mRecommendRv.addGlobalCache()

        mRecommendRv.tag = section?.type
        mRecommendRv.setTag(LibViewIds.sub_content_section, section)
        mRecommendRv.itemAnimator = null
        val adapter = SubContentAdapter(showHighlight, fromSpmid, scmid, showVipFocus)
        // Must come before the adapter is attached, because setHasStableIds throws once the
        // adapter has observers.
        adapter.setHasStableIds(true)
        adapter.bindSection(section, category)
        mRecommendRv.adapter = adapter
        mRecommendRv.setOnInterceptListener(object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                // 1 is returned on every path where this handler moved focus or scrolled. Every
                // other path returns 3.
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        (focused.parent as View).let {
                            // Inside an item_group, up moves focus from item_lower to item_upper
                            // in the same group.
                            if (it.id == LibViewIds.item_group && focused.id == LibViewIds.item_lower) {
                                val bg = it.findViewById<View>(LibViewIds.item_upper)
                                bg?.requestFocus()
                                return 1
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (focused.id == LibViewIds.item_single) {
                            val nextFocus = FocusFinder.getInstance()
                                .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                            // Nothing is focusable below, so the outer TvRecyclerView scrolls 300
                            // px down to reveal content. This only happens when the direct parent
                            // is a TvRecyclerView.
                            if (nextFocus == null) {
                                //如果焦点下面么有view，则让父view向下滚动一点，让user感知到又下方还有部分没见到，否则直观判断不出来
                                val parent = mRecommendRv.parent
                                parent?.also {
                                    if (it is TvRecyclerView) {
                                        it.smoothScrollBy(0, 300)
                                        return 1
                                    }
                                }
                            }
                        }

                        (focused.parent as View).let {

                            if (it.id == LibViewIds.item_group && focused.id == LibViewIds.item_upper) {
                                val bg = it.findViewById<View>(LibViewIds.item_lower)
                                bg?.requestFocus()
                                return 1
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left is handled only for item_group or item_single.
                        if (!(focused.id == LibViewIds.item_group ||
                                    focused.id == LibViewIds.item_single)
                        ) return 3

                        // need get the item child
                        var view = focused
                        if (view.id == LibViewIds.item_group) {
                            // A group is searched from its focused child, not from the group
                            // itself.
                            view = view.findFocus()
                        }

                        val nextFocus = FocusFinder.getInstance()
                            .findNextFocus(recyclerView, view, View.FOCUS_LEFT)
                        if (nextFocus != null) {
                            val item: View = nextFocus.parent as View
                            nextFocus.requestFocus()
                            // 当前需要聚焦的item,居中
                            val centerX = item.left + item.width / 2
                            // RecyclerView中心点 x
                            val centerRv = recyclerView.width / 2

                            // This centres the newly focused item. Example: item.left 400 and
                            // width 200 give centerX 500, and an RV width of 1920 gives centerRv
                            // 960, so the scroll is by −460 px. This equals centerX − centerRv,
                            // the same as the right-key case.
                            recyclerView.smoothScrollBy(-(centerRv - centerX), 0)
                            return 1
                        }

                        return 3
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right is handled only for item_group. item_single falls through to 3.
                        if (focused.id != LibViewIds.item_group) return 3
                        val view = focused.findFocus()
                        val nextFocus = FocusFinder.getInstance()
                            .findNextFocus(recyclerView, view, View.FOCUS_RIGHT)
                        if (nextFocus != null) {
                            // item View
                            val item: View = nextFocus.parent as View
                            nextFocus.requestFocus()
                            // 当前需要聚焦的item,居中
                            val centerX = item.left + item.width / 2
                            // RecyclerView中心点 x
                            val centerRv = recyclerView.width / 2
                            recyclerView.smoothScrollBy(centerX - centerRv, 0)
                            return 1
                        }
                    }
                }

                return 3
            }
        })
    }
}
