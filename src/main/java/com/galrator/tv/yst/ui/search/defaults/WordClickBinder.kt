/*
 * Binds clickable search word rows with an optional corner mark and handles their clicks. A click
 * on a video suggestion saves the keyword and routes straight to playback; any other suggestion is
 * handed to SearchActivity for selection and reporting. Clicks are debounced through
 * ClickAntiShakeHelper and act only when the view's wrapper activity is a SearchActivity and its
 * tag holds a TvSuggestResult.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.view.View
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ClickAntiShakeHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.SearchDefaultFragment
import com.galrator.tv.yst.ui.search.SearchHighlightUtils
import com.vallevan.lib.route.schemeUri

/**
 * 搜索词热搜、联想命中词点击绑定器
 */
class WordClickBinder(
    private val antiShakeHelper: ClickAntiShakeHelper,
    private val fragment: SearchDefaultFragment,
    private var columns: Int
) : SearchWordBinder(),
    View.OnClickListener {

    override fun getLayoutRes(): Int {
        return columns
    }

    override fun onBindViewHolder(holder: WordVh, item: TvSuggestResult) {
        super.onBindViewHolder(holder, item)
        holder.itemView.setOnClickListener(this)
        // The GONE branch resets the mark so a holder bound earlier to a marked item does not keep
        // showing it.
        if (!item.cornerMarkUrl.isNullOrEmpty()) {
            holder.cornerMark.visibility = View.VISIBLE
            val isNewUpdate = item.cornerMarkType.equals("update") // 上新
            // "update" and "continue" marks get the wider px_46 width; any other type gets px_28.
            if (isNewUpdate || item.cornerMarkType.equals("continue")) {
                holder.cornerMark.layoutParams.width = TvUtils.getDimensionPixelSize(R.dimen.px_46)
            } else {
                holder.cornerMark.layoutParams.width = TvUtils.getDimensionPixelSize(R.dimen.px_28)
            }
            TvImageLoader.get().displayImage(item.cornerMarkUrl, holder.cornerMark)
        } else {
            holder.cornerMark.visibility = View.GONE
        }
    }

    /**
     * Only updates the value getLayoutRes returns; nothing is rebound here.
     */
    fun setColumns(columns: Int) {
        this.columns = columns
    }

    override fun onClick(v: View?) {
        if (antiShakeHelper.checkShake()) {
            return // 快速点击，则返回
        }
        val activity = TvUtils.getWrapperActivity(v?.context)
        val obj = v?.tag
        if (activity is SearchActivity && obj is TvSuggestResult) {
            if (adapter is HotWordsAdapter) {
                (adapter as HotWordsAdapter).reportSuggestClick(obj)
            }
            if (adapter is HotWordsAdapter) {
                (adapter as HotWordsAdapter).reportWordClick(obj)
            }
            // Highlight font tags are stripped so the saved and reported keyword is plain text.
            val keyword = SearchHighlightUtils.removeFontTags(obj.result)
            val extra = obj.extra
            if (extra != null && extra.isVideo) {
                activity.saveRecentQuery2(keyword)
                val isUgc = extra.isUgc
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras {
                            val id = extra.id.toString()
                            // UGC videos pass the id as an avid, others as a season id.
                            put(if (isUgc) "bundle_avid" else "bundle_season_id", id)
                            put("from", InfoEyesReportHelper.generateFrom("search", isUgc, id, null) + "ott-platform.ott-search.1.0")
                            put("search_trace", SearchTraceHelper.trace)
                            put("bundle_search_key", keyword)
                            put("bundle_keyword_from", extra.description)
                        }
                        .build()
                )
                (fragment.activity as? SearchActivity)?.setShouldLoadRecommend(false)
                // Playback ends the click: suggestion selection and postReport are skipped.
                return
            }

            // Focus goes back to the keyboard's search text before the suggestion is selected.
            activity.getKeyboardView()?.searchText?.requestFocus()
            activity.selectSuggestion(obj)

            // 联想词类型
            val reportSource = obj.reportType ?: ""
            // The item's own keyword source wins; the extra's description is the fallback.
            val keywordFrom = obj.keyWordFrom ?: extra?.description
            activity.postReport(keyword, reportSource, keywordFrom)
        }
    }
}
