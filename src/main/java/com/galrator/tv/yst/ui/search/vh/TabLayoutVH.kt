/*
 * Binds one result-type tab and turns focus into view-model events. bind stores the TabInfo and
 * sets the title, padding and text size; callers switch the indicator and colours through
 * showIndicator and showUnselectedStyle. On gaining focus the tab turns bold on the selector
 * background and posts its TabInfo to the activity's SearchViewModel, then posts the current time
 * as a selected id. Losing focus resets the text and background.
 */
package com.galrator.tv.yst.ui.search.vh

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.search.my.repo.SearchViewModel
import com.galrator.tv.yst.ui.search.results.ResultTabLayoutAdapter
import java.lang.ref.WeakReference

class TabLayoutVH(itemView: View, weakReference: WeakReference<ResultTabLayoutAdapter>) :
    RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    private val titleText: TextView = itemView.findViewById(R.id.title_tv)!!
    private val mShape: View = itemView.findViewById(R.id.layout_search)!!
    private val mDecoration: View = itemView.findViewById(R.id.title_view)!!
    /**
     * Public to read, private to write: only bind sets it, and it is null until the first bind, in
     * which case postTabInfo receives null.
     */
    var tabInfo: BiliTvSearchResult.TabInfo? = null
        private set

    companion object {
        fun create(parent: ViewGroup, adapter: ResultTabLayoutAdapter): TabLayoutVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_search_result_tablayout, parent, false)
            return TabLayoutVH(
                itemView, WeakReference(adapter)
            )
        }
    }

    init {
        itemView.setOnFocusChangeListener(this)
    }

    fun bind(data: BiliTvSearchResult.TabInfo) {
        tabInfo = data
        titleText.setText(data.title)
        val px_30 = itemView.getResources().getDimensionPixelSize(R.dimen.px_30)
        val px_8 = itemView.getResources().getDimensionPixelSize(R.dimen.px_8)
        mShape.setPadding(px_30, px_8, px_30, 0)
        titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.getResources().getDimension(R.dimen.px_40)
        )
    }

    fun showUnselectedStyle() {
        mDecoration.visibility = View.INVISIBLE
        titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_70))
    }

    /**
     * Only makes the bar visible and leaves the colour as it is; onFocusChange hides the bar again
     * on both gaining and losing focus.
     */
    fun showIndicator() {
        mDecoration.visibility = View.VISIBLE
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) {
            return
        }
        if (hasFocus) {
            titleText.typeface = Typeface.DEFAULT_BOLD
            mShape.setBackground(
                ContextCompat.getDrawable(
                    itemView.getContext(),
                    R.drawable.shape_search_tablayout_tab_selector
                )
            )
            mDecoration.visibility = View.INVISIBLE
            titleText.setTextColor(
                ContextCompat.getColor(
                    itemView.getContext(),
                    R.color.black_grey_100
                )
            )

            val activity = ActivityResolver.findActivity(v)
            if (activity != null) {
                SearchViewModel.obtain(activity).postTabInfo(tabInfo)

                // the first focus on the all_tv tab is only marked, not reported
                if (tabInfo?.searchType == "all_tv") {
                    // singleLog acts as a one-shot flag on the TabInfo object. The first focus
                    // sets it true and returns before postSelectedId, after postTabInfo has
                    // already run; later focuses fall through. bind never touches the flag, so
                    // rebinding the same object does not reset it.
                    if (tabInfo?.singleLog == false) {
                        tabInfo?.singleLog = true
                        return
                    }
                }
                // The timestamp makes each post a new value, so two focuses on the same tab still
                // yield different ids.
                SearchViewModel.obtain(activity).postSelectedId(System.currentTimeMillis())
            }

        } else {
            mDecoration.visibility = View.INVISIBLE
            titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_70))
            titleText.typeface = Typeface.DEFAULT
            mShape.setBackground(null)
        }
    }
}
