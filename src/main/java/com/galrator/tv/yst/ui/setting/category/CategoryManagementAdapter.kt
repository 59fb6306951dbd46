/*
 * A MultiTypeAdapter for category management that binds CategoryTitleViewData and
 * CategoryOperateViewData items to their delegates. It exposes three callback properties, which
 * stay null until assigned. Operate items may hold a list of sub-items. The adapter can check
 * whether any region sub-item is editing and can mark one default sub-item as selected.
 */
package com.galrator.tv.yst.ui.setting.category

import android.view.View
import app.core.PlayerEventListener
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.ui.setting.category.sub.DefaultCategoryAdjustViewData
import com.galrator.tv.yst.ui.setting.category.sub.RegionAdjustViewData
import com.vallevan.lib.util.orFalse

class CategoryManagementAdapter : MultiTypeAdapter() {
    init {
        // Assigned before registering so that items starts as an empty mutable list.
        items = ArrayList<Any>()
        register(CategoryTitleViewData::class.java, CategoryTitleDelegate())
        register(CategoryOperateViewData::class.java, CategoryOperateDelegate())
    }

    var selectCallback: ((position: Int, itemData: Any?, subItemPos: Int, subItemData: Any?) -> Unit)? =
        null
    var operateCallback: PlayerEventListener? = null
    var itemClickCallback: ((isInit: Boolean, view: View?, itemPos: Int, itemData: Any?, subItemPos: Int, subItemData: Any?) -> Unit)? =
        null

    // 是否有任一子项处于编辑状态
    fun hasSelectedItem(): Boolean {
        // True as soon as one operate item's sub-list holds a RegionAdjustViewData whose editing
        // is true. Other sub-item types and a null editing count as false.
        return items.filterIsInstance<CategoryOperateViewData?>()
            .filter { it?.subViewData is List<*> }
            .firstOrNull { operate ->
                (operate?.subViewData as? List<*>)?.firstOrNull {
                    (it as? RegionAdjustViewData)?.editing.orFalse()
                } != null
            } != null
    }

    /**
     * Example: selectedIndex 1 over three sub-items sets selected to false, true, false, and an
     * out-of-range index clears all of them. A position not holding an operate item does nothing,
     * and each sub-item must be a DefaultCategoryAdjustViewData or the cast throws.
     */
    fun selectSubItem(selectedIndex: Int, itemPosition: Int) {
        (items.getOrNull(itemPosition) as? CategoryOperateViewData)?.run {
            (subViewData as? List<*>)?.forEachIndexed { index, data ->
                (data as DefaultCategoryAdjustViewData).selected = (index == selectedIndex)
            }
        }
    }
}
