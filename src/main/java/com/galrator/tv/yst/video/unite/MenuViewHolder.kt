/*
 * Binds one row of the unite menu list and reacts to focus and long-press on that row. The adapter
 * passed in is kept, so each row reads its mode, label setting and listener at the moment an event
 * arrives. Focus changes restyle the title, and long-press shows or hides the triple-connect view.
 */
package com.galrator.tv.yst.video.unite

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.PanelConfig

import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds

class MenuViewHolder(root: View, uniteMenuAdapter: UniteMenuAdapter) : RecyclerView.ViewHolder(root), View.OnFocusChangeListener, View.OnLongClickListener {
    /**
     * The non-null views must exist in every item layout that create can inflate, or construction
     * throws.
     */
    private val itemRoot: LinearLayout = root.findViewById(ViewIds.item_root)!!
    private val itemIcon: ImageView = root.findViewById(ViewIds.item_icon)!!
    private val itemIconDanmaku: ImageView = root.findViewById(ViewIds.item_icon_danmaku)!!
    /**
     * The container is nullable, so layouts without it still bind.
     */
    private val itemContainer: FrameLayout? = root.findViewById(ViewIds.item_container)
    private val itemTitle: TextView = root.findViewById(ViewIds.item_title)!!
    private val menuAdapter: UniteMenuAdapter = uniteMenuAdapter
    fun getItemIcon() = this.itemIcon
    fun getItemIconDanmaku() = this.itemIconDanmaku
    fun getItemRoot() = this.itemRoot
    fun getItemTitle() = this.itemTitle
    init {
        this.itemRoot.setOnFocusChangeListener(this)
        this.itemRoot.setOnLongClickListener(this)
    }
    /**
     * The listener is attached to itemRoot, so v is that row's root view.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // resetFocus is only asked for when the root's tag holds a PanelConfig; other tags just
        // restyle the title.
        if (v?.tag is PanelConfig) {
            menuAdapter.listener?.resetFocus()
        }
        // With labels shown, focus bolds the title; without them, the title appears only while the
        // row has focus.
        if (menuAdapter.showLabels) {
            itemTitle.typeface = if(hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        } else {
            itemTitle.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }
    companion object {
        fun create(parent: ViewGroup, uniteMenuAdapter: UniteMenuAdapter): MenuViewHolder {
            // the item layout depends on the adapter's display mode
            val res = when(uniteMenuAdapter.getMode()) {
                1 -> LayoutIds.unite_menu_item
                2 -> LayoutIds.unite_menu_item_2
                3 -> LayoutIds.unite_menu_item_3
                else -> LayoutIds.unite_menu_item
            }
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val menu = LayoutInflater.from(parent.context).inflate(res, parent, false)
            return MenuViewHolder(menu, uniteMenuAdapter)
        }
    }
    override fun onLongClick(v: View?): Boolean {
        if (v?.tag is PanelConfig) {
            // A visible row requests the triple-connect view with fixed arguments; a row that is
            // not visible asks for it to be hidden.
            if (v!!.visibility == View.VISIBLE) menuAdapter.listener?.showTripleConnect(TripleConnectData(0L, 2, 0, 0, null, 3))
            else menuAdapter.listener?.hideTripleConnect()
        }
        // Returning false leaves the long click unconsumed.
        return false
    }
}
