/*
 * Receives the result of a play-progress report. Failures are only logged, while success logs the
 * reported values and sets RefreshHelper.needHistoryRefresh.
 */
package com.galrator.tv.yst.player.history

import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import tv.danmaku.android.log.BLog

/**
 * The constructor values are kept only for the success log.
 */
internal class ProgressReportCallback(
        private val cid: Long,
        private val aid: Long,
        private val progress: Long,
        private val type: Int,
        private val realTime: Long
) : BiliApiCallback<GeneralResponse<Void>>() {
    override fun onError(t: Throwable) {
        BLog.i("VideoHistoryReporter", "asyncReportPlayPosition onError t:$t")
    }

    override fun onSuccess(result: GeneralResponse<Void>) {
        BLog.dfmt(
                "VideoHistoryReporter",
                "asyncReportPlayPosition report play position: %d, %d, %d, %d, %d",
                cid,
                aid,
                progress,
                type,
                realTime
        )
        // The flag is set only on success, so a failed report leaves it unchanged.
        RefreshHelper.needHistoryRefresh = true
    }
}
