/*
 * Turns app-level reporting calls into queued analytics events. The public report methods build a
 * report model with fixed category and page-type numbers, wrap it in the matching event type, and
 * pass it to send. send merges the runtime helper's extra params into the event, logs its JSON and
 * enqueues it on NeuronManager. The track methods first add app-level keys to the payload and then
 * report only if the caller's sampler allows it and the event id is not filtered; otherwise they
 * only trace-log the payload. initialize must run first, because send and the track paths rely on
 * the delegate it installs.
 */
package com.bilibili.lib.neuron.api

import android.content.Context
import app.core.ClickReport
import app.core.ExposureReport
import app.core.GeneralReport
import app.core.PageViewReport
import app.core.PlayerReport
import com.bilibili.droid.SystemProperties
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.internal.model.ExposureEvent
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.PageViewEvent
import com.bilibili.lib.neuron.internal.model.PlayerEvent
import com.bilibili.lib.neuron.internal.policy.isFiltered
import com.bilibili.lib.neuron.model.biz.ExposureContent
import com.bilibili.lib.neuron.model.config.RedirectConfig
import com.bilibili.lib.neuron.util.NeuronLog
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper.RuntimeDelegate

/**
 * 数据上报
 */
object Neurons {
    /**
     * Works on a new mutable copy, so the caller's map is left unchanged. Any caller keys named
     * app_key or in_ver are overwritten, and build_id is added only when the helper exists and its
     * buildId is not blank.
     */
    private fun addCommonParams(data: Map<String, String>): Map<String, String> {
        val map = data.toMutableMap()
        map["app_key"] = fapps.fawkesAppKey
        map["in_ver"] = fapps.internalVersionCode.toString()
        if (NeuronRuntimeHelper.getInstance() != null && !NeuronRuntimeHelper.getInstance().buildId.isNullOrBlank()) {
            map["build_id"] = NeuronRuntimeHelper.getInstance().buildId
        }
        return map
    }

    /**
     * A lighter variant used by trackT: it adds only app_key to a copy, with no in_ver or
     * build_id.
     */
    private fun addAppKey(data: Map<String, String>): Map<String, String> {
        val map = data.toMutableMap()
        map["app_key"] = fapps.fawkesAppKey
        return map
    }

    private fun send(event: NeuronEvent) {
        // These extras are written over same-named keys already in event.params. If params is a
        // read-only map, putAll throws, the error is logged, and the event is still enqueued
        // without the extras.
        val extraParams = NeuronRuntimeHelper.getInstance().extraParams
        if (extraParams.isNotEmpty()) {
            try {
                event.params.putAll(extraParams)
            } catch (ex: UnsupportedOperationException) {
                NeuronLog.printer.error(
                    "NeuronRuntimeHelper",
                    "some kind of map unsupported put operation : $ex"
                )
            }
        }
        // The full event JSON is printed before enqueueing, so every event that reaches the queue
        // is also logged.
        NeuronLog.printer.print(
            "neuron.api",
            NeuronRuntimeHelper.getInstance().toJSONString(event)
        )
        NeuronManager.getInstance().enqueue(event)
    }

    /**
     * Each sendX wrapper differs only in the event subclass that wraps its report model; all of
     * them go through send.
     */
    private fun sendGeneral(model: GeneralReport) {
        send(NeuronEvent(model))
    }

    private fun sendClick(model: ClickReport) {
        send(ClickEvent(model))
    }

    private fun sendExposure(model: ExposureReport) {
        send(ExposureEvent(model))
    }

    private fun sendPageView(model: PageViewReport) {
        send(PageViewEvent(model))
    }

    private fun sendPlayer(model: PlayerReport) {
        send(PlayerEvent(model))
    }

    @JvmStatic
    fun initialize(context: Context, delegate: RuntimeDelegate) {
        // The delegate is installed before the manager is touched, and init(context) runs before
        // the channel and settings from that same delegate are applied.
        NeuronRuntimeHelper.setDelegate(delegate)
        val manager = NeuronManager.getInstance()
        manager.init(context)
        manager.setChannel(delegate.channel)
        manager.setSettings(delegate.config.settings)
    }

    @JvmStatic
    fun redirect(config: RedirectConfig) {
        NeuronManager.getInstance().applyRedirect(config)
    }

