/*
 * Builds the list of lab sections for the settings screen and binds each section to a row. Each
 * row's inner selector list is driven by a recycler created from the section's class. When
 * TopSpeedHelper.topSpeedOnline is set, only the top-speed section appears. Otherwise the speed
 * and 4K sections appear, plus top-speed when superSpeedSwitchOpened is set.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.setting.config.ConfigContent
import com.galrator.tv.yst.ui.setting.config.ConfigRecyclerFactory
import tv.danmaku.android.log.BLog

class PlayerLabSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<LabSection<ConfigContent>>? = null

    init {
        // The section list is fixed at construction, so later changes to the TopSpeedHelper flags
        // are not seen by this adapter.
        if (TopSpeedHelper.topSpeedOnline) {
            items = mutableListOf(
                LabSection(
                    TvUtils.getString(R.string.top_speed),
                    TvUtils.getString(R.string.setting_top_speed_dec), null,
                    TopSpeedRecycler::class.java
                )
            )
        } else {
            items = mutableListOf(
                LabSection(TvUtils.getString(R.string.setting_speed), "", null, LabSpeedRecycler::class.java),
                LabSection(TvUtils.getString(R.string.setting_4k), TvUtils.getString(R.string.setting_4k_dec), null, Lab4kRecycler::class.java)
            )

            if (TopSpeedHelper.superSpeedSwitchOpened) {
                items?.add(
                    LabSection(
                        TvUtils.getString(R.string.top_speed),
                        TvUtils.getString(R.string.setting_top_speed_dec),
                        null,
                        TopSpeedRecycler::class.java
                    )
                )
            }
        }
    }

    /**
     * Returns the same list instance the adapter uses, typed as read-only.
     */
    fun getItems(): List<LabSection<ConfigContent>>? {
        return items
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        BLog.i("PlayerLabSettingAdapter", "onBindViewHolder(), pos: $position")
        if (holder !is LabViewHolder) {
            return
        }

        // items is always assigned in init, so the non-null assertion holds for any position below
        // getItemCount.
        val section = items!![position]
        holder.title.text = section.getTitle()
        holder.descView.text = section.getDesc()
        // The inner recycler is attached once per holder. Later binds of that holder only refresh
        // its existing adapter instead of rebuilding it.
        if (holder.selectorView.adapter == null) {
            val recycler = ConfigRecyclerFactory.createFactory().createRecycler(section.getClazz())
            // Null entries are dropped from the section's items before attaching; a null item list
            // is passed on as null.
            recycler?.attachWithData(holder.selectorView, section.getItems()?.filterNotNull())
            holder.selectorView.itemAnimator = null
        } else {
            holder.selectorView.adapter?.notifyDataSetChanged()
        }

        // Blank titles or descriptions are hidden; for example, the speed section's empty
        // description is set to GONE.
        holder.title.visibility = if (section.getTitle().isEmpty()) View.GONE else View.VISIBLE
        holder.descView.visibility = if (section.getDesc().isEmpty()) View.GONE else View.VISIBLE
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = parent
        return LabViewHolder.create(rootView)
    }


    /**
     * Returning the position as the view type gives every row its own type, so a holder is only
     * reused at its own position. This pairs with the once-per-holder attach above, so a holder
     * never carries another section's recycler.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object
}
