/*
 * Binds one filter tab of a search result list and keeps its look and its selection flag in step
 * with focus. Each bind sets the title, sizes and selected or unselected colours. It also stores
 * the item as the view tag and posts it to the activity's SearchViewModel as the auto-play card.
 * Gaining focus marks this position as the only selected tab in the fragment's list and applies
 * the focused style. Losing focus restores the plain style.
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
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.search.my.SearchResultChildFragment
import com.galrator.tv.yst.ui.search.my.repo.SearchViewModel
import com.galrator.tv.yst.ui.search.results.FilterItem
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class TabFilterVh(itemView: View, fragmentWeakReference: WeakReference<SearchResultChildFragment>) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
    companion object {
        fun create(parent: ViewGroup, fragmentWeakReference: WeakReference<SearchResultChildFragment>): TabFilterVh {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_search_result_tablayout, parent, false)
            return TabFilterVh(itemView, fragmentWeakReference)
        }
    }

    /**
     * Held weakly so the holder does not keep the fragment alive; every use goes through get() and
     * does nothing once it returns null.
     */
    private val fragmentRef = fragmentWeakReference
    private val mTV: TextView = itemView.findViewById(R.id.title_tv)!!
    private val mDecoration: View = itemView.findViewById(R.id.title_view)!!
    private val mShape: View = itemView.findViewById(R.id.layout_search)!!

    init {
        itemView.setOnClickListener(this)
        itemView.setOnFocusChangeListener(this)
    }

    /**
     * Leaves exactly one tab selected only when layoutPosition falls in 0 until tabs.size. For a
     * position of -1, such as a holder that is not laid out, every tab ends up unselected.
     */
    private fun markSelected() {
        fragmentRef.get()?.let {
            for (tab in it.tabs) {
                tab.isSelected = false
            }
            if (layoutPosition < it.tabs.size && layoutPosition >= 0) {
                it.tabs[layoutPosition].isSelected = true
            }
        }
    }

    fun bind(data: FilterItem) {
        itemView.setTag(data)
        mTV.setText(data.title)
        val px_20 = itemView.getResources().getDimensionPixelSize(R.dimen.px_20)
        val px_6 = itemView.getResources().getDimensionPixelSize(R.dimen.px_6)
        val h = itemView.getResources().getDimensionPixelSize(R.dimen.px_6)
        val w = itemView.getResources().getDimensionPixelSize(R.dimen.px_36)
        // The indicator bar under the title is resized to px_36 wide by px_6 high on each bind.
        val params: ViewGroup.LayoutParams = mDecoration.layoutParams
        params.width = w
        params.height = h
        mTV.setPadding(px_20, px_6, px_20, 0)
        mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(R.dimen.px_28))
        // Applies the selected style for a selected item and clears it for an unselected one.
        if (data.isSelected) {
            showSelectedTitle()
        } else {
            mTV.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_70))
            mDecoration.setVisibility(View.INVISIBLE)
        }
        (itemView.getTag() as? FilterItem)?.let {
            ActivityResolver.findActivity(itemView)?.let { activity ->
                SearchViewModel.obtain(activity).postAutoPlayCard(it)
            }
        }
    }

    fun showSelectedTitle() {
        mTV.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_white))
        mDecoration.setVisibility(View.VISIBLE)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) {
            return
        }
        // The focus style replaces the selected style: the indicator is hidden and the text turns
        // dark on the selector background, so a focused tab never shows its bar.
        if (hasFocus) {
            markSelected()
            mTV.typeface = Typeface.DEFAULT_BOLD
            mShape.setBackground(itemView.getResources()?.getDrawable(R.drawable.shape_search_tablayout_tab_selector))
            mDecoration.setVisibility(View.INVISIBLE)
            mTV.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_grey_100))
            BLog.d("TabFilterVh", "layout height:" + mShape.height)
            BLog.d("TabFilterVh", "layout width:" + mShape.width)
        } else {
            mDecoration.setVisibility(View.INVISIBLE)
            mTV.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_70))
            mTV.typeface = Typeface.DEFAULT
            mShape.setBackground(null)
        }
    }

    override fun onClick(v: View?) {

    }
}
