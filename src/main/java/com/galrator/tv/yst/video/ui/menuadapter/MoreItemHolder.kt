/*
 * Row holder for the "more" menu that inflates one of two layouts, chosen by the decoupling flag.
 * On bind it shows the SubMenu name as the title and then reflects an on/off state for specific
 * type codes. Types "901", "906", "907" and "908" hide the dot and set the row's selected state
 * from danmaku visibility, a stored preference or a player setting. Any other type shows only the
 * name. bind casts itemView to PlayerMenuSecondViewV3, so both layouts need that view as their
 * root.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3

class MoreItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup, isDecouplingPlayer: Boolean): MoreItemHolder {
            val layoutId = when (isDecouplingPlayer) {
                true -> {
                    LayoutIds.RES_TV_YST_ITEM_PLAYER_MORE_MENU_V2
                }
                false -> LayoutIds.RES_TV_YST_ITEM_PLAYER_MORE_MENU_V3
            }
            // Inflating with a null root means the layout params of the XML root are not built
            // against parent.
            val view = LayoutInflater.from(parent.context).inflate(layoutId, null)
            (view as? PlayerMenuSecondViewV3)?.setDotBg(false)
            return MoreItemHolder(view)
        }
    }

    fun bind(moreItem: SubMenu, menuData: MenuTab<*>?, position: Int) {
        // The title is written before the type checks, so types other than "901" keep the plain
        // name.
        val blank = (this.itemView as PlayerMenuSecondViewV3).findViewById<TextView>(ViewIds.TV_YST_ITEM_PLAYER_SECOND_MENU_TITLE)!!
        blank.text = moreItem.name

        if (moreItem.type == "901") {
            // The lite danmaku service is used when the container reports useLiteDanmaku.
            // Otherwise the regular danmaku service is used, and a null menu, container or service
            // leaves the value null.
            val isDanmakuShow: Boolean? = if (menuData != null && menuData.mPlayerContainer?.useLiteDanmaku() == true) {
                menuData.mPlayerContainer.getLiteDanmakuService().isDanmakuShow()
            } else {
                menuData?.mPlayerContainer?.danmakuService?.isShown()
            }
            // When the state is null, the row keeps the name and whatever selected state the
            // recycled view already had.
            if (isDanmakuShow != null) {
                (this.itemView as PlayerMenuSecondViewV3).setDotVisibility(false)
                this.itemView.setSelected(isDanmakuShow)
                // The title switches between the "on" label and the generic switch label,
                // following the danmaku state.
                blank.text = if (isDanmakuShow) "弹幕已开" else "弹幕开关"
            }
        } else if (moreItem.type == "906") {
            (this.itemView as PlayerMenuSecondViewV3).setDotVisibility(false)
            this.itemView.setSelected(TvPreferenceHelper.getProgressDisplay(this.itemView.context))
        } else if (moreItem.type == "907") {
            (this.itemView as PlayerMenuSecondViewV3).setDotVisibility(false)
            // The row is selected only when the setting reads true. A missing container or service
            // compares null with true and so leaves the row unselected.
            this.itemView.setSelected(menuData?.mPlayerContainer?.playerSettingService?.getBoolean("SkipTitlesAndEndings", true) == true)
        } else if (moreItem.type == "908") {
            (this.itemView as PlayerMenuSecondViewV3).setDotVisibility(false)
            this.itemView.setSelected(menuData?.mPlayerContainer?.playerSettingService?.getBoolean("player_open_flip_video", false) == true)
        }
    }
}
