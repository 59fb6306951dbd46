package com.galrator.tv.yst.player.menu.v3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The space the settings widget puts below each row of its menu lists.
 */
class MenuItemItemDecoration(private val widget: MenuSettingWidgetForDecoupling) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, widget.getItemOffset())
    }
}
