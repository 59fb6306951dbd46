/*
 * Fills extras for the esport live detail page, mostly with fixed values, plus back flags from
 * source and the ad flag from bean.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 电竞直播详情页 extras。
 */
internal class LiveEsportExtras(
    private val eSportId: String,
    private val from: String,
    private val source: ExternalBean,
    private val lfrom: String,
    private val resource: String,
    private val helper: RouteHelper,
    private val bean: ExternalBean,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        // toLong throws NumberFormatException when eSportId is not a whole number, and a valid id
        // such as "0042" is written as "42".
        extras.put("bundle_season_id", eSportId.toLong().toString())
        extras.put("bundle_cid", "0")
        extras.put("bundle_progress", "0")
        extras.put("fromoutside", "true")
        extras.put("bundle_cover", "false")
        // In the callback, from is the JSON of the report args, while lfrom and resource go to the
        // neuron keys below.
        extras.put("from", from)
        extras.put("bundle_is_full", "false")
        extras.put("bundle_speed", "1")
        // Both back flags read source, not bean, and write "false" when its value is null.
        extras.put("bundle_back_home", "${source.value?.stayAtApp() ?: false}")
        extras.put("bundle_down_back", "${source.value?.downBackHome() ?: false}")
        extras.put("BUNDLE_LIVE_NEURON_FROM", lfrom)
        extras.put("BUNDLE_LIVE_NEURON_RESOURCE_ID", resource)
        extras.put("BUNDLE_LIVE_NEURON_RESOURCE", "")
        extras.put("BUNDLE_LIVE_NEURON_DRAWER_NAME", "")
        extras.put("bundle_is_ad", helper.isCommerceAd(bean).toString())
    }
}
