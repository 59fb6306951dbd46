package com.vallevan.lib.route

import android.content.Intent
import android.os.Bundle
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * The jumps a vendor's external item asks for: a video on the detail page, or a route address that
 * switches the home tab.
 */
object ExternalThirdAbility {
    fun jumpBgmVideoByODR(item: ExternalBean, from: String, progress: String, vendorName: String, extras: Bundle) {
        val value = item.value ?: return
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                if (value.isBangumi()) put("bundle_season_id", value.seasonId ?: "") else put("bundle_avid", value.avId ?: "")
                put("bundle_progress", progress)
                put("bundle_from", from)
                put("bundle_vendor", vendorName)
                put("bundle_extra", extras)
            }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).build()
        )
    }

    fun swapTab(address: String?) {
        if (address.isNullOrBlank()) return
        BLRouter.routeTo(RouteRequest.Builder(address).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).build())
    }
}
