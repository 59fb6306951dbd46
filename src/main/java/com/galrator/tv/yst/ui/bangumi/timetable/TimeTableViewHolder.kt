package com.galrator.tv.yst.ui.bangumi.timetable

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.databinding.ItemTimeTableShowBinding

/**
 * A row of the time table's show list: a date's header or one of its episodes. The row's view
 * carries the holder as its tag, which the fragment's focus search reads.
 */
class TimeTableViewHolder(val binding: ItemTimeTableShowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.tag = this
    }
}
