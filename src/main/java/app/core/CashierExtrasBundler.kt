/*
 * Fills the router extras that open the cashier at the end of a trial. It always writes the
 * source, the origin and the request code, and adds the finish time and the VIP guide text and
 * duration only when each one is present.
 */
package app.core

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.interactiondb.GuideData

internal class CashierExtrasBundler(
    private val requestCode: Int,
    private val finishTime: Long?,
    private val vipGuide: GuideData.VipGuide?,
) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("spmid_from", "ott-platform.play-control.end-of-trial-arouse-cashier.0.click")
        extras.put("from", "detail")
        extras.put("requestCode", requestCode.toString())
        // A null finishTime leaves the key out rather than writing a placeholder.
        if (finishTime != null) {
            extras.put("finish_time", finishTime.toString())
        }
        val guide = vipGuide
        if (guide != null) {
            extras.put("vipGuideText", guide.getText())
            extras.put("vipGuideDurition", guide.getDuration())
        }
    }
}
