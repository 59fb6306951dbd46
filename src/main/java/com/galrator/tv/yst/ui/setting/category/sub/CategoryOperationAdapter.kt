/*
 * A multitype adapter for category adjustment lists. It starts with an empty item list and maps
 * RegionAdjustViewData and DefaultCategoryAdjustViewData to their delegates. The delegates read
 * the callback properties below when a row is clicked or changes focus.
 */
package com.galrator.tv.yst.ui.setting.category.sub

import android.view.View
import app.core.PlayerEventListener
import com.drakeet.multitype.MultiTypeAdapter

class CategoryOperationAdapter : MultiTypeAdapter() {

    /**
     * When this is null, clicks are dropped. CategoryDefaultDelegate passes its binding position
     * and item, with -1 and null for the sub values.
     */
    var itemClickListener: ((position: Int, data: Any, subPos: Int, subData: Any?) -> Unit)? = null
    var focusChangeListener: ((hasFocus: Boolean, view: View, position: Int, data: Any, subPos: Int, subData: Any?) -> Unit)? = null
    var extraCallback: PlayerEventListener? = null

    init {
        items = ArrayList<Any>()
        register(RegionAdjustViewData::class.java, CategoryItemDelegate())
        register(DefaultCategoryAdjustViewData::class.java, CategoryDefaultDelegate())
    }
}
