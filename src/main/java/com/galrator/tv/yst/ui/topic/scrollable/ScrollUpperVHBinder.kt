/*
 * Binds a topic row whose holder carries a horizontal sub-list of AutoPlayCard items, and pages
 * more cards into that sub-list as the user scrolls. Each bind rebuilds the sub-list's layout
 * manager, spacing decoration and a fresh MultiTypeAdapter. It then attaches a LoadMoreListener,
 * but only while the item reports more pages. When that listener's onLoadBack fires, it asks a
 * lazily created TopicGroupRepository for page + 1 and passes a LoadResultCallback, which appends
 * the returned items to the same adapter and advances the item's page counter. The WeakHashMap
 * keeps one listener per sub-list, so a rebind can detach the previous one first.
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
import com.galrator.tv.yst.widget.PageScrollListener
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.vallevan.lib.Dimens
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ScrollUpperVHBinder :
    ItemViewBinder<TopicDisplayItem, ScrollUpperVH>() {

    companion object {
        private const val TAG = "ScrollUpperVHBinder"
    }

    /**
     * Resolved once per binder: edgeSpacing pads the two outer ends of the row, itemSpacing sits
     * beside every card.
     */
    private val edgeSpacing = TvUtils.getDimensionPixelSize(Dimens.edgeSpacing)
    private val itemSpacing = TvUtils.getDimensionPixelSize(Dimens.itemSpacing)

    /**
     * Overwritten on every bind with the item being bound; the card binder registered in that same
     * bind receives it.
     */
    private lateinit var group: TopicDisplayItem
    /**
     * Weak keys let a discarded RecyclerView and its listener be collected; the map only serves to
     * find the old listener to remove on rebind.
     */
    private val listenersByView = WeakHashMap<RecyclerView, LoadMoreListener>()
    /**
     * The repository is not built until the first load-more request reads loader.
     */
    private val loaderLazy = lazy { TopicGroupRepository() }
    private val loader: TopicGroupRepository by loaderLazy

    /**
     * Scroll listener tied to one bound item and its adapter; the context is held weakly so a
     * pending listener does not keep the activity reachable.
     */
    private inner class LoadMoreListener(
        private val contextRef: WeakReference<Context>,
        private val item: TopicDisplayItem,
        private val adapter: MultiTypeAdapter,
    ) : PageScrollListener() {
        override fun onLoadBack() {
            val context = contextRef.get()
            // Loading happens only when the hosting context is a VodTopicActivity; any other
            // context makes this a no-op.
            if (context is VodTopicActivity) {
                //防止activity 销毁了再去加载更多
                if (TvUtils.isActivityDestroy(context)) return
                BLog.i(
                    TAG,
                    "onLoadBack topicId=" + item.layoutId + ", groupId=" + item.itemId + ", page=" + (item.page + 1)
                )
                // Both ids must be positive and the item must still report more pages; for
                // example, with page 2 and hasMore true, page 3 is requested.
                if (item.layoutId <= 0 || item.itemId <= 0 || !item.hasMore)
                    return
                loader.loadTopicGroup(
                    item.layoutId,
                    item.itemId,
                    item.page + 1,
                    LoadResultCallback(contextRef, this, adapter, item)
                )
            }
        }
    }

    /**
     * Handles the result of one page request and notifies the listener first, so it hears the load
     * finished even when the result is then dropped.
     */
    private inner class LoadResultCallback(
        private val contextRef: WeakReference<Context>,
        private val listener: LoadMoreListener,
        private val adapter: MultiTypeAdapter,
        private val item: TopicDisplayItem,
    ) :
        TopicGroupRepository.TopicGroupCallback {
        override fun onSuccess(data: TopicGroup?) {
            listener.onLoadComplete()
            val context = contextRef.get()
            if (context is Activity && TvUtils.isActivityDestroy(context)) {
                //如果加载回来 activity 销毁了则不要赋值了
                return
            }
            if (data == null || data.items.isNullOrEmpty()) {
                BLog.i(TAG, "onLoadBack data or groups is null")
                return
            }
            // hasMore is updated before appending, so after a final page with hasMore false,
            // onLoadBack stops requesting.
            item.hasMore = data.hasMore
            adapter.add(data.items!!) //新数据追加
            BLog.i(TAG, "onLoadBack success data size=" + item.cardList?.size)
            // page advances only after a non-empty result; an empty or failed load leaves it
            // unchanged, so the next request asks for the same page number again.
            item.page++
        }

        override fun onError(t: Throwable?) {
            listener.onLoadError()
            val context = contextRef.get()
            if (context is Activity && TvUtils.isActivityDestroy(context)) {
                //如果加载回来 activity 销毁了则不要赋值了
                return
            }

        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScrollUpperVH {
        return ScrollUpperVH.create(parent)
    }

    override fun onBindViewHolder(holder: ScrollUpperVH, item: TopicDisplayItem) {
        group = item
        val subRecyclerView: SubContentRecyclerView = holder.subContent
        //左右可以翻页
        subRecyclerView.layoutManager =
            object : LinearLayoutManager(subRecyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val position = getPosition(focused)
                    BLog.e(TAG, "position " + focused)
                    when (direction) {
                        View.FOCUS_LEFT -> if (position <= 0) return focused
                        View.FOCUS_RIGHT -> if (position >= itemCount - 1) return focused
                    }
                    return super.onInterceptFocusSearch(focused, direction)
                }
            }.apply {
                // Children are recycled when the RecyclerView detaches, as this manager is
                // replaced on every bind.
                recycleChildrenOnDetach = true
            }
        //删除之前的itemdecoration
        for (i in subRecyclerView.itemDecorationCount - 1 downTo 0) {
            subRecyclerView.removeItemDecorationAt(i)
        }
        subRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With 3 cards, position 0 gets edgeSpacing left and itemSpacing right, position 2
                // the reverse, and position 1 itemSpacing on both sides; a single card takes the
                // first branch.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.left = edgeSpacing
                    outRect.right = itemSpacing

                } else if (childAdapterPosition == state.itemCount - 1) {
                    outRect.left = itemSpacing
                    outRect.right = edgeSpacing
                } else {
                    outRect.left = itemSpacing
                    outRect.right = itemSpacing
                }
            }
        })
        //关闭嵌套滚动
        subRecyclerView.isNestedScrollingEnabled = false
        val subAdapter = MultiTypeAdapter()
        // Drops the listener left by an earlier bind of this same view, so an old item never pages
        // into the new adapter.
        listenersByView.remove(subRecyclerView)?.let { subRecyclerView.removeOnScrollListener(it) }
        // Items without further pages get no load-more listener at all.
        if (item.hasMore) {
            val scrollListener = LoadMoreListener(WeakReference(holder.itemView.context), item, subAdapter)
            subRecyclerView.addOnScrollListener(scrollListener)
            listenersByView[subRecyclerView] = scrollListener
        }
        subAdapter.register(AutoPlayCard::class.java)
            .to(AutoPlayCardBinder(group))
            .withKotlinClassLinker { _, _ -> AutoPlayCardBinder::class }
        // A null cardList leaves the new adapter empty.
        item.cardList?.let {
            subAdapter.items = it
        }
        subRecyclerView.adapter = subAdapter
    }
}
