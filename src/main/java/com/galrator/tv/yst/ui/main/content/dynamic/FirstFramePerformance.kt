/*
 * Times the stages of a dynamic page's first load and sends them once as a tracking event. Callers
 * create a PageRecord for each page id and call its mark and finish methods as stages start and
 * end. They call setReady or finish when the first frame shows. Each duration is the
 * elapsed-realtime milliseconds between a start call and its matching end call. The singleton
 * keeps records by page id, and report sends the non-null values and logs them.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.os.SystemClock
import com.bilibili.lib.neuron.api.Neurons
import tv.danmaku.android.log.BLog

object FirstFramePerformance {

    /**
     * The map keeps insertion order. createPage with an id that already exists replaces the older
     * record, and nothing here removes records.
     */
    private val pages = linkedMapOf<String, PageRecord>()

    fun findPage(pageId: String) = pages[pageId]

    fun createPage(pageId: String) = PageRecord(pageId).also {
        pages[pageId] = it
    }

    private fun MutableMap<String, String>.putIfNotNull(key: String, value: String?) {
        value?.let { this[key] = it }
    }

    class PageRecord(val pageId: String) {

        // 初始化花的时间
        var init: Long? = null
        /**
         * Durations are in milliseconds. Each stays null if its start was never marked, and is
         * then left out of the report.
         */
        var requestData: Long? = null
        var requestTemplate: Long? = null
        var preRender: Long? = null
        var render: Long? = null
        var total: Long? = null

        // 一次加载流程，只允许上报一次数据
        var reported = false

        /**
         * Start times come from elapsedRealtime, which wall-clock changes do not affect.
         */
        private var totalStart: Long? = null
        private var preRenderStart: Long? = null
        private var requestTemplateStart: Long? = null
        private var requestDataStart: Long? = null
        private var renderStart: Long? = null

        fun markTotalStart() {
            totalStart = SystemClock.elapsedRealtime()
        }

        /**
         * Does nothing unless markRequestTemplateStart ran first.
         */
        fun finishRequestTemplate() {
            requestTemplateStart?.let {
                requestTemplate = SystemClock.elapsedRealtime() - it
            }
        }

        fun markRequestTemplateStart() {
            requestTemplateStart = SystemClock.elapsedRealtime()
        }

        fun finishRequestData() {
            requestDataStart?.let {
                requestData = SystemClock.elapsedRealtime() - it
            }
        }

        fun markPreRenderStart() {
            preRenderStart = SystemClock.elapsedRealtime()
        }

        fun finishPreRender() {
            preRenderStart?.let {
                preRender = SystemClock.elapsedRealtime() - it
            }
            // Render timing starts here, when pre-render ends; no other method sets renderStart.
            renderStart = SystemClock.elapsedRealtime()
        }

        fun markRenderStart() {
            // Starts the requestData timer and ends init, which is measured from markTotalStart.
            requestDataStart = SystemClock.elapsedRealtime()
            totalStart?.let {
                init = SystemClock.elapsedRealtime() - it
            }
        }

        /**
         * Calling finish again recomputes render and total, but report skips it.
         */
        fun finish(isEngineV2: Boolean) {
            renderStart?.let {
                render = SystemClock.elapsedRealtime() - it
            }
            totalStart?.let {
                total = SystemClock.elapsedRealtime() - it
            }

            FirstFramePerformance.report(this, isEngineV2)
        }

        /**
         * The page's first frame is up: closes render and total and reports, once per record.
         */
        fun setReady(isEngineV2: Boolean) {
            finish(isEngineV2)
        }

    }

    /**
     * A later load of the same page needs a fresh record from createPage to be reported again.
     */
    private fun report(record: PageRecord, isEngineV2: Boolean) {
        if (record.reported) {
            return
        }
        record.reported = true

        // The map is built with a mutable map, e.g. pageId=home, init=120 and total=900 when the
        // other stages were never marked.
        val msg = mutableMapOf<String, String>().apply {
            putIfNotNull("pageId", record.pageId)
            putIfNotNull("init", record.init?.toString())
            putIfNotNull("requestData", record.requestData?.toString())
            putIfNotNull("requestTemplate", record.requestTemplate?.toString())
            putIfNotNull("preRender", record.preRender?.toString())
            putIfNotNull("render", record.render?.toString())
            putIfNotNull("total", record.total?.toString())
            // pageName carries the same value as pageId.
            putIfNotNull("pageName", record.pageId)
            putIfNotNull("engineVersion", if (isEngineV2) "2" else "1")
        }

        // Sends the map under the event id ott.dynamic.firstframe and also logs it at debug level.
        Neurons.trackT(false, "ott.dynamic.firstframe", msg)
        BLog.d("DynamicView", "FirstFramePerformance->$msg")
    }
}
