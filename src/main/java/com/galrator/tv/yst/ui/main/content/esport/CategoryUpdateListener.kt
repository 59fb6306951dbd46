/*
 * When the category manager finishes an update, routes to /main with DefaultRouteExtras and
 * ignores the list.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.content.Context
import android.content.Intent
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.vallevan.lib.route.schemeUri

private class CategoryUpdateListener(val context: Context) : CategoryManager.UpdateListener {
    override fun onFinished(list: List<CategoryMeta>) {
        // CLEAR_TASK with NEW_TASK replaces the whole task, and NEW_TASK lets a non-Activity
        // context start it.
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/main"))
            .extras(DefaultRouteExtras)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).build(), context)
    }
}
