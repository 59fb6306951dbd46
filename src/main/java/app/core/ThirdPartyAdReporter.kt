package app.core

import com.bilibili.cm.bean.MotionParams
import com.bilibili.cm.report.IReportInfo

/**
 * Third-party ad reports (CmServices.secondary): a GET to each monitor link of an ad, the passed
 * urls or else the ad's own.
 */
interface ThirdPartyAdReporter {
    fun reportShow(info: IReportInfo?, urls: List<String>?, isUnique: Boolean = false, tag: String? = null)

    fun reportClick(
        info: IReportInfo?,
        urls: List<String>?,
        motion: MotionParams? = null,
        isUnique: Boolean = false,
        tag: String? = null
    )

    fun reportCustom(info: IReportInfo?, urls: List<String>?, isUnique: Boolean = false, tag: String? = null)
}
