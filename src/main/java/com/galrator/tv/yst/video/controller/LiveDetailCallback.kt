/*
 * Request callback for live detail that only logs the outcome, both at error level, and does not
 * use the result.
 */
package com.galrator.tv.yst.video.controller

import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import tv.danmaku.android.log.BLog

class LiveDetailCallback : BiliApiCallback<GeneralResponse<NormalLiveDetail>>() {
    override fun onError(t: Throwable?) {
        BLog.e("BottomFlyService", "request liveDetail error")
    }

    override fun onSuccess(result: GeneralResponse<NormalLiveDetail>?) {
        BLog.e("BottomFlyService", "request liveDetail success")
    }
}
