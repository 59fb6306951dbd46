/*
 * Sends third-party show, click and custom ad tracking requests by resolving a list of URLs and
 * passing each one through a shared private step that filters, deduplicates and builds a payload.
 * Show and click take the passed urls first, then the info's URL list, then its single URL; custom
 * uses only the passed urls. The private step stops on a null info, an info that is not an ad
 * location, or a blank URL, then hands a ReportPayload to the inherited report method. All three
 * entry points share one in-memory set of keys for suppressing repeats.
 */
package app.core

import com.bilibili.cm.bean.MotionParams
import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.report.IReportInfo
import org.json.JSONObject
import java.util.concurrent.ExecutorService

internal class AdReporter2(
    uploader: RecordUploader,
    persistence: ItemBuffer,
    executorService: ExecutorService,
    networkInfoProvider: NetworkMonitor,
    basicInfoProvider: BcmExtraInfo
) :
    BaseReporter(
        uploader,
        persistence,
        executorService,
        networkInfoProvider,
        basicInfoProvider
    ),
    ThirdPartyAdReporter {
    /**
     * Keys of unique reports already sent. Entries are only added, never removed, so a key blocks
     * its report for as long as this object lives.
     */
    private val dedupKeys = HashSet<String>()

    /**
     * The tag argument is not read here; every show URL uses the fixed dedup suffix "show".
     */
    override fun reportShow(info: IReportInfo?, urls: List<String>?, isUnique: Boolean, tag: String?) {
        if (info == null) {
            ConfigHolder.getConfig().log("ReportInfo is null")
            return
        }
        // Filled from exactly one source, so explicit urls fully replace the info's own URLs
        // rather than adding to them.
        val showUrls = ArrayList<String>()
        if (!urls.isNullOrEmpty()) {
            showUrls.addAll(urls)
        } else {
            /**
             * 如果没有传进来，那么就从[info].showUrls取，
             * 如果[info].showUrls没有就拿[info].showUrl,都没有就不需要上报了
             */
            if (!info.showUrls.isNullOrEmpty()) {
                showUrls.addAll(info.showUrls!!)
                ConfigHolder.getConfig().log("用ReportInfo.showUrls兜底")
            } else if (!info.showUrl.isNullOrBlank()) {
                showUrls.add(info.showUrl!!)
                ConfigHolder.getConfig().log("用ReportInfo.showUrl兜底")
            }
        }

        // When all three sources are empty, nothing is logged as started and nothing is sent.
        if (showUrls.isNotEmpty()) {
            ConfigHolder.getConfig().log("""开始【曝光】上报，三方，url-size=${showUrls.size}""")
            showUrls.forEach { url ->
                reportInternal(
                    info,
                    url = url,
                    motion = null,
                    isUnique = isUnique,
                    uniqueKey = "show",
                )
            }
        }
    }

    /**
     * The same motion object goes to every URL, so each click payload carries the same
     * coordinates.
     */
    override fun reportClick(
        info: IReportInfo?,
        urls: List<String>?,
        motion: MotionParams?,
        isUnique: Boolean,
        tag: String?
    ) {
        if (info == null) {
            ConfigHolder.getConfig().log("ReportInfo is null")
            return
        }
        val clickUrls = ArrayList<String>()
        if (!urls.isNullOrEmpty()) {
            clickUrls.addAll(urls)
        } else {
            /**
             * 如果没有传进来，那么就从[info].clickUrls取，
             * 如果[info].clickUrls没有就拿[info].clickUrl,都没有就不需要上报了
             */
            if (!info.clickUrls.isNullOrEmpty()) {
                clickUrls.addAll(info.clickUrls!!)
                ConfigHolder.getConfig().log("用ReportInfo.clickUrls兜底")
            } else if (!info.clickUrl.isNullOrBlank()) {
                clickUrls.add(info.clickUrl!!)
                ConfigHolder.getConfig().log("用ReportInfo.clickUrl兜底")
            }
        }

        if (clickUrls.isNotEmpty()) {
            ConfigHolder.getConfig().log("""开始【点击】上报，三方，url-size=${clickUrls.size}""")
            clickUrls.forEach { url ->
                reportInternal(
                    info,
                    url = url,
                    motion = motion,
                    isUnique = isUnique,
                    uniqueKey = "click",
                )
            }
        }
    }

    /**
     * There is no fallback to the info's URLs here. A null info is not rejected at this point but
     * later, per URL, inside reportInternal.
     */
    override fun reportCustom(info: IReportInfo?, urls: List<String>?, isUnique: Boolean, tag: String?) {
        if (urls.isNullOrEmpty()) {
            return
        }
        ConfigHolder.getConfig().log("""开始【自定义】上报，三方""")
        urls.forEach { url ->
            reportInternal(
                info,
                url = url,
                motion = null,
                isUnique = isUnique,
                uniqueKey = tag,
            )
        }
    }

    /**
     * Each call sends at most one payload, in this order: validate info and url, check and record
     * the dedup key, build the payload, apply the optional extra hook, then report.
     */
    private fun reportInternal(
        info: IReportInfo?,
        url: String?,
        motion: MotionParams?,
        isUnique: Boolean,
        uniqueKey: String?,
        buildExtraInfo: ((JSONObject) -> Unit)? = null
    ) {
        // An info with isAdLoc false is never sent, whichever entry point called.
        if (info == null || !info.isAdLoc) {
            ConfigHolder.getConfig().log("结束:${if (info == null) "ReportInfo is null" else "ReportInfo.isAdLoc=false"}")
            return
        }

        if (url.isNullOrBlank()) {
            ConfigHolder.getConfig().log("结束:url=isNullOrBlank")
            return
        }

        ConfigHolder.getConfig().log("开始三方上报,url=$url,isUnique=$isUnique,uniqueKey=$uniqueKey")

        if (isUnique) {
            // Example: requestId r1, creativeId 5, srcId 9, url u and suffix show give
            // "r1,5,9,u,show". A null suffix becomes empty, so custom reports with a null tag
            // share one key per URL.
            val key = "${info.requestId},${info.creativeId},${info.srcId},$url,${uniqueKey ?: ""}"
            ConfigHolder.getConfig().log("""需要去重,key=$key, 开始检测...""")
            if (dedupKeys.contains(key)) {
                ConfigHolder.getConfig().log("已经上报了.不再执行上报")
                return
            }
            // The key is stored before report runs, so a send that later fails still blocks any
            // retry with the same key.
            dedupKeys.add(key)
        }

        ConfigHolder.getConfig().log("构建RecordInfo:")

        val record: ReportPayload = ReportPayload().apply {
            baseInfo = basicInfo
            adInfo = info
            val extra = JSONObject()
            // The URL travels in the extra JSON, not as a field of the payload itself.
            extra.put("url", url)
            motion?.let {
                extra.put("__width__", it.width)
                extra.put("__height__", it.height)
                extra.put("__downx__", it.downX)
                extra.put("__downy__", it.downY)
                extra.put("__upx__", it.upX)
                extra.put("__upy__", it.upY)
            }

            extraInfo = extra
        }
        ConfigHolder.getConfig().log("ts:${record.timestamp}")
        ConfigHolder.getConfig().log("motion:$motion")
        // The hook edits the same JSONObject already stored in the record, so its changes go out
        // with this report.
        record.extraInfo?.let { extra ->
            if (buildExtraInfo != null) {
                ConfigHolder.getConfig().log("额外参数:")
                buildExtraInfo(extra)
            }
        }

        ConfigHolder.getConfig().log("开始上报.")
        report(record)
    }
}
