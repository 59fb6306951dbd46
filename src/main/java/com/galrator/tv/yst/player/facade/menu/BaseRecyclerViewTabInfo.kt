package com.galrator.tv.yst.player.facade.menu

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * A menu page that shows its entries in one row of a list: the menu widget pages through these,
 * hands them its keys, and a chosen entry goes to the presenter (bindItemView, bindView, onItemClick).
 */
abstract class BaseRecyclerViewTabInfo(playerContainer: PlayerContainer) : MenuPanel(playerContainer) {
    private var recyclerView: RecyclerView? = null

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    override val title: String
        get() = getTabTitle()

    open fun getTabTitle(): String = ""

    /** The entry focus starts at. */
    open fun getFocusPosition(): Int = 0

    /** The entry focus enters the row at. */
    open fun getItemSpan(): Int = getFocusPosition()

    open fun getSelectedIndex(): Int = getItemSpan()

    open fun bindItemView(itemView: View, position: Int) {}

    open fun bindView(view: View, position: Int) {}

    open fun onItemClick(itemView: View, position: Int) {}

    /** The entry already chosen was chosen again. */
    open fun onReselect() {}

    /** After the page's list exists. */
    open fun onAttach() {}

    /** Before the page's list goes. */
    open fun onDetach() {}

    fun getRecyclerView(): RecyclerView? = recyclerView

    fun getContainer(): PlayerContainer = playerContainer

    /** An entry was chosen with the centre key. */
    open fun onItemSelected(view: View, position: Int) {
        bindItemView(view, position)
        bindView(view, position)
        onItemClick(view, position)
    }

    override fun createView(container: ViewGroup): View {
        val list = RecyclerView(container.context)
        list.layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = createAdapter()
        list.isFocusable = false
        recyclerView = list
        onAttach()
        return list
    }

    override fun onSelected() {
        val list = recyclerView ?: return
        val position = getItemSpan().coerceAtLeast(0)
        list.scrollToPosition(position)
        list.post { (list.layoutManager?.findViewByPosition(position) ?: list.getChildAt(0))?.requestFocus() }
    }

    override fun handleKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && event.keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action != KeyEvent.ACTION_UP) return true
        val list = recyclerView ?: return false
        val focused = list.findFocus() ?: return false
        val row = list.findContainingItemView(focused) ?: return false
        val position = list.getChildAdapterPosition(row)
        if (position == RecyclerView.NO_POSITION) return false
        onItemSelected(row, position)
        return true
    }

    override fun release() {
        onDetach()
        recyclerView?.adapter = null
        recyclerView = null
    }
}
