/*
 * Base for a horizontal one-row settings chooser: subclasses supply the items and a setting type,
 * and this class builds the layout manager, decoration and adapter around them. attach and
 * attachWithData store the RecyclerView first, fill the data, then call setupRecycler. For each
 * bound item, onBindItem runs first, then the title and selected state are taken from
 * ConfigContent. A focused item becomes selectedItem and onSelectionChanged is called. Subclasses
 * override onItemClick to move the selection and store the choice.
 */
package com.galrator.tv.yst.ui.setting.config

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.player.widget.base.BaseAdapter
import com.galrator.tv.yst.player.widget.base.BaseTVAdapter
import com.galrator.tv.yst.player.widget.base.RecyclerHolder
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import com.vallevan.lib.LibLayoutIds
import com.vallevan.lib.LibViewIds

/**
 * Base configRecycler for setting item
 */
abstract class BaseConfigRecycler<E> : BaseAdapter.OnItemClickListener {

    @JvmField
    protected var dataList = mutableListOf<E>()
    private var recyclerView: RecyclerView? = null
    protected var selectedItem: SettingItem? = null

    open fun attach(recyclerView: RecyclerView) {
        // Stored before populateData, because getContext, which subclasses use while reading
        // preferences, returns null until this field is set.
        this.recyclerView = recyclerView
        populateData()
        setupRecycler()
    }

    /**
     * populate data for recycler
     */
    abstract fun populateData()

    /**
     * setting type tagged on each item view
     */
    abstract fun getSettingType(): Any

    fun getContext(): Context? {
        return recyclerView?.context
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SettingsItemDecoration()
    }

    private fun createAdapter(): BaseTVAdapter<E> {
        // The adapter takes its context from the stored RecyclerView and uses the item layout from
        // LibLayoutIds.
        return object : BaseTVAdapter<E>(getRecyclerView()?.context, LibLayoutIds.ITEM_SETTING_NORMAL) {
            override fun onBindItemView(holder: RecyclerHolder, position: Int, t: E) {
                // This hook runs before the default binding, so subclasses see every item as it is
                // bound.
                onBindItem(t, position)
                val b = bindSettingItem(holder, t)

                if (t is ConfigContent && t.focus) {
                    selectedItem = b
                    onSelectionChanged()
                }
                holder.itemView.setTag(R.id.setting_type, getSettingType())
            }

            /**
             * Item ids equal positions, which matches setHasStableIds(true) in setupRecycler; an
             * id therefore belongs to a slot, not to a particular item.
             */
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }
    }

    open fun onBindItem(t: E, position: Int) {

    }

    open fun onSelectionChanged() {
        // override if you need to know when list item focused/selected
    }

    open fun setupRecycler() {
        val recyclerView = recyclerView ?: return
        val layoutManager = createLayoutManager()
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(createItemDecoration())

        val adapter = createAdapter()
        adapter.setHasStableIds(true)
        adapter.setDatas(getDataList())

        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        val temp = view?.getTag(R.id.setting_type)
        if (temp is Int) {
            return
        }
    }

    private fun bindSettingItem(holder: RecyclerHolder, item: E): SettingItem {
        val settingItem = holder.getView<SettingItem>(LibViewIds.SETTING_ITEM)
        val title = settingItem.findViewById<TextView>(R.id.setting_item_text)
        if (item is ConfigContent) {
            title?.text = item.title
            settingItem.isSelected = item.focus
        }
        return settingItem
    }

    open fun getDataList(): MutableList<E> {
        return dataList
    }

    open fun onListChanged(newList: List<ConfigContent>?) {

    }

    open fun attachWithData(recyclerView: RecyclerView, newList: List<ConfigContent>?) {
        this.recyclerView = recyclerView
        // A null list falls back to populateData. Otherwise the list goes to onListChanged, which
        // does nothing here, so a subclass that wants the list shown must put it into its data
        // list itself.
        if (newList == null) {
            populateData()
        } else {
            onListChanged(newList)
        }
        setupRecycler()
    }

    /**
     * Sets focus to true only at the given index; for example, two items with index 0 become true,
     * false. A null or empty list is left as it is.
     */
    protected fun updateSelection(data: List<ConfigContent?>?, dataList: Int) {
        if (data.isNullOrEmpty()) {
            return
        }
        for (i in data.indices) {
            data!![i]?.focus = i == dataList
        }
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

}
