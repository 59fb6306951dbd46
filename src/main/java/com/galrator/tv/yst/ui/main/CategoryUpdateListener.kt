/*
 * When CategoryManager finishes an update, posts a RegionGetMessage on the default EventBus to
 * tell subscribers regions are ready; the list itself is not passed on.
 */
package com.galrator.tv.yst.ui.main

import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.category.RegionGetMessage
import org.greenrobot.eventbus.EventBus

class CategoryUpdateListener : CategoryManager.UpdateListener {
    override fun onFinished(list: List<CategoryMeta>) {
        EventBus.getDefault().post(RegionGetMessage("com.galrator.tv.yst.REGION_GET_FINISH"))
    }
}
