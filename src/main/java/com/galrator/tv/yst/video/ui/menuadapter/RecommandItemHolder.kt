/*
 * Binds a recommendation entry into its row: tints the row background, sets the text, colors and
 * shows the playable's badge, and updates the Dolby background for submenu types "601" and "602".
 * The Dolby step reads the player container's current media resource, so it only runs when the
 * player core has one.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.feature.menu.PlayerMenuSecondViewRecommend
import com.galrator.tv.yst.player.menu.changeDolbyBg
import com.galrator.tv.yst.player.menu.getCurDolbyTypeMsg
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menudata.RecommandMenuData

/**
 * RecommandItemHolder: 推荐itemholder
 */
internal class RecommandItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bindRecommend: 数据绑定
     */
    fun bindRecommend(item: SubMenu, menuData: RecommandMenuData, position: Int) {
        val itemView =
            this.itemView.findViewById<View>(ViewIds.recommendMenuItem) as PlayerMenuSecondViewRecommend
        // Expects the row background to be a GradientDrawable; setColor then changes its fill to
        // the parsed ARGB color.
        val drawable = itemView.background as GradientDrawable
        drawable.setColor(Color.parseColor("#99212121"))

        val recommand = itemView.findViewById<TextView>(ViewIds.recommendItemText)!!
        val subMenu = item
        recommand.text = subMenu.name
        // Every bind writes focusPos back to 0 on the shared menu data, whatever value it held
        // before.
        menuData.focusPos = 0

        menuData.playableParams?.badgeContent?.badgeColor = "#FF6186"
        itemView.setBadge(menuData.playableParams?.badgeContent, true)

        // With no media resource the method returns here, after the text and badge are set but
        // before any Dolby background change.
        val mediaResource = menuData.mPlayerContainer.playerCoreService.mediaResource ?: return
        when (subMenu.type) {
            "601", "602" -> {
                // The two branches differ only in the second changeDolbyBg argument: true when the
                // resource reports Dolby open, false otherwise.
                if (mediaResource.isOpenDolby()) {
                    changeDolbyBg(
                        false,
                        true,
                        itemView,
                        getCurDolbyTypeMsg(menuData.mPlayerContainer)
                    )
                } else{
                    changeDolbyBg(
                        false,
                        false,
                        itemView,
                        getCurDolbyTypeMsg(menuData.mPlayerContainer)
                    )
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): RecommandItemHolder {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.menuRecommendItem, null)
            return RecommandItemHolder(itemView)
        }
    }
}
