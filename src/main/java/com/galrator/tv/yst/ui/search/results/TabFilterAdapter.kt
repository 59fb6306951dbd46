/*
 * Lists a fragment's filter items as TabFilterVh rows. The adapter reaches the fragment only
 * through a weak reference, so it does not keep the fragment alive, and every view holder it
 * creates gets that same reference.
 */
package com.galrator.tv.yst.ui.search.results

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.ui.search.my.SearchResultChildFragment
import com.galrator.tv.yst.ui.search.vh.TabFilterVh
import java.lang.ref.WeakReference

class TabFilterAdapter(private val fragmentWeakReference: WeakReference<SearchResultChildFragment>) :
    RecyclerView.Adapter<TabFilterVh>() {

    private lateinit var data: List<FilterItem>

    init {
        // The list is read once, here. If the fragment has already been collected, the list is
        // empty and getItemCount returns zero.
        data = fragmentWeakReference.get()?.tabs ?: emptyList<FilterItem>().toMutableList()
    }


    override fun onBindViewHolder(vh: TabFilterVh, position: Int) {
        vh.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabFilterVh {
        return TabFilterVh.create(parent, fragmentWeakReference)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