    /**
     * The parameter order differs from the constructor order: GeneralReport takes logId before
     * eventId. With defaults, report(true, 3, "id") sends category 3, log id "001538" and page
     * type 1.
     */
    @JvmStatic
    @JvmOverloads
    fun report(
            force: Boolean,
            eventCategory: Int,
            eventId: String,
            extra: Map<String, String> = emptyMap(),
            logId: String = "001538",
            pageType: Int = 1
    ) = sendGeneral(GeneralReport(force, eventCategory, logId, eventId, extra, pageType))

    /**
     * The trailing 1 is the page type used by the native variants; each reportH5 variant passes 2
     * instead.
     */
    @JvmStatic
    @JvmOverloads
    fun reportClick(
            force: Boolean,
            eventId: String,
            extra: Map<String, String> = emptyMap()
    ) = sendClick(ClickReport(force, eventId, extra, 1))

    @JvmStatic
    @JvmOverloads
    fun reportExposure(
            force: Boolean,
            eventId: String,
            extra: Map<String, String> = emptyMap(),
            content: List<ExposureContent> = emptyList()
    ) = sendExposure(ExposureReport(force, eventId, content, extra, 1))

    /**
     * Uses the GeneralReport overload without a log id, with category 7. reportH5Other uses the
     * same shape with 0, and reportH5Tracker with 5.
     */
    @JvmStatic
    fun reportH5(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>
    ) = sendGeneral(GeneralReport(force, 7, eventId, extra, 2))

    @JvmStatic
    @JvmOverloads
    fun reportH5Click(
            force: Boolean,
            eventId: String,
            extra: Map<String, String> = emptyMap()
    ) = sendClick(ClickReport(force, eventId, extra, 2))

    @JvmStatic
    fun reportH5Exposure(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>,
            content: List<ExposureContent>
    ) = sendExposure(ExposureReport(force, eventId, content, extra, 2))

    @JvmStatic
    fun reportH5Other(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>
    ) = sendGeneral(GeneralReport(force, 0, eventId, extra, 2))

    @JvmStatic
    fun reportH5PageView(
            force: Boolean,
            eventId: String,
            eventIdFrom: String,
            loadType: Int,
            duration: Long,
            extended: Map<String, String>,
            start: Long,
            end: Long
    ) = sendPageView(
            PageViewReport(
                    force,
                    eventId,
                    eventIdFrom,
                    loadType,
                    duration,
                    extended,
                    2,
                    start,
                    end
            )
    )

    @JvmStatic
    fun reportH5Tracker(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>
    ) = sendGeneral(GeneralReport(force, 5, eventId, extra, 2))

    /**
     * Category 5 and page type 1, like reportTracker, but here the caller chooses the log id.
     */
    @JvmStatic
    fun reportIjk(
            force: Boolean,
            logId: String,
            eventId: String,
            extra: Map<String, String>
    ) = sendGeneral(GeneralReport(force, 5, logId, eventId, extra, 1))

    /**
     * Identical to reportH5PageView except for page type 1 in place of 2.
     */
    @JvmStatic
    fun reportPageView(
            force: Boolean,
            eventId: String,
            eventIdFrom: String,
            loadType: Int,
            duration: Long,
            extended: Map<String, String>,
            start: Long,
            end: Long
    ) = sendPageView(
            PageViewReport(
                    force,
                    eventId,
                    eventIdFrom,
                    loadType,
                    duration,
                    extended,
                    1,
                    start,
                    end
            )
    )

    /**
     * Every argument is forwarded positionally to PlayerReport, followed by page type 1.
     * Reordering parameters here would silently swap the fields of the same type.
     */
    @JvmStatic
    fun reportPlayer(
            force: Boolean,
            eventId: String,
            playFromSpmid: String,
            seasonId: String,
            type: Int,
            subType: Int,
            epId: String,
            progress: String,
            avid: String,
            cid: String,
            networkType: Int,
            danmaku: Int,
            status: Int,
            playMethod: Int,
            playType: Int,
            playerSessionId: String,
            speed: String,
            playerClarity: String,
            isAutoplay: Int,
            videoFormat: Int,
            extra: Map<String, String>
    ) = sendPlayer(
            PlayerReport(
                    force,
                    eventId,
                    playFromSpmid,
                    seasonId,
                    type,
                    subType,
                    epId,
                    progress,
                    avid,
                    cid,
                    networkType,
                    danmaku,
                    status,
                    playMethod,
                    playType,
                    playerSessionId,
                    speed,
                    playerClarity,
                    isAutoplay,
                    videoFormat,
                    extra,
                    1
            )
    )

