/*
 * Builds an unstarted route request to the /pay scheme URI that carries season and price details
 * as string extras under fixed keys. The caller gets the builder back and can add more before
 * building and routing it. Nullable inputs become empty strings, so every key is always present.
 */
package app.core

import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.route.schemeUri

object PayRouter {
    fun newPayRequest(
        isLesson: Boolean?,
        seasonId: String,
        cover: String,
        seasonType: Int,
        title: String,
        seasonPrice: String?,
        vipPrice: String?,
        desc: String,
        fromPage: String?,
        device: String,
        seasonPriceName: String,
        vipPriceName: String,
        isMainRecommend: String = "",
        regionid: String = "",
        enterType: String = "",
        vipSpmid: String = "",
        vipFromSpmid: String = "",
        internalLinkId: String = "",
        internalTrackId: String = ""
    ): RouteRequest.Builder {
        return RouteRequest.Builder(schemeUri("/pay"))
            .extras {
                // Null and false both map to "0", and only true gives "1".
                put("bundle_is_lesson", if (isLesson == true) "1" else "0")
                put("bundle_season_id", seasonId)
                put("bundle_season_cover", cover)
                // The type is sent as its decimal text, so 2 becomes "2".
                put("bundle_season_type", seasonType.toString())
                put("bundle_season_title", title)
                // A missing price is sent as an empty string rather than left out.
                put("bundle_season_price", seasonPrice ?: "")
                put("bundle_season_vip_discount_price", vipPrice ?: "")
                put("bundle_desc", desc)
                put("from_page", fromPage ?: "")
                put("bundle_season_price_name", seasonPriceName)
                put("bundle_season_vip_discount_price_name", vipPriceName)
                put("bundle_show_device", device)
                put("is_main_recommend", isMainRecommend)
                put("regionid", regionid)
                put("enter_type", enterType)
                put("vip_spmid", vipSpmid)
                put("vip_from_spmid", vipFromSpmid)
                put("internal_link_id", internalLinkId)
                put("internal_track_id", internalTrackId)
            }
    }
}
