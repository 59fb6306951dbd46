/*
 * Sends analytics for the player's buy button, picking for each call between two event families by
 * a tag on the widget's buy button, and also sends a generic video click report. Each report reads
 * live state from the wrapped TopGroupWidgetV2: its playable params, the player container's data
 * source report data and current AutoPlayCard, and flags such as isSerial. Each call builds a
 * fresh map in which null values become empty strings. The map goes to NeuronReportHelper, or, for
 * the purchase exposure, to PlayerReportHelper2 with the player container. Nothing is kept between
 * calls except the fixed status set, so calls may come in any order.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2

/**
 * 付费入口曝光/点击上报封装
 * - 依据购买按钮上 ViewIds.buy_type_tag 的 tag 判定两种类型：
 *   - tag == 1 或 4：走 purchase-resident-entrance 事件（排除 monolithic）
 *   - 其余：走 monolithic-purchase-resident-entrance 事件
 */
class PurchaseEntranceReporter(
    private val topGroupWidget: TopGroupWidgetV2
) {

    /**
     * These tag values select the purchase-resident branch; any other value, including a missing
     * tag, falls to the monolithic branch.
     */
    private val purchaseStatuses = intArrayOf(1, 4)

    /**
     * A null button, an absent tag or a tag that is not an Int becomes 0, which is not in the set,
     * so it counts as unmatched; e.g. tag 4 gives true, but the String "4" gives false.
     */
    private fun isPurchaseTagMatched(): Boolean = purchaseStatuses.contains(
        (topGroupWidget.btnBuy?.getTag(ViewIds.buy_type_tag) as? Int) ?: 0
    )

    /**
     * The tag is read again on every call, so an exposure and a later click can go to different
     * event families if the tag changes between them.
     */
    fun reportExposure() {
        val isPurchase = isPurchaseTagMatched()
        if (isPurchase) {
            reportPurchaseExposure()
        } else {
            reportMonolithicPurchaseExposure()
        }
    }

    fun reportClick() {
        val isPurchase = isPurchaseTagMatched()
        if (isPurchase) {
            reportPurchaseClick()
        } else {
            reportMonolithicPurchaseClick()
        }
    }

    /**
     * 按当前卡片类型附带 vider_type 上报点击
     */
    fun reportVideoClick(eventId: String) {
        // The base map always holds these six keys, and each one is empty when its source is null.
        val report = (topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData
        val playableParams = topGroupWidget.mTvPlayableParams
        val autoPlayCard = topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

        val map = hashMapOf(
            "avid" to (playableParams?.avid?.toString() ?: ""),
            "cid" to (playableParams?.cid?.toString() ?: ""),
            "seasonid" to (playableParams?.seasonId ?: ""),
            "epid" to (playableParams?.epId?.toString() ?: ""),
            "from_spmid" to (report?.fromSpmid ?: ""),
            "spmid" to (report?.spmid ?: "")
        )
        val cardType = autoPlayCard?.cardType
        // Checks run in order and the first match wins; if cardType is null or matches none, no
        // vider_type key is sent. Serial cards also send their cardId under palylist_id.
        when {
            AutoPlayUtils.isUGC(cardType) -> map["vider_type"] = "1"
            AutoPlayUtils.isOGV(cardType) -> map["vider_type"] = "2"
            AutoPlayUtils.isSerial(cardType) -> {
                map["palylist_id"] = autoPlayCard?.cardId?.toString() ?: ""
                map["vider_type"] = "3"
            }
            AutoPlayUtils.isClass(cardType) -> map["vider_type"] = "4"
        }
        NeuronReportHelper.reportClick(eventId, map)
    }

    /**
     * Unlike the other three private reports, this one is sent through PlayerReportHelper2
     * together with the player container.
     */
    private fun reportPurchaseExposure() {
        val report = (topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData
        val from = (topGroupWidget.mTvPlayableParams as? TvPlayableParams)?.fromPage?.toString()
        val isMainRecommend = from == "11"
        // The content id is avid for UGC, else seasonId for PGC or class, else empty; isUgc is
        // checked first, and orEmpty turns a null id into an empty one, e.g. UGC with a null avid
        // gives "".
        val id = when {
            topGroupWidget.isUgc -> topGroupWidget.mTvPlayableParams?.avid?.toString()
            topGroupWidget.isPgcOrClass -> topGroupWidget.mTvPlayableParams?.seasonId
            else -> ""
        }.orEmpty()
        // The widget's context must be a FragmentActivity, because the hard cast throws otherwise;
        // a null region value is sent as an empty string.
        val regionId =
            LogParamsViewModel.get(topGroupWidget.context as FragmentActivity).regionId.value ?: ""
        val autoPlayCard = topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

        val map = hashMapOf(
            "regionid" to (regionId),
            "avid" to (topGroupWidget.mTvPlayableParams?.avid?.toString() ?: ""),
            "cid" to (topGroupWidget.mTvPlayableParams?.cid?.toString() ?: ""),
            "season_id" to (topGroupWidget.mTvPlayableParams?.seasonId ?: ""),
            "epid" to (topGroupWidget.mTvPlayableParams?.epId?.toString() ?: "")
        )
        // When the id is empty, content_id is left out of the map rather than sent empty.
        if (id.isNotEmpty()) {
            map["content_id"] = id
        }
        // is_serial_page is always present as "1" or "0"; collection_id appears only on serial
        // pages and is empty when no AutoPlayCard is attached.
        if (topGroupWidget.isSerial) {
            map["is_serial_page"] = "1"
            map["collection_id"] = autoPlayCard?.cardId?.toString() ?: ""
        } else {
            map["is_serial_page"] = "0"
        }
        PlayerReportHelper2.reportPlayerExposure(
            "ott-platform.play-control.purchase-resident-entrance.0.show",
            map,
            topGroupWidget.mPlayerContainer
        )
    }

    /**
     * Sends the same fields as the purchase exposure, plus spmid, from_spmid, enter_type and
     * is_main_recommend.
     */
    private fun reportPurchaseClick() {
        val report = (topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData
        val from = (topGroupWidget.mTvPlayableParams as? TvPlayableParams)?.fromPage?.toString()
        val isMainRecommend = from == "11"
        // fromPage "11" gives 1; any other value, or null when the params are not
        // TvPlayableParams, gives 2, and the number is sent as "1" or "2".
        val mainRecommendStr = when {
            isMainRecommend -> 1
            else -> 2
        }
        val id = when {
            topGroupWidget.isUgc -> topGroupWidget.mTvPlayableParams?.avid?.toString()
            topGroupWidget.isPgcOrClass -> topGroupWidget.mTvPlayableParams?.seasonId
            else -> ""
        }.orEmpty()
        val regionId =
            LogParamsViewModel.get(topGroupWidget.context as FragmentActivity).regionId.value ?: ""
        val autoPlayCard = topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

        val map = hashMapOf(
            "spmid" to (report?.spmid ?: ""),
            "from_spmid" to (report?.fromSpmid ?: ""),
            "enter_type" to (topGroupWidget.mTvPlayableParams?.enterType?.toString() ?: ""),
            "is_main_recommend" to mainRecommendStr.toString(),
            "regionid" to (regionId),
            "avid" to (topGroupWidget.mTvPlayableParams?.avid?.toString() ?: ""),
            "cid" to (topGroupWidget.mTvPlayableParams?.cid?.toString() ?: ""),
            "season_id" to (topGroupWidget.mTvPlayableParams?.seasonId ?: ""),
            "epid" to (topGroupWidget.mTvPlayableParams?.epId?.toString() ?: "")
        )
        if (id.isNotEmpty()) {
            map["content_id"] = id
        }
        if (topGroupWidget.isSerial) {
            map["is_serial_page"] = "1"
            map["collection_id"] = autoPlayCard?.cardId?.toString() ?: ""
        } else {
            map["is_serial_page"] = "0"
        }
        NeuronReportHelper.reportClick(
            "ott-platform.play-control.purchase-resident-entrance.0.click",
            map
        )
    }

    /**
     * Sends no regionid, content_id or is_serial_page; the region is never read, so no
     * FragmentActivity cast happens on this path.
     */
    private fun reportMonolithicPurchaseExposure() {
        val report = (topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData
        val playableParams = topGroupWidget.mTvPlayableParams
        val autoPlayCard = topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

        val map = hashMapOf(
            "spmid" to (report?.spmid ?: ""),
            "from_spmid" to (report?.fromSpmid ?: ""),
            "avid" to (playableParams?.avid?.toString() ?: ""),
            "cid" to (playableParams?.cid?.toString() ?: ""),
            "season_id" to (playableParams?.seasonId ?: ""),
            "epid" to (playableParams?.epId?.toString() ?: "")
        )
        // isSerial and isClassCard are checked separately, so a card flagged as both sends its
        // cardId as both collection_id and classroom_id.
        if (topGroupWidget.isSerial) {
            map["collection_id"] = autoPlayCard?.cardId?.toString() ?: ""
        }
        if (topGroupWidget.isClassCard) {
            map["classroom_id"] = autoPlayCard?.cardId?.toString() ?: ""
        }

        NeuronReportHelper.reportExposure(
            "ott-platform.play-control.monolithic-purchase-resident-entrance.0.show",
            map
        )
    }

    /**
     * Builds the same map as reportMonolithicPurchaseExposure and differs only in the event id and
     * the click call.
     */
    private fun reportMonolithicPurchaseClick() {
        val report = (topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData
        val playableParams = topGroupWidget.mTvPlayableParams
        val autoPlayCard = topGroupWidget.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard

        val map = hashMapOf(
            "spmid" to (report?.spmid ?: ""),
            "from_spmid" to (report?.fromSpmid ?: ""),
            "avid" to (playableParams?.avid?.toString() ?: ""),
            "cid" to (playableParams?.cid?.toString() ?: ""),
            "season_id" to (playableParams?.seasonId ?: ""),
            "epid" to (playableParams?.epId?.toString() ?: "")
        )
        if (topGroupWidget.isSerial) {
            map["collection_id"] = autoPlayCard?.cardId?.toString() ?: ""
        }
        if (topGroupWidget.isClassCard) {
            map["classroom_id"] = autoPlayCard?.cardId?.toString() ?: ""
        }

        NeuronReportHelper.reportClick(
            "ott-platform.play-control.monolithic-purchase-resident-entrance.0.click",
            map
        )
    }
}
