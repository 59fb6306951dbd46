/*
 * Builds the JSON and string values used as analytics fields and sends events through the
 * InfoEyesManager singleton. The fetch helpers wrap one id under a fixed key through argsToJson.
 * The generate helpers serialize FromReportData, FromAuthReportData or FromLiveData records, or
 * build type strings. The report methods put positional String arrays together and spread them as
 * varargs into report, under an event id from the fields at the top or one the caller gives.
 */
package com.galrator.tv.yst.report

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.galrator.tv.yst.preference.EnvironmentManager
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import tv.danmaku.android.log.BLog

object InfoEyesReportHelper {
    /**
     * Task id used by both reportVisit overloads.
     */
    private var visitEventId: String? = "000377"
    /**
     * Task id used by every reportGeneral overload and by reportGeneral2.
     */
    private var generalEventId: String? = "000225"
    var TABLE_TV_ACTIVE_EVENT: String? = "000093"
    /**
     * Shared by the three remote-assist reporters, which tell their events apart by the second
     * array field.
     */
    private var remoteEventId: String? = "001385"//远程协助

    /**
     * Any type other than 1 uses the ugc key, e.g. fetchId("42", 1) gives {"pgc":"42"} and
     * fetchId("42", 2) gives {"ugc":"42"}.
     */
    fun fetchId(id: String, type: Int): String {
        val args = HashMap<String, String>()
        if (type == 1) {
            args["pgc"] = id
        } else {
            args["ugc"] = id
        }
        return argsToJson(args)
    }

    fun fetchSid(seasonId: String): String {
        return fetchId(seasonId, 1)
    }

    fun fetchAid(avId: String): String {
        return fetchId(avId, 2)
    }

    /**
     * This helper and the ones after it, through fetchTimeline, each build a one-entry map under a
     * fixed key, e.g. fetchLive("9") yields {"live":"9"}.
     */
    fun fetchH5(h5Id: String): String {
        val args = HashMap<String, String>()
        args["h5"] = h5Id
        return argsToJson(args)
    }

    fun fetchRoll(rollId: String): String {
        val args = HashMap<String, String>()
        args["roll"] = rollId
        return argsToJson(args)
    }

    fun fetchMid(mid: String): String {
        val args = HashMap<String, String>()
        args["mid"] = mid
        return argsToJson(args)
    }

    fun fetchDialog(ups: String): String {
        val args = HashMap<String, String>()
        args["window"] = ups
        return argsToJson(args)
    }

    fun fetchEg(eg: String): String {
        val args = HashMap<String, String>()
        args["competition"] = eg
        return argsToJson(args)
    }

    fun fetchAreaGo(area: String): String {
        val args = HashMap<String, String>()
        args["area"] = area
        return argsToJson(args)
    }

    fun fetchLayout(layoutId: String): String {
        val args = HashMap<String, String>()
        args["layout"] = layoutId
        return argsToJson(args)
    }

    fun fetchPgcGo(index: String): String {
        val args = HashMap<String, String>()
        args["indexp"] = index
        return argsToJson(args)
    }

    fun fetchUgcGo(index: String): String {
        val args = HashMap<String, String>()
        args["indexu"] = index
        return argsToJson(args)
    }

    fun fetchLive(live: String): String {
        val args = HashMap<String, String>()
        args["live"] = live
        return argsToJson(args)
    }

    fun fetchTimeline(mid: String): String {
        val args = HashMap<String, String>()
        args["timelinid"] = mid
        return argsToJson(args)
    }

