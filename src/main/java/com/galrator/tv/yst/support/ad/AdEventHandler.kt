/*
 * Maps each kind of ad event (inline click and exposure, splash click, skip and exposure, playback
 * milestones, QR exposure, cache download) onto AdReportHandler. Each method chooses a fixed event
 * name, an origin label and a Bundle of string extras, and picks whether third-party reporting is
 * on. Callers pass only the ad's report info and the few values that vary.
 */
package com.galrator.tv.yst.support.ad

import android.os.Bundle
import android.view.KeyEvent
import com.bilibili.cm.report.IReportInfo
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.support.TvUtils

object AdEventHandler {
    const val EVENT_VIDEO_PLAY_3S = "video_play_3s"
    const val EVENT_VIDEO_PLAY_5S = "video_play_5s"
    const val EVENT_FROM_INLINE_CLICK = "OTT_inline_click"
    const val EVENT_FROM_INLINE_GOTO_PAGE = "OTT_inline_jump"
    const val EVENT_FROM_INLINE_FOLLOW = "OTT_follow"
    const val EVENT_FROM_INLINE_ACCOUNT = "OTT_account"

    /**
     * Inline events carry no extras; eventFrom is one of the EVENT_FROM_INLINE_* labels or another
     * origin string.
     */
    fun inlineClick(reportInfo: IReportInfo?, eventFrom: String, tripartiteReport: Boolean) {
        AdReportHandler.reportClick(reportInfo, null, eventFrom, tripartiteReport)
    }

    /**
     * Inline exposure always has the origin ott_inline.
     */
    fun inlineExposure(reportInfo: IReportInfo?, tripartiteReport: Boolean) {
        AdReportHandler.reportShow(reportInfo, null, "ott_inline", tripartiteReport)
    }

    /**
     * Only an Enter key counts as a click, with third-party reporting on. Every other key becomes
     * a skip event labelled with its direction. For example, DPAD_LEFT gives OTT_left, KEYCODE_1
     * gives OTT_back, and an unlisted key gives OTT_other. Both branches share the show_time and
     * splash_request_id extras.
     */
    fun splashClick(reportInfo: SplashAd?, keyCode: Int, showTime: Long) {
        val extra = Bundle().apply {
            putString("show_time", showTime.toString())
            putString("splash_request_id", reportInfo?.splashRequestId)
        }

        if (TvUtils.isKeycodeEnter(keyCode)) {
            AdReportHandler.reportClick(reportInfo, extra, null, true)
        } else {
            val from = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> "OTT_up"
                KeyEvent.KEYCODE_DPAD_DOWN -> "OTT_down"
                KeyEvent.KEYCODE_DPAD_LEFT -> "OTT_left"
                KeyEvent.KEYCODE_DPAD_RIGHT -> "OTT_right"
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> "OTT_back"
                else -> "OTT_other"
            }
            AdReportHandler.reportCustomEvent(reportInfo, "skip", extra, from, null)
        }
    }

    /**
     * A splash exposure sends only the request id as an extra and always turns third-party
     * reporting on.
     */
    fun splashExposure(reportInfo: SplashAd?) {
        val extra = Bundle().apply {
            putString("splash_request_id", reportInfo?.splashRequestId)
        }
        AdReportHandler.reportShow(reportInfo, extra, null, true)
    }

    /**
     * 开屏 inventory 曝光，使用固定的资源位构造上报信息
     */
    fun splashInventoryExposure(splashRequestId: String?) {
        // Builds a throwaway SplashAd with fixed resource and source ids. Its requestId comes from
        // the clock, so each call gets its own id.
        val reportInfo = SplashAd().apply {
            resourceId = 4421L
            source = 4422L
            requestId = System.currentTimeMillis().toString()
        }

        val extra = Bundle().apply {
            putString("splash_request_id", splashRequestId)
        }
        // Third-party reporting is off for inventory exposure, unlike splashExposure.
        AdReportHandler.reportShow(reportInfo, extra, null, false)
    }

    /**
     * eventId is expected to be EVENT_VIDEO_PLAY_3S or EVENT_VIDEO_PLAY_5S; playUrls travel in the
     * URL slot of the custom event.
     */
    fun playSecond(reportInfo: IReportInfo?, eventId: String, playUrls: List<String>?) {
        AdReportHandler.reportCustomEvent(reportInfo, eventId, null, null, playUrls)
    }

    fun livePlay(reportInfo: IReportInfo?) {
        AdReportHandler.reportCustomEvent(reportInfo, "live_start", null, null, null)
    }

    /**
     * Percentage milestones report only the given URLs, with no event name.
     */
    fun playPercent(reportInfo: IReportInfo?, playUrls: List<String>?) {
        AdReportHandler.reportUrls(reportInfo, playUrls)
    }

    fun playComplete(reportInfo: IReportInfo?) {
        AdReportHandler.reportCustomEvent(reportInfo, "video_play_done", null, null, null)
    }

    fun playDuration(reportInfo: IReportInfo?, showTime: Int) {
        val extra = Bundle().apply {
            putString("show_time", showTime.toString())
        }
        AdReportHandler.reportCustomEvent(reportInfo, "video_play", extra, null, null)
    }

    /**
     * Always reported under the 5-second event name; the actual elapsed time goes in show_time.
     */
    fun splashPlayComplete(reportInfo: IReportInfo?, showTime: Long) {
        val extra = Bundle().apply {
            putString("show_time", showTime.toString())
        }
        AdReportHandler.reportCustomEvent(reportInfo, EVENT_VIDEO_PLAY_5S, extra, null, null)
    }

    /**
     * The count is stored as an int, while the other extras in this object are strings.
     */
    fun requestShowSuccess(count: Int) {
        val extra = Bundle().apply {
            putInt("show_list_count", count)
        }
        AdReportHandler.reportUi("splash_cold_request_success", null, null, extra)
    }

    fun requestShowFail() {
        AdReportHandler.reportUi("splash_cold_request_fail", null, null, null)
    }

    fun qrExposure(reportInfo: IReportInfo?) {
        AdReportHandler.reportCustomEvent(reportInfo, "QRcode_show", null, null, null)
    }

    /**
     * Only the cache-success UI event fills the callback and URL arguments; both request events
     * pass null there.
     */
    fun reportCacheSuccess(adCb: String?, adUrl: String?) {
        AdReportHandler.reportUi("cre_dl_suc", adCb, adUrl, null)
    }
}
