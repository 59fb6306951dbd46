/*
 * Wraps Neuron event reporting for the TV app. Each event method returns early on a null event id,
 * then passes a string map to Neurons along with a fixed integer that differs by method. The
 * identifier getters return an empty string when the context or the id is missing. The startup
 * report gathers device, network and session details into one map and sends it under two event
 * ids. The heartbeat report sends the running status and heartbeat moment with its own arguments.
 */
package com.galrator.tv.yst.report

import android.content.Context
import android.text.TextUtils
import com.bilibili.droid.SystemProperties
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.api.BuvidProvider
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.SessionTracer
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.chronos.IChronosConfig

object NeuronReportHelper {

    const val EVENT_NEW_HEARTBEAT_0 = "app.app.new_heartbeat.0.other"

    const val EVENT_NEW_HEARTBEAT_1 = "app.app.new_heartbeat.1.other"


    /**
     * Returns the IMEI from PhoneIdHelper; a null context or a null id gives an empty string.
     */
    fun getIdfa(context: Context?): String {
        return if (context == null) "" else PhoneIdHelper.getImei(context) ?: ""
    }

    /**
     * Returns the Android ID; a null context or a null id gives an empty string.
     */
    fun getOpenudid(context: Context?): String {
        return if (context == null) "" else PhoneIdHelper.getAndroidId(context) ?: ""
    }

    /**
     * Returns the Wi-Fi MAC address; a null context or a null address gives an empty string.
     */
    fun getMac(context: Context?): String {
        return if (context == null) "" else HwIdHelper.getWifiMacAddr(context) ?: ""
    }

    /**
     * report click events with login state
     */
    fun reportClick(eventId: String?) {
        if (eventId == null) return
        val map = HashMap<String, String>()
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // The login key is always 1 or 0, and mid is added only for logged-in accounts, so a
        // logged-out click carries just one key.
        map["login"] = if (account.isLogin) "1" else "0"
        if (account.isLogin) {
            map["mid"] = account.mid().toString()
        }
        Neurons.reportClick(true, eventId, map)
        BLog.v("NeuronReportHelper", "event=$eventId")
    }

    /**
     * report click events
     *
     * @param eventId event id
     * @param map  params
     */
    fun reportClick(eventId: String?, map: Map<String, String>) {
        if (eventId == null) return
        Neurons.reportClick(true, eventId, map)
        BLog.d("NeuronReportHelper", "event=$eventId  params=$map")
    }

    /**
     * report custom events
     */
    fun reportCustom(eventId: String?, map: Map<String, String>) {
        if (eventId == null) return
        Neurons.report(true, 7, eventId, map)
    }


    /**
     * report exposure events
     */
    fun reportExposure(eventId: String?, map: Map<String, String> = emptyMap()) {
        if (eventId == null) return
        BLog.d("NeuronReportHelper", "event=$eventId  params=$map")
        Neurons.reportExposure(true, eventId, map)
    }

    /**
     * tv startup report
     */
    fun reportAppMain(context: Context, lastRunInterval: String?, outSideFrom: String?) {
        // Unlike the getters above, these lookups are stored as returned, with no empty-string
        // fallback.
        val openudid = PhoneIdHelper.getAndroidId(context)
        val idfa: String? = PhoneIdHelper.getImei(context)
        val mac = HwIdHelper.getWifiMacAddr(context)
        val wifiName = TvUtils.getWifiName(context)
        val wifiBssid = TvUtils.getWifiBssid(context)
        val buvid_ext = BuvidProvider.getBuvidBackupFallback()

        val devRomSeries: String = SystemProperties.getProperty("ro.tv.series")

        val params = HashMap<String, String?>()
        params["lastruninterval"] = lastRunInterval //startup

        params["openudid"] = openudid
        params["idfa"] = idfa
        params["mac"] = mac
        params["eth_mac"] = HwIdHelper.getWireMacAddr()
        params["wifi_name"] = wifiName
        params["router_mac"] = wifiBssid
        params["buvid_ext"] = buvid_ext
        params["session_id"] = SessionTracer.getInstance(context).sessionId()
        params["top_speed"] = TopSpeedHelper.topSpeedStatus.toString() //是否开启极速播放
        // An empty property leaves the ro.tv.series key out of the map instead of sending an empty
        // value.
        if (devRomSeries != "") {
            params["ro.tv.series"] = devRomSeries
        }
        if (!TextUtils.isEmpty(outSideFrom)) {
            params["resource"] = outSideFrom //来源
        }
        // Set to 1 when the Chronos config reports devices closed, otherwise 0.
        val interactDanmakuCloseValue =
            if (IChronosConfig.chronosConfig.devicesClosed()) "1" else "0"
        params["interact_danmaku_close"] = interactDanmakuCloseValue
        BLog.d("NeuronReportHelper", "interact_danmaku_close $interactDanmakuCloseValue")
        @Suppress("UNCHECKED_CAST")
        val extra = params as Map<String, String>
        // The same map is sent under two event ids with the same arguments, so each startup
        // produces two reports.
        Neurons.report(true, 4, "ott-platform.active.startup.sys", extra)
        Neurons.report(true, 4, "app.active.startup-copy.sys", extra)
    }


    /**
     * report player events
     */
    fun reportPlayer(eventId: String?, map: Map<String, String>) {
        if (eventId == null) return
        Neurons.report(true, 9, eventId, map)
        BLog.d("NeuronReportHelper", "reportPlayer map$map")
    }


    fun detailClickReport(type: String, videoId: String?, option: String) {
        // Sends a detail-page click with type, videoid and option; a null video id is sent as an
        // empty string.
        reportClick(
            "ott-platform.ott-detail.element-detail.all.click", hashMapOf(
                "type" to type,
                "videoid" to (videoId ?: ""),
                "option" to option
            )
        )
    }

    internal fun reportDurationHeart(
        event: String, runningStatus: String?,
        duration: String,
    ) {
        // Unlike the other report methods, this one passes false as the first argument and adds a
        // trailing string argument. It omits app_running_status when the status is null.
        val eventParams = HashMap<String, String>()
        if (runningStatus != null) {
            eventParams["app_running_status"] = runningStatus // 用户状态
        }
        eventParams["hb_moment"] = duration
        Neurons.report(
            false,
            4,
            event,
            eventParams,
            "006638"
        )
    }
}
