/*
 * Gives the player menu a table from integer menu type to the MenuTab class holding that menu's
 * data. The table is built fresh into a SparseArray on each call.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.util.SparseArray
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.menu.MenuClassProvider

/**
 * 按菜单类型注册菜单数据类
 */
class MenuDataRegistry :MenuClassProvider{
    /**
     * Every put uses a distinct key, so no entry overwrites another, and each caller gets its own
     * new array.
     */
    override fun getMenuClasses(): SparseArray<Class<out MenuTab<*>>> {
        val menuClasses: SparseArray<Class<out MenuTab<*>>> = SparseArray()
        menuClasses.put(8, QualityMenuData::class.java)
        menuClasses.put(7, SpeedMenuData::class.java)
        menuClasses.put(25, PlayModeMenuData::class.java)
        menuClasses.put(9, MoreMenuData::class.java)
        menuClasses.put(6, RecommandMenuData::class.java)
        menuClasses.put(14, LiveLineMenuData::class.java)
        menuClasses.put(15, RelatedLiveMenuData::class.java)
        return menuClasses
    }
}
