/*
 * Fills the router extras for the movie coupon flow with the season, av, cid and episode ids, each
 * written as a string.
 */
package app.core

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid

internal class ExtrasCidBundler(
    private val videoExtra: Any,
    private val cid: Cid,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        // videoExtra must be an AutoPlayCard; any other type makes this cast throw.
        extras.put("bundle_season_id", (videoExtra as AutoPlayCard).cardId.toString())
        extras.put("bundle_avid", cid.aid.toString())
        // With no playurlArgs, the safe call yields null, and toString writes the text "null".
        extras.put("bundle_cid", cid.playurlArgs?.cid.toString())
        extras.put("bundle_epid", cid.videoId.toString())
        extras.put("spmid_from", "ott-platform.movie-coupon.0.other.click")
        extras.put("requestCode", "1009")
    }
}
