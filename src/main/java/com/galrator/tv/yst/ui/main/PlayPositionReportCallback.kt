/*
 * Logs the outcome of an asynchronous play-position report. Errors are logged at info level with
 * the throwable. Success is logged at debug level with the aid, cid, seasonId, type and position
 * captured when the callback was created. The response body is never inspected.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import tv.danmaku.android.log.BLog

class PlayPositionReportCallback(
    private val aid: Long,
    private val cid: Long,
    private val seasonId: Long,
    private val type: Int,
    private val position: Long,
) : BiliApiCallback<GeneralResponse<Void>>() {
    override fun onError(t: Throwable) {
        BLog.i("reportHistoryCache", "asyncReportPlayPosition onError t:$t")
    }

    override fun onSuccess(result: GeneralResponse<Void>) {
        BLog.dfmt(
            "reportHistoryCache",
            "asyncReportPlayPosition report play position: %d, %d, %d, %d, %d",
            aid,
            cid,
            seasonId,
            type,
            position,
        )
    }
}
