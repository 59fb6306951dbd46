package com.galrator.tv.yst.ui.main.content.esport.banner

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/**
 * A horizontal banner group: its cards run in one row of full-width cards, scrolled sideways, and
 * report clicks and focus to the listener with their position in the row.
 */
class BannerHorizontalDelegate(private val listener: BannerItemListener?) :
    ItemViewDelegate<BannerHorizontalViewData, BannerHorizontalDelegate.RowHolder>() {

    class RowHolder(val row: RecyclerView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RowHolder {
        val row = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = ESportBannerModuleAdapter().also { it.listener = listener }
        }
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, item: BannerHorizontalViewData) {
        (holder.row.adapter as? ESportBannerModuleAdapter)?.items = item.data?.data?.map {
            BannerSingleViewData(
                data = it,
                title = it?.title,
                coverUrl = it?.cover,
                size = BannerSizes.getCompactSize(1),
                expectSize = BannerSizes.getExpandedSize(1)
            )
        } ?: listOf()
        holder.row.adapter?.notifyDataSetChanged()
    }
}
