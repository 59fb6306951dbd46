/*
 * Supplies the Dolby submenu for a DASH media resource that has Dolby audio. loadSecondaryList
 * fetches the page's sub menus under key "6" and keeps only the switch entry that fits the Dolby
 * kind. The Atmos check runs first, so a resource reporting both kinds gets only the Atmos entry.
 * It returns null when there is no such resource, when no sub menus are found, or when the Dolby
 * kind matches neither check.
 */
package com.galrator.tv.yst.video.ui.menudata

import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.SubMenu
import tv.danmaku.biliplayerv2.PlayerContainer

open class RecommandMenuData(
    external_type: Int, title: String, focusPos: Int, mPlayerContainer: PlayerContainer
) : MenuTab<SubMenu>(external_type, title, focusPos, mPlayerContainer) {
    override fun createPanel(): MenuPanel = RecommandMenuPresenter(this)
    override fun loadSecondaryList(loadFromRepo: Boolean): MutableList<SubMenu>? {
        val mediaResource: MediaResource? = playerCoreService.mediaResource
        // focusPos and selectedPos are reset to 0 only when this check passes; otherwise they keep
        // their previous values.
        if (mediaResource != null && mediaResource.dashResource != null && mediaResource.hasDolby()) {
            focusPos = 0
            selectedPos = 0
            val menuManager: String = PlayerMenuManager.getPageKey(mPlayerContainer)
            val subMenus: MutableList<SubMenu>? = MenuV2Manager.getSubMenu(menuManager, "6")?.toMutableList()
            if (subMenus != null) {
                // An Atmos resource returns here, possibly with an empty list when no matching
                // entry exists.
                if (mediaResource.dashResource.dolby.isAtmosType) {
                    val subMenuList = ArrayList<SubMenu>()
                    for (subMenu in subMenus) {
                        if (subMenu.type == "602") {
                            // 602 : Dolby Atmos开关
                            subMenuList.add(subMenu)
                        }
                    }
                    return subMenuList
                }

                if (mediaResource.dashResource.dolby.isCommonType) {
                    val subMenuList = ArrayList<SubMenu>()
                    for (subMenu in subMenus) {
                        if (subMenu.type == "601") {
                            // 601 : Dolby 杜比开关
                            subMenuList.add(subMenu)
                        }
                    }
                    return subMenuList
                }
            }
        }
        return null
    }

    /**
     * The current playable params cast to TvPlayableParams, or null when they are absent or of
     * another type.
     */
    val playableParams: TvPlayableParams?
        get() = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
}
