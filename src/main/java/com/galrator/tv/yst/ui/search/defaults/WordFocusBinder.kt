/*
 * Tracks focus on search word rows and, after a remotely configurable delay (300 ms by default),
 * selects the focused word as if it had been chosen. Gaining focus disables the fragment, starts a
 * one-second marquee delay, reports the focus and schedules this runnable; losing focus cancels
 * the marquee and deselects the view. run then reads the item at the remembered adapter position
 * and passes it to onSuggestionSelected before re-enabling the fragment.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.text.TextUtils
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfig
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.SearchDefaultFragment

/**
 * 绑定搜索词焦点的变化
 */
class WordFocusBinder(private val fragment: SearchDefaultFragment) : SearchWordBinder(), View.OnFocusChangeListener, Runnable {
    //默认等待时间为300
    private val searchWaitTime: Long = AppRemoteConfig.getInstance().getLong("search_timewait", 300)

    /**
     * Set by setIgnoreFocusChange to keep the next focus loss from clearing selection; it is reset
     * after that one use.
     */
    private var ignoreFocusChange = false
    private var focusedPosition: Int = 0
    private var pendingMarquee: Runnable? = null
    override fun getLayoutRes(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: WordVh, item: TvSuggestResult) {
        super.onBindViewHolder(holder, item)
        holder.itemView.setOnFocusChangeListener(this)
        // The holder is stored on the view so onFocusChange can find it; views without it are
        // ignored.
        holder.itemView.setTag(R.id.tag_holder, holder)
    }

    fun getFragment(): SearchDefaultFragment {
        return fragment
    }

    fun setIgnoreFocusChange(h: Boolean) {
        ignoreFocusChange = h
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) {
            return
        }
        val holder = v.getTag(R.id.tag_holder) as? WordVh
        if (holder != null) {
            if (hasFocus) {
                // 获取焦点
                getFragment().setEnabled(false)
                val activity = TvUtils.getWrapperActivity(v.context)
                if (activity !is SearchActivity || activity.isFinishing) {
                    return
                }
                HandlerThreads.postDelayed(0, holder.delayMarquee, 1000L)
                // 选择联想词
                v.removeCallbacks(this)
                focusedPosition = holder.adapterPosition
                // Only the latest focus triggers a selection: moving from row 2 to row 3 within
                // the delay removes the pending run and schedules one that reads row 3.
                if (pendingMarquee != null) {
                    HandlerThreads.remove(0, pendingMarquee)
                }
                pendingMarquee = this
                HandlerThreads.getHandler(0).postDelayed(this, searchWaitTime)

                // The selected state stays until focus leaves without the ignore flag or touch
                // mode.
                v.isSelected = true

                // 联想词聚焦
                if (adapter is HotWordsAdapter) {
                    (adapter as HotWordsAdapter).reportSuggestClick(v.tag as TvSuggestResult)
                }
                if (adapter is HotWordsAdapter) {
                    (adapter as HotWordsAdapter).reportAssociationalClick(v.tag as TvSuggestResult)
                }
            } else {
                HandlerThreads.remove(0, holder.delayMarquee)
                holder.titleView.ellipsize = TextUtils.TruncateAt.END
                // In touch mode or when asked to ignore, the view keeps its selected state.
                if (ignoreFocusChange || v.isInTouchMode) {
                    ignoreFocusChange = false
                    return
                }
                v.isSelected = false
            }
        }
    }

    /**
     * 延时后选中当前聚焦位置的联想词
     */
    override fun run() {
        val items = adapterItems
        // An out-of-range position or a non-suggestion item does nothing, leaving the fragment
        // disabled until a later run succeeds.
        if (focusedPosition >= 0 && focusedPosition < items.size) {
            var keyword: TvSuggestResult? = null
            if (items[focusedPosition] is TvSuggestResult) {
                keyword = items[focusedPosition] as TvSuggestResult
            }
            var target: TvSuggestResult? = null
            if (items[focusedPosition] is TvSuggestResult) {
                target = items[focusedPosition] as TvSuggestResult
            }
            val keywordText = keyword?.result
            if (keywordText != null && target != null) {
                getFragment().onSuggestionSelected(keywordText, target)
                getFragment().setEnabled(true)
            }
        }
    }
}
