/*
 * Builds key-value maps describing the current playback and sends them as report events. Play
 * clicks go through InfoEyesReportHelper as JSON, while menu clicks and exposures go through
 * NeuronReportHelper. Values come from the TvPlayableParams passed in or, for player exposure,
 * from the PlayerContainer's director service and data source; missing values become empty
 * strings.
 */
package app.core

import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 播放器埋点辅助类
 */
object PlayerReportHelper2 {

    /**
     * 播放点击埋点
     */
    fun reportPlayClick(params: TvPlayableParams?, msgType: String, mid: Long) {
        // All four content keys are always written, and at most one is non-empty. For example, a
        // live item with type 0 and cid 5 gives live=5 with empty pgc, ugc and competition. Other
        // live types fill competition from extraEgId, non-live bangumi fills pgc, and anything
        // else, including null params, fills ugc with the cid or an empty string.
        val map = mutableMapOf<String, String>()
        if (params?.isLive == true) {
            when (params.type) {
                0 -> {
                    map["live"] = params.cid.toString()
                    map["pgc"] = ""
                    map["ugc"] = ""
                    map["competition"] = ""
                }

                else -> {
                    map["competition"] = params.extraEgId?.toString() ?: ""
                    map["live"] = ""
                    map["pgc"] = ""
                    map["ugc"] = ""
                }
            }
        } else {
            val cid = params?.cid?.toString() ?: ""
            when {
                params?.isBangumi == true -> {
                    map["competition"] = ""
                    map["live"] = ""
                    map["pgc"] = params.cid.toString()
                    map["ugc"] = ""
                }
                else -> {
                    map["competition"] = ""
                    map["live"] = ""
                    map["pgc"] = ""
                    map["ugc"] = cid
                }
            }
        }
        map["mid"] = mid.toString()
        InfoEyesReportHelper.reportGeneral("tv_play_click", msgType, InfoEyesReportHelper.argsToJson(map))
    }

    /**
     * 【公共】播放信息菜单点击
     */
    fun reportMenuClick(params: TvPlayableParams?, menu: String, title: String) {
        val map = mutableMapOf<String, String>()
        map += "menu" to menu
        // The match is case-sensitive, and args is left out entirely when the title has no HDR.
        if (title.contains("HDR")) {
            map += "args" to "1"
        }
        map += "cid" to (params?.cid?.toString() ?: "")
        NeuronReportHelper.reportClick("ott-player.ott-play.ott-player.0.click", map)
    }

    /**
     * 播放器曝光埋点
     */
    fun reportPlayerExposure(eventId: String, map: MutableMap<String, String>, container: PlayerContainer?) {
        // reportData is read only when the data source is a CommonPlayerDataSource; otherwise
        // spmid falls back to an empty string.
        val source = container?.videoPlayDirectorService?.playerDataSource
        var comDataSource: CommonPlayerDataSource? = null
        if (source is CommonPlayerDataSource) {
            comDataSource = source
        }
        val reportData = comDataSource?.reportData
        val directorService = container?.videoPlayDirectorService
        // The superclass check runs only when a director service exists, and it throws unless
        // TvPlayableParams directly extends Video.PlayableParams. A current params object of
        // another type yields null.
        val params: TvPlayableParams? = if (directorService != null) {
            // 当前播放参数必须是 Video.PlayableParams 的直接子类
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            directorService.currentPlayableParamsV2 as? TvPlayableParams
        } else {
            null
        }
        // Only a fromPage whose string form is exactly 11 marks the main recommendation (1);
        // everything else, including null params, reports 2.
        val isMain = params?.fromPage?.toString() == "11"
        map["spmid"] = reportData?.spmid ?: ""
        // VipRouteBuilder's report spmid takes precedence over the data source's fromSpmid, which
        // in turn beats an empty string.
        map["from_spmid"] = VipRouteBuilder.getReportSpmid() ?: reportData?.fromSpmid ?: ""
        map["enter_type"] = params?.enterType?.toString() ?: ""
        map["internal_link_id"] = params?.internalLinkId ?: ""
        map["is_main_recommend"] = if (isMain) "1" else "2"
        // The caller's map has been modified in place before it is sent.
        NeuronReportHelper.reportExposure(eventId, map)
        BLog.e("vip report seek", "reportFromSpmid:${VipRouteBuilder.getReportSpmid()}" + ",fromSpmid:" + reportData?.fromSpmid)
    }

    /**
     * 【公共】播放信息菜单曝光埋点
     */
    fun reportMenuExposure(params: TvPlayableParams?, menu: String) {
        val map = mutableMapOf<String, String>()
        map += "menu" to menu
        map += "cid" to (params?.cid?.toString() ?: "")
        NeuronReportHelper.reportExposure("ott-player.ott-play.ott-player.0.show", map)
    }
}
