/*
 * Decides whether a module list holds any playable cards. containsPlayCardModule accepts any
 * ModuleData at once and passes each TabModuleData's items to hasNonEmptyCardList, which looks for
 * a horizontal list with at least one non-null entry.
 */
package com.galrator.tv.yst.video.unite.v2

import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.SealedBase
import com.galrator.tv.yst.video.unite.ui.TabModuleData

object ModuleListChecker {

    /**
     * 判断 list 中是否存在 ModuleData 数据项，或含有非空卡片列表的 TabModuleData
     */
    fun containsPlayCardModule(list: List<SealedBase>?): Boolean {
        // A null list skips the loop and yields false, and SealedBase subtypes other than the two
        // checked are ignored.
        list?.forEach {
            when (it) {
                is ModuleData -> return true
                is TabModuleData -> {
                    if (hasNonEmptyCardList(it.itemData)) return true
                }
            }
        }
        return false
    }

    /**
     * 判断是否存在非空的卡片列表
     *
     * @param items 卡片列表
     * @return 是否存在非空的卡片列表
     */
    fun hasNonEmptyCardList(items: List<ModuleData>?): Boolean {
        if (items == null) return false

        for (item in items) {
            // 检查水平滚动数据是否存在且不为空
            item.horizontalData?.takeIf {
                // filterNotNull makes a list such as [null, null] count as empty, so only a real
                // card returns true.
                it.filterNotNull().isNotEmpty()
            }?.let {
                return true
            }
        }
        return false
    }
}