    @JvmStatic
    fun reportTracker(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>
    ) = sendGeneral(GeneralReport(force, 5, eventId, extra, 1))

    @JvmStatic
    fun trackCrash(data: Map<String, String>, sampler: () -> Boolean) {
        // The crash payload is error-logged before sampling, so it appears in the log even when
        // the sampler rejects the event. The track call is forced.
        NeuronLog.printer.error(
            "neuron.api",
            NeuronRuntimeHelper.getInstance().toJSONString(data)
        )
        track(true, "infra.crash", data, sampler)
    }

    @JvmStatic
    fun trackCustom(
        command: String,
        statusCode: Int = 0,
        totalTime: Int = 0,
        externalNum1: Int = 0,
        externalNum2: Int = 0,
        externalNum3: Int = 0,
        groupKey: String? = null,
        extra: Map<String, String>? = null,
        sampler: () -> Boolean
    ) {
        // extra is copied in first, so the fixed keys written afterwards win on collision. For
        // statusCode 200, status_code becomes "200". group_key is added only for a non-null key,
        // and the event is not forced.
        val map = mutableMapOf<String, String>()
        if (extra != null) {
            map.putAll(extra)
        }

        map["command"] = command
        map["status_code"] = statusCode.toString()
        map["total_time"] = totalTime.toString()
        map["external_num1"] = externalNum1.toString()
        map["external_num2"] = externalNum2.toString()
        map["external_num3"] = externalNum3.toString()
        if (groupKey != null) {
            map["group_key"] = groupKey
        }

        track(false, "infra.statistics.custom", map, sampler)
    }

    /**
     * Thin unforced pass-through to track with a fixed event id; trackNet below follows the same
     * shape.
     */
    @JvmStatic
    fun trackImage(data: Map<String, String>, sampler: () -> Boolean) =
            track(false, "infra.webimage", data, sampler)

    @JvmStatic
    fun trackNet(data: Map<String, String>, sampler: () -> Boolean) =
            track(false, "infra.net", data, sampler)

    @JvmStatic
    fun trackSetup(sampler: () -> Boolean) {
        val map = mutableMapOf<String, String>()
        // The property value is always put in the map, but the map is tracked only when the value
        // is not the empty string. Otherwise an empty map is passed, and track still adds the
        // common params to it.
        val series = SystemProperties.getProperty("ro.tv.series")
        map["ro.tv.series"] = series
        track(false, "infra.setup", if (series != "") map else emptyMap(), sampler)
    }

    @JvmStatic
    fun trackT(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        pageType: Int = 1,
        sampler: () -> Boolean
    ) {
        // The sampler is invoked first. If it returns false, isFiltered is not evaluated because
        // && short-circuits. Accepted events go through report with category 5, log id "002312"
        // and the given page type.
        val map = addAppKey(extra)
        if (sampler() && !isFiltered(eventId)) {
            report(force, 5, eventId, map, "002312", pageType)
        } else {
            NeuronLog.printer.trace(
                "neuron.api",
                NeuronRuntimeHelper.getInstance().toJSONString(map)
            )
        }
    }

    fun track(force: Boolean, eventId: String, data: Map<String, String>, sampler: () -> Boolean) {
        val map = addCommonParams(data)
        if (sampler() && !isFiltered(eventId)) {
            sendGeneral(GeneralReport(force, 5, "002980", eventId, map, 1))
        } else {
            NeuronLog.printer.trace(
                "neuron.api",
                NeuronRuntimeHelper.getInstance().toJSONString(map)
            )
        }
    }

    /**
     * sampler is passed by name because the optional pageType sits between extra and sampler;
     * pageType keeps its default of 1.
     */
    fun trackBlock(data: Map<String, String>, sampler: () -> Boolean) =
            trackT(true, "public.apm.jank.monitor", data, sampler = sampler)


    /**
     * 不需要采样控制
     * */
    @JvmStatic
    fun trackT(force: Boolean, eventId: String, extra: Map<String, String>, pageType: Int = 1) {
        // Same flow as the sampled trackT, but the decision rests only on isFiltered. Events that
        // are not filtered are always reported.
        val map = addAppKey(extra)
        if (!isFiltered(eventId)) {
            report(force, 5, eventId, map, "002312", pageType)
        } else {
            NeuronLog.printer.trace(
                "neuron.api",
                NeuronRuntimeHelper.getInstance().toJSONString(map)
            )
        }
    }
}
