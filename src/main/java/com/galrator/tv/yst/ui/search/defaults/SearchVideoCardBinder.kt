/*
 * Binds video suggestion cards by handing view creation and binding to a lazily built
 * SmallCardItemBinder, then sets margins so the cards form a three-column grid. On a click, it
 * reads the TvSuggestResult tagged under R.id.item_data. Only video items are routed, to the video
 * play page, with the item id, a generated from string, the search trace and the current search
 * input.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.vallevan.lib.route.schemeUri

class SearchVideoCardBinder : ItemViewBinder<TvSuggestResult, BaseVideoInfoItemBinder.CardHolder>(),
    View.OnClickListener {
    /**
     * One SmallCardItemBinder per instance, created on first use by either onCreateViewHolder or
     * onBindViewHolder.
     */
    private val smallCardLazy by lazy { SmallCardItemBinder() }
    private val smallCardBinder get() = smallCardLazy


    override fun onBindViewHolder(holder: BaseVideoInfoItemBinder.CardHolder, item: TvSuggestResult) {
        smallCardBinder.onBindViewHolder(holder, item)
        // Margins are changed only when the holder's layout params are margin params; otherwise
        // the card keeps its own spacing.
        val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            applyCardMargins(item.modulePosition, layoutParams)
        }

        holder.itemView.setOnClickListener(this)
    }

    /**
     * The column is position mod 3 and the row is position / 3. For example, position 4 is column
     * 1 of the second row, so it gets a px_41 left margin and a px_56 bottom margin. The right
     * margin is reset to 0 first, so a recycled view does not keep column 0's negative right
     * margin.
     */
    fun applyCardMargins(position: Int, layoutParams: ViewGroup.MarginLayoutParams) {
        val columnIndex = position % 3
        layoutParams.rightMargin = 0
        when (columnIndex) {
            0 -> {
                layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_105)
                layoutParams.rightMargin = -TvUtils.getDimensionPixelSize(R.dimen.px_23)
            }

            1 -> {
                layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_41)
            }

            2 -> {
                layoutParams.leftMargin = -TvUtils.getDimensionPixelSize(R.dimen.px_23)
            }
        }

        // Only the first row (positions 0 to 2) gets the px_47 bottom margin; every later row gets
        // px_56.
        if (position / 3 >= 1) {
            layoutParams.bottomMargin = TvUtils.getDimensionPixelSize(R.dimen.px_56)
        } else {
            layoutParams.bottomMargin = TvUtils.getDimensionPixelSize(R.dimen.px_47)
        }
    }

    override fun onClick(v: View?) {
        val item = (v?.getTag(R.id.item_data) as? TvSuggestResult)?.extra
        // Clicks with no view, no tagged item or a non-video item are ignored.
        if (v == null || item == null || !item.isVideo()) {
            return
        }
        val isUgc = item.isUgc()
        // The search input is read only when the view's wrapper activity is a SearchActivity;
        // otherwise an empty string is sent.
        val input = TvUtils.getWrapperActivity(v.context)?.let { act ->
            if (act is SearchActivity) {
                act.getInputText()
            } else {
                null
            }
        } ?: ""
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                put(
                    if (isUgc) "bundle_avid" else "bundle_season_id",
                    item.id.toString()
                )
                put(
                    "from",
                    InfoEyesReportHelper.generateFrom("search", isUgc, item.id.toString(), null) +
                        "ott-platform.ott-search.0.0"
                )
                put(
                    "bundle_keyword_from",
                    "noResult"
                ) //表明从哪个搜索入口进来的
                      put(
                    "search_trace",
                    SearchTraceHelper.trace)
                put(
                    "bundle_search_input",
                    input) //搜索输入的内容
            }.build()
        )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseVideoInfoItemBinder.CardHolder {
        return smallCardBinder.onCreateViewHolder(inflater, parent)
    }
}
