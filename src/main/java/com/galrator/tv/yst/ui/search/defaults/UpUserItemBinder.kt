/*
 * Binds uploader rows on the default search page: name, avatar resized to a px_160 square, verify
 * icon, and a follower count shown only when it is positive and the follow switch is on. The
 * SearchItem goes into the plain view tag and the whole TvSuggestResult under R.id.ui_ll_hot_up.
 * onClick reads both tags: it saves the uploader name as a recent query, routes to the continuous
 * page for that mid, and reports the click when the adapter is a HotWordsAdapter.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.NumberFormat
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.SearchDefaultFragment
import com.vallevan.lib.route.schemeUri

class UpUserItemBinder(private val fragment: SearchDefaultFragment) :
    ItemViewBinder<TvSuggestResult, DefaultUpVh>(), View.OnClickListener {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DefaultUpVh {
        return DefaultUpVh.create(parent)
    }

    /**
     * When extra is null, only the left margin, the R.id.ui_ll_hot_up tag and the click listener
     * are updated.
     */
    override fun onBindViewHolder(holder: DefaultUpVh, item: TvSuggestResult) {
        item.extra?.let {
            holder.name.text = it.uname
            TvImageLoader.get().displayImage(it.upAvatar?.let { url ->
                ImageUrlHelper.forCustom(
                    url,
                    TvUtils.getDimensionPixelSize(R.dimen.px_160),
                    TvUtils.getDimensionPixelSize(R.dimen.px_160)
                )
            }, holder.img)
            TvUtils.setVerifyIcon(it.officialInfo, holder.upVerify)
            if (it.fans > 0 && ThemeConfigHelper.getFollowSwitch()) {
                // For example, when fans is positive, the text is the NumberFormat result followed
                // by 粉丝.
                holder.info.text = "${NumberFormat.format(it.fans)}粉丝"
            } else {
                holder.info.text = ""
            }

            holder.itemView.tag = it
        }

        holder.applyLeftMargin(item.modulePosition)
        holder.itemView.setTag(R.id.ui_ll_hot_up, item)
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val item = v?.tag
        // Only a SearchItem in the plain tag triggers routing and reporting; any other tag makes
        // the click do nothing.
        if (item is BiliTvSearchResult.SearchItem) {
            var search_key = item.uname
            // The name is saved as a recent query only when the fragment is hosted by a
            // SearchActivity and the name is non-empty.
            if(fragment.activity is SearchActivity){
                search_key?.let {
                    if ((it.length > 0)) {
                        (fragment.activity as SearchActivity).saveRecentQuery2(it)
                    }

                }
            }

            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("mid", item.id.toString())
                put("type", "up")
                put("from_spmid", "ott-platform.ott-search.0.0")
                put("search_trace",SearchTraceHelper.trace)
                // A null name is sent as an empty key. The input field is always sent empty, and
                // the entry source is always hotUpper.
                put("bundle_search_key", search_key ?: "")
                put("bundle_search_input", "")//内容输入框里面的内容
                put("bundle_keyword_from", "hotUpper")//表明搜索入口
            }.build())

            (v?.getTag(R.id.ui_ll_hot_up) as? TvSuggestResult)?.let { it ->
                (adapter as? HotWordsAdapter)?.reportSuggestClick(it)
                (adapter as? HotWordsAdapter)?.reportWordClick(it)

            }
        }
    }
}
