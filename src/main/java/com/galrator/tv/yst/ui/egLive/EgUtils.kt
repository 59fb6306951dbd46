/*
 * Asks the server whether an event or a live room can be watched now, and turns a match's times
 * and content counts into a status label. The two status checks fetch a detail with the user's
 * access key and pass the listener one Boolean: true only for a live, not TV-blocked detail. Any
 * other successful reply gives false plus a long "unavailable" toast, and a failed call gives
 * false with no toast. getGameStateStr is a pure calculation apart from reading ServerClock.now().
 */
package com.galrator.tv.yst.ui.egLive

import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvToastHelper
import com.vallevan.lib.StringIds

class EgUtils {

    companion object {

        /**
         * Looks up the event by cid. The listener gets true only when the response has data that
         * is live and not TV-blocked; an error means false and no toast.
         */
        fun getEgStatus(cid: String, listener: (Boolean) -> Unit) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .egLiveDetail(cid, BangumiHelper.getAccessKey(fapp))
                .enqueue(object : BiliApiCallback<GeneralResponse<EgDetail>>() {
                    override fun onError(t: Throwable?) {
                        listener.invoke(false)
                    }

                    override fun onSuccess(result: GeneralResponse<EgDetail>?) {
                        val data = result?.data
                        if (data != null && data.isLive() && !data.isTvBlock()) {
                            listener.invoke(true)
                        } else {
                            listener.invoke(false)
                            TvToastHelper.showToastLong(
                                fapp,
                                StringIds.liveUnavailableTip
                            )
                        }
                    }
                })
        }

        /**
         * Uses the same availability rule as getEgStatus, but by room id with a NormalLiveDetail.
         * The two methods differ only in endpoint and response type, so a change to the rule must
         * be made in both.
         */
        fun getLiveStatus(roomId: String, listener: (Boolean) -> Unit) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .liveDetail(roomId, BangumiHelper.getAccessKey(fapp))
                .enqueue(object : BiliApiCallback<GeneralResponse<NormalLiveDetail>>() {
                    override fun onError(t: Throwable?) {
                        listener.invoke(false)
                    }

                    override fun onSuccess(result: GeneralResponse<NormalLiveDetail>?) {
                        val data = result?.data
                        if (data != null && data.isLive() && !data.isTvBlock()) {
                            listener.invoke(true)
                        } else {
                            listener.invoke(false)
                            TvToastHelper.showToastLong(
                                fapp,
                                StringIds.liveUnavailableTip
                            )
                        }
                    }
                })
        }

        /**
         * Returns a label for a match. A zero stime returns the default label at once. Otherwise
         * the match is classed as not started, in progress or ended, and the counts decide the
         * text.
         */
        fun getGameStateStr(
            stime: Long, etime: Long,
            liveRoom: Int, collection: Long, replay: Long
        ): String {
            var finalStat = "敬请期待"
            if (stime == 0L) {
                return finalStat
            }
            var battleStat = 0
            val sT = stime * 1000L
            val eT = etime * 1000L
            val now = ServerClock.now()
            if (sT == 0L) {
                battleStat = 0
            } else {
                // Both times are multiplied by 1000 before being compared with ServerClock.now().
                // A zero etime means there is no end, so any moment after the start counts as in
                // progress (1). Example: stime=100, etime=200, now=150000 gives 1; now=250000
                // gives 2; now=50000 gives 0.
                if (now >= sT) {

                    battleStat = if (eT != 0L) {

                        if (now > eT) 2 else if (sT <= now && now <= eT) 1 else 0
                    } else {
                        1
                    }

                } else {

                    battleStat = 0
                }
            }

            // An ended match with no replay, collection or live room keeps the default label, as
            // does an in-progress match without a live room. For an ended match, replay wins over
            // collection, and collection wins over the live room.
            when (battleStat) {
                2 -> { //已结束
                    if (replay > 0) {
                        finalStat = "回放"
                    } else if (collection > 0) {
                        finalStat = "集锦"
                    } else if (liveRoom > 0) {
                        finalStat = "已结束"
                    }

                }
                1 -> {
                    if (liveRoom > 0) {
                        finalStat = "直播中"
                    }

                }
                0 -> {
                    finalStat = "未开始"
                }
            }
            return finalStat
        }
    }

}
