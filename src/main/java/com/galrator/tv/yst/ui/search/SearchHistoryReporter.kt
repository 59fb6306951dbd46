/*
 * Uploads a snapshot of recent play history tagged with the device buvid. reportRecentHistory asks
 * PlayerHistoryStorage for its first page asynchronously. It passes a callback that holds the
 * activity only weakly, so the read reports itself cancelled once the activity is gone or
 * finishing. When the cloud and local lists arrive, the callback posts work to a HandlerThreads
 * handler. That work merges and sorts the lists, keeps the first maxCount entries, copies each
 * into a PlayHistoryReportData, serializes the result with Gson and enqueues it on
 * BiliApiApiService. Failures are only printed, and a successful response is ignored.
 */
package com.galrator.tv.yst.ui.search

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.google.gson.GsonBuilder
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayHistoryReportData
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.util.safeToLong
import java.lang.ref.WeakReference

class SearchHistoryReporter {
    companion object {
        @JvmStatic
        fun reportRecentHistory(activity: Activity, maxCount: Int = 10) {
            // The weak reference keeps the pending read from holding the activity after it closes.
            val activityRef = WeakReference(activity)
            PlayerHistoryStorage(FoundationAlias.getFapp())
                .readFirstAsync(
                    1,
                    maxCount,
                    true,
                    true,
                    HistoryReportCallback(
                        activityRef,
                        maxCount
                    )
                )
        }

        private class HistoryReportCallback(
            private val activityRef: WeakReference<Activity>,
            private val maxCount: Int
        ) : PlayerHistoryStorage.Callback<PlayHistoryList>,
            Runnable {

            override fun onReadHistory(
                firstPage: Boolean,
                cloudHistory: PlayHistoryList,
                localHistory: PlayHistoryList
            ) {
                // Runs reportHistory on that handler's thread rather than inside the storage
                // callback.
                HandlerThreads.getHandler(2)
                    .post { reportHistory(cloudHistory, localHistory, maxCount) }
            }

            private fun reportHistory(
                cloudHistory: PlayHistoryList,
                localHistory: PlayHistoryList,
                maxCount: Int
            ) {
                val playHistoryList = PlayHistoryList()
                playHistoryList.addAll(cloudHistory)
                playHistoryList.addAll(localHistory)
                // Cloud and local entries are combined before sorting, so the cut below keeps the
                // first maxCount of the merged order.
                playHistoryList.sort()

                try {
                    // Nothing is sent when the merged list is null or empty.
                    if (playHistoryList.list.isNullOrEmpty()) {
                        return
                    }
                    val playHistoryDataList = playHistoryList.list
                    // coerceAtMost keeps the end index in range: 25 entries with maxCount 10 keep
                    // 10, and 4 entries keep all 4.
                    val mi = playHistoryDataList.subList(
                        0,
                        maxCount.coerceAtMost(playHistoryDataList.size)
                    )

                    val entries: List<PlayHistoryReportData> =
                        mi.map { playHistoryData ->
                            val playHistoryReportData = PlayHistoryReportData()
                            playHistoryReportData.aid = playHistoryData.aid
                            playHistoryReportData.duration = playHistoryData.duration
                            playHistoryReportData.progress = playHistoryData.progress
                            playHistoryReportData.type = playHistoryData.type
                            playHistoryReportData.timestamp = playHistoryData.timestamp
                            playHistoryReportData.seasonId = playHistoryData.seasonId
                            playHistoryReportData.title = playHistoryData.title
                            playHistoryReportData.upperName = playHistoryData.upper?.name
                            // Falls back to 0 when upper or mid is null or safeToLong yields null.
                            playHistoryReportData.upperId =
                                playHistoryData.upper?.mid?.safeToLong() ?: 0L
                            playHistoryReportData
                        }

                    val reportData = ReportData(BuvidHelper.getInstance().buvid, entries)
                    val reportJsonData = GsonBuilder().create().toJson(reportData)
                    val apiServices =
                        ServiceGenerator.createService(BiliApiApiService::class.java)
                    apiServices.reportPlayHistory(reportJsonData)
                        .enqueue(object : BiliApiDataCallback<JSONObject>() {
                            override fun onDataSuccess(data: JSONObject?) {
                            }

                            override fun onError(t: Throwable?) {
                                t?.printStackTrace()
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(error: Exception?) {
                error?.printStackTrace()
            }

            override fun onUpdateHistory(localHistory: PlayHistoryList) {
            }

            /**
             * Reports the read as cancelled once the activity has been collected or is finishing.
             */
            override fun isCancelled(): Boolean {
                return (activityRef.get() == null || activityRef.get()!!.isFinishing)
            }

            override fun run() {
            }

        }
    }
}
