/*
 * Row holder for episode-list menus built on a PlayerMenuItem view. bind builds the title from the
 * episode text plus an optional long title, loads a cover sized by two dimension resources, and
 * marks the row selected with its badge when the position equals the menu's selectedPos. The
 * holder also implements the focus-listener interface, whose method does nothing.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.EpItem
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menuviews.PlayerMenuItem

class PlayerListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BaseAdapter.OnItemFocusChangedListener {

    /**
     * These hold the cover width and height in pixels. They are read once in init and passed as
     * the target size when the cover URL is built.
     */
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0

    companion object {
        fun create(parent: ViewGroup): PlayerListItemHolder {
            return PlayerListItemHolder(PlayerMenuItem(parent.context))
        }
    }

    init {
        horizontalPadding = itemView.context.resources.getDimensionPixelOffset(DimenRes.RES_MENU_COVER_WIDTH)
        verticalPadding = itemView.context.resources.getDimensionPixelOffset(DimenRes.RES_MENU_COVER_HEIGHT)
    }

    fun bind(epItem: EpItem, menuData: MenuTab<*>?, position: Int) {
        var itemTitle = StringBuffer()
        val titleView = this.itemView as PlayerMenuItem
        val singleTitle = titleView.findViewById<TextView>(ViewIds.TV_YST_ITEM_PLAYER_MENU_TITLE)!!
        val itemSubTitle = titleView.findViewById<ImageView>(ViewIds.TV_YST_ITEM_PLAYER_MENU_SUBTITLE)
        var coverUrl :String?= null
        // For example, itemText "3" and a longTitle of "Finale" give the title "3 Finale". An
        // empty long title adds neither the space nor any text.
        itemTitle.append(epItem.itemText)
        val payContent = epItem.payContent
        if (payContent != null) {
            val subTitle = payContent.longTitle
            if (!TextUtils.isEmpty(subTitle)) {
                itemTitle.append(' ')
                itemTitle.append(subTitle)
            }
            val tempCoverUrl: String = payContent.cover
            if (!TextUtils.isEmpty(tempCoverUrl)) {
                // The cover URL is rebuilt for the target size from the cover width and height
                // resources.
                coverUrl =  ImageUrlHelper.forCustom(tempCoverUrl, getHorizontalPadding(), getVerticalPadding())
            }
        }
        singleTitle.setText(itemTitle)
        // The loader is called on every bind. coverUrl stays null when there is no payContent or
        // its cover is empty.
        TvImageLoader.get().displayImage(coverUrl, itemSubTitle)

        // With a null menuData, no row is shown as selected, and the badge is updated with the
        // unselected flag.
        if (menuData != null && position == menuData.selectedPos) {
            titleView.setSelected(true)
            titleView.updateBadge(epItem.badgeContent, true )
        } else {
            titleView.setSelected(false)
            titleView.updateBadge(epItem.badgeContent, false)
        }
        // The tag holds the episode's payContent, which may be null, so other code can read it
        // back from the row view.
        titleView.setTag(epItem.payContent)
    }

    override fun onItemFocusChanged(view: View?, position: Int, hasFocus: Boolean) {
    }

    fun getVerticalPadding(): Int {
        return verticalPadding
    }

    fun getHorizontalPadding(): Int {
        return horizontalPadding
    }
}