    /**
     * Copies each entry into a fastjson JSONObject and serializes it; an empty map yields {}.
     */
    fun argsToJson(map: Map<String, String>): String {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            jsonObject[key] = value
        }
        return jsonObject.toJSONString()
    }

    fun handleFrom(from: String?): String {
        // Caps the source tag at 15 characters, so a 20-character value keeps its first 15; null
        // becomes an empty string.
        return from?.run { if (length >= 15) substring(0, 15) else this } ?: ""
    }

    fun generateFrom(zoneId: Int): String {
        // Zone-only variant: resource and video id stay null, and the zone id is sent as its
        // decimal string.
        return generateFrom(null, false, null, zoneId.toString())

    }

    fun generateFrom(page: String): String {
        return generateFrom(page, false, null, null)
    }


    /**
     * isUgc decides which FromReportData slot gets videoId: the third for ugc, the fourth
     * otherwise, with the other left null; the first field is always "in".
     */
    fun generateFrom(resource: String?, isUgc: Boolean, videoId: String?, zoneId: String?): String {
        return if (isUgc) {
            com.alibaba.fastjson.JSON.toJSONString(FromReportData("in", resource, videoId, null, zoneId))
        } else {
            com.alibaba.fastjson.JSON.toJSONString(FromReportData("in", resource, null, videoId, zoneId))
        }
    }

    /**
     * Maps type 4, 5 and 6 to a resource name and any other value to an empty string, then
     * serializes a map whose from is fixed to "throw".
     */
    fun generateFrom(type: Int, url: String? = null): String {
        val resource = when (type) {
            4 -> "bcloud"
            5 -> "private"
            6 -> "third"
            else -> ""
        }
        return com.alibaba.fastjson.JSON.toJSONString(mapOf("from" to "throw", "resource" to resource, "url" to url))
    }

    fun generateFromOutside(bean: ExternalBean): String {
        // A from of "in" or empty is returned as is rather than wrapped in JSON; otherwise the
        // truncated from and the resource are serialized, with the season id for bangumi beans and
        // the aid for the rest.
        return if (TextUtils.equals(bean.from, "in") || bean.from == "") {
            bean.from
        } else {
            if (bean.isBangumi()) {
                com.alibaba.fastjson.JSON.toJSONString(FromReportData(handleFrom(bean.from), bean.resource, null, bean.value?.seasonId, bean.value?.zoneId))
            } else {
                com.alibaba.fastjson.JSON.toJSONString(FromReportData(handleFrom(bean.from), bean.resource, bean.value?.aid, null, bean.value?.zoneId))
            }
        }
    }

    fun generateAuthFrom(mid: Long?): String {
        // Defaults the resource to "detail".
        return generateAuthFrom(mid, "detail")
    }

    fun generateAuthFrom(mid: Long?, resource: String?): String {
        // The mid goes out as a string, or null when mid is null; the third field is always null.
        return com.alibaba.fastjson.JSON.toJSONString(FromAuthReportData("in", resource, null, mid?.toString()))
    }

    fun generateAuthOutsideFrom(bean: ExternalBean): String {
        // Same shape as generateAuthFrom, but the from (cut to 15 characters), the resource and
        // the mid all come from the external bean.
        return com.alibaba.fastjson.JSON.toJSONString(FromAuthReportData(handleFrom(bean.from), bean.resource, null, bean.value?.mid))
    }

    fun generateZoneType(zoneId: Int, isClick: Boolean): String {
        // For example, zone 3 with isClick true gives "tv_3_click"; the two methods below put no
        // separator between the prefix and the id.
        return "tv_" + zoneId + "_" + if (isClick) "click" else "view"
    }

    fun generateIndexType(categoryId: Int, isClick: Boolean, isBangumi: Boolean): String {
        // For example, generateIndexType(5, false, true) gives "tv_indexp5_view".
        return "tv_" + (if (isBangumi) "indexp" else "indexu") + categoryId + "_" + if (isClick) "click" else "view"
    }

    fun generateFilterType(zoneId: Int, isClick: Boolean): String {
        // For example, zone 2 with isClick false gives "tv_all2_view".
        return "tv_all" + zoneId + "_" + if (isClick) "click" else "view"
    }

    fun generateLiveFrom(resource: String?, live: String?, competition: String?, zoneId: String?): String {
        // Always marks the source as "in" and passes the four arguments in order into
        // FromLiveData.
        return com.alibaba.fastjson.JSON.toJSONString(FromLiveData("in", resource, live, competition, zoneId))
    }

    fun reportVisit(eventId: String?) {
        // Sends two fields, the caller's id and the device buvid, under visitEventId.
        InfoEyesManager.getInstance().report(true, visitEventId, *arrayOf(eventId, TvUtils.getBuvid()))
    }

    fun report2(taskId: String, vararg eventArgs: String) {
        // Passes taskId and the arguments through untouched, with false as the first report
        // argument, while the visit and general reports pass true.
        InfoEyesManager.getInstance().report(false, taskId, *eventArgs)
    }


    /**
     * 上传关于表app_main 活跃比
     *
     * @param reportEnable 上报开关
     * @param lastRunInterval 上报时长
     */
    fun reportAppMain(reportEnable: Boolean, lastRunInterval: String) {
        // The same two values go out twice: first as key/value pairs under "app_main", then as
        // URI-encoded values alone under "000586", the id reportDeviceFingerPrint also uses.
        InfoEyesManager.getInstance().report(
            true, "app_main", *arrayOf(
                "reportenable", InfoEyesDefines.booleanToReportValue(reportEnable),
                "lastruninterval", lastRunInterval
            )
        )
        InfoEyesManager.getInstance().report(
            true, "000586", *arrayOf(
                Uri.encode(InfoEyesDefines.booleanToReportValue(reportEnable)),
                Uri.encode(lastRunInterval)
            )
        )
    }

    fun reportGeneral(eventId: String, type: String?) {
        // Delegates with an empty id, which the three-argument overload sends as "".
        reportGeneral(eventId, type, "")
    }

    /**
     * 默认参数上报，非页面浏览
     * @param id 具体内容id
     */
    fun reportGeneral(eventId: String, type: String?, id: String?) {
        // Fields are eventId, "click", buvid, type and id. With a non-empty type both are
        // URI-encoded and a missing id becomes "", so type "a b" with a null id gives [eventId,
        // "click", buvid, "a%20b", ""]. With a null or empty type both are sent raw and may be
        // null.
        var arrays: Array<String?>
        if (type != null && type.isNotEmpty()) {
            arrays = if (id == null || id.isEmpty()) {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    ""
                )
            } else {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    Uri.encode(id)
                )
            }
        } else {
            arrays = arrayOf(eventId, "click", TvUtils.getBuvid(), type, id)
        }
        InfoEyesManager.getInstance().report(true, generalEventId, *arrays)

    }

    /**
     * 默认参数上报，非页面浏览
     * @param id 具体内容id
     * @param extra 其他相关信息
     */
    fun reportGeneral(eventId: String, type: String?, id: String?, extra: String) {
        var arrays: Array<String?>
        // With no type the array keeps only five fields, so extra is not sent; reportGeneral2
        // differs there.
        if (type != null && type.isNotEmpty()) {
            // Six fields when type is set: extra is always encoded and follows the id slot.
            arrays = if (id == null || id.isEmpty()) {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    "",
                    Uri.encode(extra)
                )
            } else {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    Uri.encode(id),
                    Uri.encode(extra)
                )
            }
        } else {
            arrays = arrayOf(eventId, "click", TvUtils.getBuvid(), type, id)
        }
        InfoEyesManager.getInstance().report(true, generalEventId, *arrays)
    }

    /**
     * Matches the four-argument reportGeneral except in the branch with no type.
     */
    fun reportGeneral2(eventId: String, type: String?, id: String?, extra: String) {
        var arrays: Array<String?>
        if (type != null && type.isNotEmpty()) {
            arrays = if (id == null || id.isEmpty()) {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    "",
                    Uri.encode(extra)
                )
            } else {
                arrayOf(
                    eventId,
                    "click",
                    TvUtils.getBuvid(),
                    Uri.encode(type),
                    Uri.encode(id),
                    Uri.encode(extra)
                )
            }
        } else {
            // Unlike reportGeneral, extra is kept here, unencoded.
            arrays = arrayOf(eventId, "click", TvUtils.getBuvid(), type, id, extra)
        }
        InfoEyesManager.getInstance().report(true, generalEventId, *arrays)
    }

    fun reportVisit(eventId: String?, source: String?) {
        // Five fields: eventId, buvid, two empty slots, then source. Source is URI-encoded only
        // when it is non-empty, so a null source is passed on as null.
        val arrays: Array<String?>
        if (source != null && source.isNotEmpty()) {
            arrays = arrayOf(eventId, TvUtils.getBuvid(), "", "", Uri.encode(source))
        } else {
            arrays = arrayOf(eventId, TvUtils.getBuvid(), "", "", source)
        }
        BLog.d("reportVisit: source $source")
        InfoEyesManager.getInstance().report(true, visitEventId, *arrays)

    }

    /**
     * 上报设备指纹
     */
    fun reportDeviceFingerPrint(context: Context) {
        //android
        var android_id: String
        try {
            // If the lookup throws, the literal string "NULL" is sent in its place, so the report
            // still goes out.
            android_id = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            android_id = "NULL"
            BLog.e("reportDeviceFingerPrint", "上报数据指纹异常：" + e.message)
        }

        //build
        var build: String = Build.SERIAL
        //GUID
        var guid: String = EnvironmentManager.getInstance().getGuid()

        // Three fields: the encoded android id, the encoded Build.SERIAL and the guid as is.
        InfoEyesManager.getInstance().report(
            false, "000586", *arrayOf(
                Uri.encode(android_id),
                Uri.encode(build),
                guid
            )
        )
    }

    /**
     * 上报远程协助心跳
     */
    fun reportRemoteHeartbeat(internal: String) {
        // All three remote reports share this four-field layout: local IP, event kind, then two
        // encoded details; the heartbeat leaves the last one empty.
        InfoEyesManager.getInstance().report(
            false, remoteEventId, *arrayOf(
                TvUtils.localIpAddress,
                "heartbeat",
                Uri.encode(internal),
                ""
            )
        )
    }

    /**
     * 上报远程协助接收协议
     */
    fun reportRemoteReceive(action: String, raw: String) {
        InfoEyesManager.getInstance().report(
            false, remoteEventId, *arrayOf(
                TvUtils.localIpAddress,
                "receive",
                Uri.encode(action),
                Uri.encode(raw)
            )
        )
    }

    /**
     * 上报远程协助回执协议
     */
    fun reportRemoteFeedback(action: String, code: String) {
        InfoEyesManager.getInstance().report(
            false, remoteEventId, *arrayOf(
                TvUtils.localIpAddress,
                "feedback",
                Uri.encode(action),
                Uri.encode(code)
            )
        )
    }

}
