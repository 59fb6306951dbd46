/*
 * Sends play progress and uploader records to the player history service. Each method checks the
 * network, an id and the login in that order, and returns after logging the first check that
 * fails. Otherwise it enqueues an asynchronous request whose callback handles the response, so
 * callers get no result back.
 */
package com.galrator.tv.yst.player.history

import android.content.Context
import com.bilibili.api.BiliConfig
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.history.BiliPlayerHistoryService
import tv.danmaku.android.log.BLog

object VideoHistoryReporter {

    /**
     * 异步上报播放位置和播放记录
     */
    fun asyncReportPlayPosition(
            context: Context,
            accessKey: String?,
            cid: Long,
            aid: Long,
            sid: Long,
            epId: Long,
            serialId: Long,
            type: Int,
            business: String,
            progress: Long,
            realTime: Long,
            scene: String
    ) {
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            BLog.i("asyncReportPlayPosition", "network inactive")
            return
        }
        // Only negative cids are rejected; zero passes through.
        if (cid < 0) {
            BLog.i("asyncReportPlayPosition", "cid: $cid")
            return
        }
        // A missing or blank access key is accepted for a tourist account, so the request can go
        // out without a key.
        if (accessKey.isNullOrBlank() && !BiliConfig.isTouristAccount()) {
            BLog.i("asyncReportPlayPosition", "unLogin")
            return
        }
        // cid is passed in two argument positions of reportProgress.
        ServiceGenerator.createService(BiliPlayerHistoryService::class.java)
                .reportProgress(
                        accessKey,
                        cid,
                        aid,
                        sid,
                        epId,
                        progress,
                        type,
                        business,
                        realTime,
                        cid,
                        serialId,
                        scene
                )
                .enqueue(ProgressReportCallback(cid, aid, progress, type, realTime))
    }


    /** 播放时异步上传播放的up,播放记录增加对应up信息. */
    fun asyncReportPlayUpersRecord(context: Context, mid: Long, aid: Long, sid: Long) {
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            BLog.i("asyncReportPlayUpersRecord", "network inactive")
            return
        }
        if (mid < 0) {
            BLog.i("asyncReportPlayUpersRecord", "mid: $mid")
            return
        }
        // Unlike the progress report, this checks the login on the account and sends the account's
        // access key rather than one from the caller.
        if (!BiliAccount.get(context).isLogin) {
            BLog.i("asyncReportPlayUpersRecord", "unLogin")
            return
        }
        ServiceGenerator.createService(BiliPlayerHistoryService::class.java)
                .reportUpsRecord(BiliAccount.get(context).accessKey, mid, aid, sid)
                .enqueue(UpsRecordReportCallback(mid, aid))
    }
}
