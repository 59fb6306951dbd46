/*
 * Builds the play-mode submenu from the menu configuration for the current page and marks the
 * entry matching the stored loop strategy. loadSecondaryList fetches the sub menus under key "25",
 * reads the stored strategy and sets selectedPos and focusPos to that entry's index.
 */
package com.galrator.tv.yst.video.ui.menudata

import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.preference.TvPreferenceHelper
import tv.danmaku.biliplayerv2.PlayerContainer

class PlayModeMenuData(
    first_type: Int,
    title: String, focusPos: Int,
    mPlayerContainer: PlayerContainer,
) :
    MenuTab<SubMenu>(first_type, title, focusPos, mPlayerContainer) {
    override fun createPanel(): MenuPanel = PlayModeMenuPresenter(this)

    override fun loadSecondaryList(loadFromRepo: Boolean): MutableList<SubMenu>? {
        val menuManager = PlayerMenuManager.getPageKey(mPlayerContainer)
        val menus: MutableList<SubMenu>? = MenuV2Manager.getSubMenu(menuManager, 25.toString())?.toMutableList()
        val selectedMode: Int = TvPreferenceHelper.getPlayLoopStrategy(mPlayerContainer?.context)
        val selectedIdx: Int = findSubMenuIndex(selectedMode, menus)
        this.selectedPos = selectedIdx
        this.focusPos = selectedIdx
        return menus
    }


    /**
     * Maps the mode number back to a type string through the presenter's typeIndexMap, then
     * returns the first sub menu with that type. When no key or no menu matches, it returns 0, so
     * an unknown mode selects the first entry.
     */
    private fun findSubMenuIndex(playMode: Int, menus: MutableList<SubMenu>?): Int {
        // A fresh presenter is created here only to read its typeIndexMap.
        val tmpMenuV0: MenuPanel = createPanel()
        var modeType = ""
        if (tmpMenuV0 is PlayModeMenuPresenter) {
            for ((key, value) in (tmpMenuV0.typeIndexMap.entries)) {
                if (value == playMode) {
                    modeType = key ?: ""
                    break
                }
            }
        }
        menus?.forEachIndexed { index, subMenu ->
            if (modeType == subMenu.type) return index
        }
        return 0
    }
}
