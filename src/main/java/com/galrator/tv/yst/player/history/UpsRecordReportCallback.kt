/*
 * Receives the result of an uploader-record report and only logs it, changing no state. The two
 * constructor values appear in the success log.
 */
package com.galrator.tv.yst.player.history

import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import tv.danmaku.android.log.BLog

internal class UpsRecordReportCallback(private val upMid: Long, private val seasonId: Long) :
        BiliApiCallback<GeneralResponse<Void>>() {
    override fun onError(t: Throwable) {
        BLog.i("asyncReportPlayPosition", "onError t:$t")
    }

    override fun onSuccess(result: GeneralResponse<Void>) {
        BLog.dfmt("PlayerUpsRecordReport", "report play up: %d ,%d", upMid, seasonId)
    }
}
