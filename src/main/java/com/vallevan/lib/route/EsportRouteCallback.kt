/*
 * Takes the success result of an earlier esport route step and picks the next move: the transition
 * fallback on failure, the main route when the bean's value recommends it, or else a jump to the
 * esport live page. For that jump it builds a report map, turns it into JSON for the from extra,
 * and passes the same values to LiveEsportExtras.
 */
package com.vallevan.lib.route

import android.content.Intent
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 电竞路由结果回调。
 */
internal class EsportRouteCallback(
    private val bean: ExternalBean,
    private val helper: RouteHelper,
    private val from: String,
    private val source: ExternalBean,
    private val eSportId: String,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when {
            // Failure is checked first, and the fallback uses source rather than bean.
            !success -> helper.handleTransitionFallback(source)
            // A null value never equals "1", so that case falls through to the live page.
            bean.value?.recommend == "1" -> helper.routeMain(bean, from)
            else -> {
                // 补齐埋点参数，最终走电竞直播详情。
                val maps = hashMapOf<String, String>().apply {
                    put("from", InfoEyesReportHelper.handleFrom(source.from))
                    put("resource", source.resource.orEmpty())
                    put("competition", eSportId)
                }
                val args3 = InfoEyesReportHelper.argsToJson(maps)
                // Read back from the map so the live extras get the same from and resource that
                // went into the JSON.
                val lfrom = maps["from"] ?: "in"
                val resource = maps["resource"].orEmpty()
                // NEW_TASK with CLEAR_TOP starts the page in a new task and clears any activities
                // above an existing instance of it.
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/eg/live"))
                        .extras(LiveEsportExtras(eSportId, args3, source, lfrom, resource, helper, bean))
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build(),
                    helper.activity,
                )
            }
        }
    }
}
