package com.vallevan.lib.route

import androidx.fragment.app.FragmentActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * Opens a web page that a vendor's external item names.
 */
object UrlHelper {
    fun openUrl(activity: FragmentActivity, item: ExternalBean, vendorName: String, url: String) {
        if (url.isBlank()) return
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/web")).extras {
                put("bundle_url", url)
                put("bundle_from", item.from ?: vendorName)
            }.build(), activity
        )
    }
}
