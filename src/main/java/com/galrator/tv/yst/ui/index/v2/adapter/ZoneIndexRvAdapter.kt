/*
 * Adapter for the zone index grid: a filter row, image cards and a loading or empty placeholder,
 * chosen by each model's ZoneIndexType. setData replaces the list, either by a diff or by a full
 * refresh. Binding fills each holder, and card clicks come back to this adapter, which opens the
 * card. A card attaching to the window hands its auto-play card to the activity's
 * ZoneIndexViewModel. First focus, taken from the base class, lands on position 1 in filter mode
 * and on 0 otherwise, and the fragment serves as the fallback reload callback.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.zone.IndexFilterData
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.api.zone.IndexLoadingData
import com.galrator.tv.yst.api.zone.LoadStatus
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback
import com.galrator.tv.yst.ui.index.v2.ZoneIndexFragment
import com.galrator.tv.yst.ui.index.v2.ZoneIndexViewModel
import com.galrator.tv.yst.ui.index.v2.ZoneLoadingViewVH
import com.galrator.tv.yst.ui.index.v2.holder.CardImageVH
import com.galrator.tv.yst.ui.index.v2.holder.FilterVH
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.base.LoadingViewVH
import com.galrator.tv.yst.widget.itembinder.bean.IIndexBaseModel
import com.galrator.tv.yst.widget.itembinder.bean.ZoneIndexType

import java.lang.ref.WeakReference

class ZoneIndexRvAdapter(
    private val selectListener: ZoneIndexCallback,
    private val fragmentRef: WeakReference<ZoneIndexFragment>,
    private val gridLayoutManager: GridLayoutManager
) : ZoneFocusRecyclerViewAdapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Backing list for all rows. modelsList returns this same list, not a copy, so readers see
     * later changes.
     */
    private val models = mutableListOf<IIndexBaseModel>()

    /**
     * A separate reference, because the base class keeps its own list private.
     */
    private var attachedRecyclerView: RecyclerView? = null

    /**
     * Set by markPendingFocusRefresh and cleared by the next FilterVH bind, which clears that
     * filter row's items once.
     */
    private var pendingFocusRefresh = false

    override fun getFirstFocusPosition(): Int = when {
        // A fragment that is already gone counts as not in filter mode, which gives position 0.
        fragmentRef.get()?.isFilterMode() == true -> 1
        else -> 0
    }

    val modelsList: List<IIndexBaseModel>
        get() = models

    init {
        // The fragment is taken once, when the adapter is built; if it is already gone, no reload
        // fallback is set.
        setFocusCallback(fragmentRef.get())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    fun setData(newList: List<IIndexBaseModel>, doUpdate: Boolean) {
        if (doUpdate) {
            // A copy of the old rows, so the diff callbacks keep comparing against the state from
            // before this update.
            val oldList = ArrayList(models)
            val diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(object : androidx.recyclerview.widget.DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newItem = newList[newItemPosition]
                    val oldItem = oldList[oldItemPosition]
                    // Rows match only when both have the same concrete class and the model says
                    // they are the same item, so a filter and a card are never matched.
                    return newItem::class == oldItem::class && newItem.areItemsTheSame(oldItem)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newItem = newList[newItemPosition]
                    val oldItem = oldList[oldItemPosition]
                    return newItem::class == oldItem::class && newItem.areContentsTheSame(oldItem)
                }
            }, true)
            diffResult.dispatchUpdatesTo(this)
            models.clear()
            models.addAll(newList)
        } else {
            models.clear()
            models.addAll(newList)
            // Without doUpdate every row is rebound, and no move or change animations run.
            notifyDataSetChanged()
        }
    }

    fun markPendingFocusRefresh() {
        pendingFocusRefresh = true
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the ordinal of the model's ZoneIndexType, and onCreateViewHolder maps
        // it back.
        return models[position].getItemViewType().ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // FILTER, CARD and LOAD each get their own holder; any other type gets the generic loading
        // holder.
        return when (viewType) {
            ZoneIndexType.FILTER.ordinal -> FilterVH.create(parent, selectListener)
            ZoneIndexType.CARD.ordinal -> CardImageVH.create(parent, gridLayoutManager)
            ZoneIndexType.LOAD.ordinal -> ZoneLoadingViewVH.create(parent)
            else -> LoadingViewVH.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardImageVH -> {
                // CARD rows must hold AutoPlayCard models. The click listener sends taps to
                // onClick below.
                val dataBean = models[position] as AutoPlayCard
                holder.bind(dataBean)
                holder.itemView.setOnClickListener(this)
            }
            is FilterVH -> {
                val cardVH = models[position] as IndexFilterData
                holder.updateLabels(cardVH.list as MutableList<IndexLabel>?)
                // The clear happens only once, on the first filter bind after
                // markPendingFocusRefresh.
                if (pendingFocusRefresh) {
                    holder.clearItems()
                    pendingFocusRefresh = false
                }
            }
            is ZoneLoadingViewVH -> {
                val loadData = models[position] as IndexLoadingData
                val lp = holder.itemView.layoutParams
                lp?.let { layoutParams ->
                    TvUtils.getDeviceWidthHeight(holder.itemView.context.applicationContext)?.let {
                        it[1]
                        // When layout params and the device size are both available, the loading
                        // row takes the RecyclerView's declared height (0 when none is attached),
                        // so the placeholder fills the list area.
                        layoutParams.height = attachedRecyclerView?.layoutParams?.height ?: 0
                    }
                }
                // Error shows the loading error text plus the empty tip, Empty shows the nothing
                // state plus the tip, and any other status leaves the placeholder unchanged.
                if (loadData.status == LoadStatus.Error) {
                    holder.loadingImageView?.let {
                        it.setRefreshError(false, it.resources.getString(R.string.loading_error))
                        it.showEmptyTips(R.string.nothing_show)
                    }
                } else if (loadData.status == LoadStatus.Empty) {
                    holder.loadingImageView?.let {
                        it.setRefreshNothing()
                        it.showEmptyTips(R.string.nothing_show)
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Taps on views not inside a CardImageVH are ignored.
        val cardVH = attachedRecyclerView?.findContainingViewHolder(v) as? CardImageVH
        cardVH?.openCard()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Each card that attaches with an auto-play card replaces the view model's next play card,
        // so the card attached most recently wins. Calling super keeps the base first-focus
        // handling.
        if (holder is CardImageVH) {
            holder.autoPlayCard?.let { autoPlayCard ->
                ActivityResolver.findActivity(holder.itemView)?.also { activity ->
                    ZoneIndexViewModel.obtain(activity).setNextPlayCard(autoPlayCard)
                }
            }
        }
    }
}
