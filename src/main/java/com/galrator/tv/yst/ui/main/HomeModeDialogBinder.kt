/*
 * BindFamily implementation that opens the teenager half-screen page by building a route request
 * for /teenager_half_screen with empty extras and routing it from the activity.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.BindFamily
import com.vallevan.lib.route.schemeUri

class HomeModeDialogBinder(private val activity: MainActivity) : BindFamily {
    override fun showHomeModeDialog() {
        val request =
            RouteRequest.Builder(schemeUri("/teenager_half_screen"))
                .extras(HalfScreenExtras)
                .build()
        BLRouter.routeTo(request, activity)
    }
}
