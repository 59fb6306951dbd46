/*
 * Shows a list of setting options in a five-column grid RecyclerView and keeps track of which
 * option view is selected. Subclasses fill dataList in populateData. attach calls populateData
 * before setupRecycler, so the adapter is built over a list that is already filled. While binding,
 * a ConfigContent whose focus flag is set becomes selectedItem, and onSelectionChanged is called.
 * updateSelection rewrites the focus flags so that only one index stays marked.
 */
package com.galrator.tv.yst.ui.setting.config

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.player.widget.base.BaseAdapter
import com.galrator.tv.yst.player.widget.base.BaseTVAdapter
import com.galrator.tv.yst.player.widget.base.RecyclerHolder
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.video.ui.menuviews.SettingItem

abstract class BaseConfigGridRecycler<E> : BaseAdapter.OnItemClickListener {

    /**
     * Filled by populateData and passed to the adapter through getDataList in setupRecycler.
     */
    @JvmField
    protected var dataList = mutableListOf<E>()
    private var recyclerView: RecyclerView? = null
    /**
     * The view that was bound with focus set, or that a subclass marked on click; subclasses clear
     * its selected state before marking a new view.
     */
    protected var selectedItem: SettingItem? = null

    open fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // This order matters, because setupRecycler gives getDataList() to the adapter, and
        // getContext used while filling the data needs recyclerView to be set already.
        populateData()
        setupRecycler()
    }

    abstract fun populateData()

    fun getContext(): Context? = recyclerView?.context

    fun getRecyclerView(): RecyclerView? = recyclerView

    open fun getDataList(): MutableList<E> {
        return dataList
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        // Five columns; override this to use a different span count.
        return GridLayoutManager(getContext(), 5)
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SettingsGridItemDecoration()
    }

    private fun createAdapter(): BaseTVAdapter<E> {
        return object : BaseTVAdapter<E>(getContext(), R.layout.item_setting_normal) {
            override fun onBindItemView(holder: RecyclerHolder, position: Int, t: E) {
                // Set again on every bind because views are recycled; the listener scales the view
                // up or down as focus changes.
                holder.itemView.onFocusChangeListener = createFocusChangeListener()
                val b = bindSettingItem(holder, t)
                // Only ConfigContent items carry a focus flag, so for other element types
                // selectedItem is never set here.
                if (t is ConfigContent && t.focus) {
                    selectedItem = b
                    onSelectionChanged()
                }
                // Tags the view with this recycler's setting type, which onItemClick reads.
                holder.itemView.setTag(R.id.setting_type, getSettingType())
            }
        }
    }

    abstract fun getSettingType(): Any

    open fun onSelectionChanged() {
        // to override
    }

    open fun setupRecycler() {
        val recyclerView = recyclerView ?: return
        val layoutManager = createLayoutManager()
        recyclerView.layoutManager = layoutManager
        // Keeps an existing decoration and adds one only when there is none.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.getItemDecorationAt(0)
        } else {
            recyclerView.addItemDecoration(createItemDecoration())
        }

        val adapter = createAdapter()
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
        val settingItem = holder.getView<SettingItem>(R.id.player_menu_second)
        val title = settingItem.findViewById<TextView>(R.id.setting_item_text)
        if (item is ConfigContent) {
            title?.text = item.title
            settingItem.isSelected = item.focus
        }
        return settingItem
    }

    private fun createFocusChangeListener(): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { v, hasFocus -> ScaleUtils.onScaleViewWithFocus(v, hasFocus) }
    }

    /**
     * Sets focus to true only at index dataList and clears every other flag. For example, with
     * three items and index 1 the flags become false, true, false. Null elements are skipped, and
     * an index out of range clears every flag.
     */
    protected fun updateSelection(data: List<ConfigContent?>?, dataList: Int) {
        if (data.isNullOrEmpty()) {
            return
        }
        for (i in data.indices) {
            data!![i]?.focus = i == dataList
        }
    }

}
