/*
 * Binds a TopicDisplayItem into a horizontally scrolling row of AutoPlayCard cards and loads
 * further pages as the row is scrolled. Each bind sizes the row, installs a fresh layout manager,
 * spacing decoration and adapter, and attaches a LoadMoreListener only when the item reports more
 * pages. LoadMoreListener.onLoadBack asks TopicGroupRepository for the next page and passes a
 * GroupLoadCallback. That callback reports completion or error back to the listener and, on a
 * non-empty result, appends the cards to that row's adapter and advances the item's page. The
 * binder's fields are overwritten on every bind, so per-row loading state is carried by the
 * listener and callback objects instead.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.topic.TopicDisplayItem
import com.galrator.tv.yst.ui.topic.TopicGroup
import com.galrator.tv.yst.ui.topic.TopicGroupRepository
import com.galrator.tv.yst.ui.topic.VodTopicActivity
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.widget.PageScrollListener
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.vallevan.lib.Dimens
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class ScrollCardVHBinder : ItemViewBinder<TopicDisplayItem, ScrollCardVH>(), AdapterListener {

    companion object {
        private const val TAG = "ScrollCardVHBinder"
    }

    /**
     * Pixel sizes are read once, when the binder is built, and reused for every bind.
     */
    private val itemSpacing = TvUtils.getDimensionPixelSize(Dimens.item_spacing)
    private val paddingOffset = TvUtils.getDimensionPixelSize(Dimens.padding_offset)
    private val sideMargin = TvUtils.getDimensionPixelSize(Dimens.side_margin)
    /**
     * group, scrollListener and subAdapter are reassigned on each bind, so they hold only the most
     * recently bound row.
     */
    private lateinit var group: TopicDisplayItem
    private lateinit var scrollListener: LoadMoreListener
    private lateinit var subAdapter: MultiTypeAdapter
    /**
     * One repository serves every row of this binder; it is created on the first page request.
     */
    private val groupLoader by lazy { TopicGroupRepository() }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScrollCardVH {
        return ScrollCardVH.create(parent)
    }

    override fun onBindViewHolder(holder: ScrollCardVH, item: TopicDisplayItem) {
        group = item
        val subContent = holder.subContent
        val layoutParams = subContent.layoutParams
        // Example: a 1920px display with a 48px side margin gives a 1824px row.
        layoutParams.width = DisplayUtil.getDisplayMetrics().widthPixels - sideMargin * 2
        if (layoutParams is ViewGroup.MarginLayoutParams && subContent.paddingLeft != -paddingOffset) {
            // This reads paddingLeft before setPadding below changes it. A rebound holder keeps
            // the margin set on its first bind.
            layoutParams.rightMargin = -subContent.paddingLeft
        }
        subContent.layoutParams = layoutParams
        // After this, paddingLeft equals -paddingOffset, which is how the check above recognises a
        // holder that was already adjusted.
        subContent.setPadding(-paddingOffset, 0, -paddingOffset, 0)
        // A new layout manager replaces whatever the recycled holder had from an earlier bind.
        subContent.layoutManager = object : LinearLayoutManager(
            subContent.context,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            // Keeps focus inside the row at its first and last card
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val position = getPosition(focused)
                when (direction) {
                    View.FOCUS_LEFT -> {
                        // Returning the focused view holds focus in place, so a left press on card
                        // 0 stays in the row.
                        if (position <= 0) {
                            return focused
                        }
                    }
                    View.FOCUS_RIGHT -> {
                        // With 5 cards, a right press on position 4 is held in the row.
                        if (position >= itemCount - 1) {
                            return focused
                        }
                    }
                }
                // Up and down, and moves between inner cards, use the default search, so vertical
                // presses can leave the row.
                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        // Earlier decorations are removed from the last index downward so the remaining indices
        // stay valid; otherwise spacing would stack on each rebind.
        if (subContent.itemDecorationCount > 0) {
            for (count in (subContent.itemDecorationCount - 1) downTo 0) {
                subContent.removeItemDecorationAt(count)
            }
        }
        val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Both sides get itemSpacing, so adjacent cards end up 2 × itemSpacing apart, e.g.
                // 12px gives a 24px gap.
                outRect.left = itemSpacing
                outRect.right = itemSpacing
            }
        }
        subContent.addItemDecoration(itemDecoration)
        subContent.isNestedScrollingEnabled = false
        BLog.d(TAG, "ScrollCardVHBinder item bind=$item")
        // Clears listeners from a previous bind so a recycled holder stops loading pages for its
        // earlier item.
        subContent.clearOnScrollListeners()
        subAdapter = MultiTypeAdapter()
        // Rows without more pages get no listener and never request data.
        if (item.hasMore) {
            scrollListener = LoadMoreListener(WeakReference(holder.itemView.context), item)
            scrollListener.adapter = subAdapter
            subContent.addOnScrollListener(scrollListener)
        }
        // Every AutoPlayCard goes to a single binder built with this bind's item.
        subAdapter.register(AutoPlayCard::class.java)
            .to(AutoPlayCardBinder(group))
            .withKotlinClassLinker { _, _ -> AutoPlayCardBinder::class }
        val cardList = item.cardList
        // A null card list leaves the new adapter empty.
        if (cardList != null) {
            subAdapter.items = cardList
        }
        subContent.adapter = subAdapter
    }

    /**
     * All three lateinit fields must be set before a result arrives; LoadMoreListener sets them
     * when it creates the callback.
     */
    private inner class GroupLoadCallback(private val contextRef: WeakReference<Context>) : TopicGroupRepository.TopicGroupCallback {
        lateinit var loadListener: LoadMoreListener
        lateinit var displayItem: TopicDisplayItem
        lateinit var adapter: MultiTypeAdapter

        override fun onSuccess(group: TopicGroup?) {
            // Completion is reported before the destroyed-activity check, so the listener hears
            // about every finished request.
            loadListener.onLoadComplete()
            val context = contextRef.get()
            // A cleared reference yields null, which is not an Activity, so the update below still
            // runs in that case.
            if (context is Activity && TvUtils.isActivityDestroy(context)) {
                return
            }
            // A null or empty page leaves hasMore and page unchanged.
            if (group != null && !group.items.isNullOrEmpty()) {
                displayItem.hasMore = group.hasMore
                adapter.add(group.items!!)
                val cardList = displayItem.cardList
                BLog.i(TAG, "onLoadBack success data size=${cardList?.size}")
                // The page advances only after cards are appended, e.g. from page 1 to page 2 once
                // page 2 arrives.
                displayItem.page += 1
            } else {
                BLog.i(TAG, "onLoadBack data or groups is null")
            }
        }

        override fun onError(t: Throwable?) {
            // page and hasMore stay as they were, so the next onLoadBack requests the same page
            // again.
            loadListener.onLoadError()
            val context = contextRef.get()
            if (context is Activity && TvUtils.isActivityDestroy(context)) {
                return
            }
        }
    }

    private inner class LoadMoreListener(
        private val contextRef: WeakReference<Context>,
        private val group: TopicDisplayItem
    ) : PageScrollListener() {
        /**
         * Must be assigned before onLoadBack runs; the binder sets it right after construction.
         */
        lateinit var adapter: MultiTypeAdapter

        override fun onLoadBack() {
            val context = contextRef.get()
            // Requests are made only when the context is a live VodTopicActivity.
            if (context is VodTopicActivity) {
                if (TvUtils.isActivityDestroy(context as Activity?)) {
                    return
                }

                BLog.i(TAG, "onLoadBack topicId=${group.layoutId}, groupId=${group.itemId}, page=${group.page + 1}")
                // Both ids must be positive. A group on page 3 requests page 4.
                if (group.layoutId > 0 && group.itemId > 0) {
                    if (group.hasMore) {
                        groupLoader.loadTopicGroup(group.layoutId, group.itemId, group.page + 1,
                            GroupLoadCallback(contextRef).also {
                                it.loadListener = this@LoadMoreListener
                                it.displayItem = group
                                it.adapter = this@LoadMoreListener.adapter
                            }
                        )
                    }
                }
            }
        }
    }
}
