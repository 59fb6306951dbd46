/*
 * Binds a mixed item list to two card layouts: UGC AutoPlayDisplay items use HotCtsVH and
 * everything else uses CtsRecVH. getItemViewType and onCreateViewHolder share the two type codes.
 * onBindViewHolder fills whichever holder arrives and stores the item in itemView.tag. items comes
 * from BaseCtsAdapter.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.ImageUrlHelper
import com.vallevan.cts.CtsLayouts

internal class HotCtsAdapter(private var listener: AutoPlayDisplayListener) : BaseCtsAdapter() {

    companion object {
        private const val HOT_TYPE = 1
        private const val RECOMMEND_TYPE = 2
    }

    override fun getItemViewType(position: Int): Int {
        // Non-AutoPlayDisplay entries still get a RECOMMEND_TYPE holder, but onBindViewHolder
        // returns before filling it.
        if (items[position] !is AutoPlayDisplay) return RECOMMEND_TYPE
        return if ((items[position] as AutoPlayDisplay).isUgc()) HOT_TYPE else RECOMMEND_TYPE
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        if (items[position] !is AutoPlayDisplay) return
        val item = items[position] as AutoPlayDisplay
        if (vh is HotCtsVH) {
            TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), vh.coverView)
            // Hot fields are written only when hot is non-null; otherwise a reused holder keeps
            // the texts from its previous item.
            item.hot?.let { hot ->
                vh.playCountView.text = hot.archive_view
                vh.hotTimeView.text = hot.pub_data
                vh.hotTagView.text = hot.hot_label?.text
                // The tag is hidden when the label or its text is null or empty, e.g. hot_label
                // null gives View.GONE.
                if (TextUtils.isEmpty(hot.hot_label?.text)) {
                    vh.hotTagView.visibility = View.GONE
                } else {
                    vh.hotTagView.visibility = View.VISIBLE
                }
                vh.upView.text = hot.up_name
            }
            vh.tvTitle.text = item.title
        } else if (vh is CtsRecVH) {
            TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), vh.coverView)
            vh.tvTitle.text = item.title
            // An item that is neither PGC nor Live gets only its cover and title, and its badge,
            // update and up views keep what a reused holder last showed.
            if (item.isPgc()) {
                vh.liveBadge.setBadge(item.hot?.badgeContent)
                vh.updateView.visibility = View.VISIBLE
                vh.updateView.text = item.hot?.updateInfo
                vh.upView.text = item.hot?.category
            } else if (item.isLive()) {
                vh.liveBadge.setBadge(11, null)
                vh.updateView.visibility = View.GONE
                vh.upView.text = item.hot?.up_name
            }
        }
        // Set for both holder types, but only for AutoPlayDisplay items, since others returned
        // earlier.
        vh.itemView.tag = item
    }

    override fun onCreateViewHolder(rv: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than HOT_TYPE, including RECOMMEND_TYPE, inflates the recommendation
        // card.
        val vh = if (viewType == HOT_TYPE) {
            HotCtsVH(LayoutInflater.from(rv.context).inflate(CtsLayouts.recycler_item_hot_cts, rv, false), listener)
        } else {
            CtsRecVH(LayoutInflater.from(rv.context).inflate(CtsLayouts.recycler_item_cts_rec, rv, false), listener)
        }
        return vh
    }
}
