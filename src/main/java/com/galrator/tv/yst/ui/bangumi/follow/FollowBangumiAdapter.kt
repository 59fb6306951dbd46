/*
 * Keeps an append-only list of followed seasons and binds each one to a card showing its cover,
 * badge, title, last-watched episode and newest-episode progress. The `isBangumi` flag chosen at
 * construction decides whether the series or the movie formatting helpers are used. New items
 * arrive through `appendSeasons`, which notifies only the inserted range, or through
 * `addSeasonsAndRefresh`, which redraws everything. Binding stores the position and the season as
 * view tags, and the view holder's click handler reads them back.
 */
package com.galrator.tv.yst.ui.bangumi.follow

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter

internal class FollowBangumiAdapter(private val isBangumi: Boolean) :
    FocusRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    /**
     * List order is display order, and no shown code removes or reorders entries.
     */
    private val seasons: MutableList<BiliBangumiSeason> = ArrayList()
    /**
     * Stays null until the adapter is attached, so `appendSeasons` can check scroll and layout
     * state.
     */
    private var recyclerView: RecyclerView? = null

    fun appendSeasons(biliBangumiSeasons: List<BiliBangumiSeason>) {
        // Example: with 20 items and a batch of 10, this notifies an insertion of 10 items
        // starting at 20, covering positions 20 to 29.
        val start = seasons.size
        seasons.addAll(biliBangumiSeasons)
        // Only notify when attached and either idle or not in a layout pass
        if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE || recyclerView?.isComputingLayout == false) {
            notifyItemRangeInserted(start, biliBangumiSeasons.size)
        }
    }

    fun addSeasonsAndRefresh(biliBangumiSeasons: List<BiliBangumiSeason>) {
        seasons.addAll(biliBangumiSeasons)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return seasons.size
    }

    /**
     * Initial focus always goes to the first card.
     */
    override fun getFirstFocusPosition(): Int {
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The check passes for every holder made by `onCreateViewHolder`.
        if (holder is FollowBangumiViewHolder) {
            val season = seasons[position]
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forVerticalCover(season.mCover), holder.img
            )
            holder.badge.setBadge(season.badgeContent)
            if (season.mTitle != null) {
                holder.title.text = season.mTitle
            }

            val userSeason = season.mUserSeason
            // An index that is null or empty shows the not-watched string instead.
            if (userSeason != null && !TextUtils.isEmpty(userSeason.mLastEpIndex)) {
                holder.watch.text = if (isBangumi) {
                    BangumiHelper.getWatchIndex(
                        FoundationAlias.getFapp(), userSeason.mLastEpIndex, true
                    )
                } else {
                    BangumiHelper.getWatchIndexForMovie(
                        FoundationAlias.getFapp(),
                        userSeason.mLastEpIndex,
                        true
                    )
                }
            } else {
                holder.watch.setText(R.string.bangumi_common_section_content_not_watched)
            }

            holder.progress.text =
                (if (isBangumi) BangumiHelper.getNewestIndexForOld(season, true) else BangumiHelper.getNewestIndexForMovie(
                    season, true
                ))

            // `onClick` needs both tags, an Int position and the season, before it navigates.
            holder.itemView.setTag(R.id.position, position)
            holder.itemView.tag = season
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // `viewType` is ignored because there is only one card layout.
        return FollowBangumiViewHolder.create(parent)
    }
}
