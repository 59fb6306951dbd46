/*
 * Loads danmaku segments over gRPC for the current video and hands them to a rasterizer. It also
 * draws single items pushed in locally. setRequestParams must run before queryList, because each
 * request reads the stored ids. A newer query cancels the previous one, and results arrive on the
 * UI thread. A reply fetched while the avid changed is reported as unsuccessful with an empty
 * list.
 */
package com.example.tv_danmaku.impl

import android.text.TextUtils
import android.util.Log
import app.core.AsyncQueryApi
import app.core.DanmakuInfo
import app.core.DanmakuPlayer
import app.core.DanmakuRasterizer
import bolts.CancellationTokenSource
import bolts.Continuation
import bolts.Task
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DMMoss
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReq
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.moss.api.CallOptions
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.BLog

const val TAG = "LiteDanmakuImpl"

object LiteDanmakuImpl : AsyncQueryApi {

    /**
     * Token source of the query in flight, replaced on each queryList call.
     */
    private var requestSource: CancellationTokenSource? = null
    var danmakuView: DanmakuRasterizer? = null
        private set
    // request params
    @Volatile
    private var avid: Long = 0L
    private var mediaCid: Long = 0L
    private var playForm: Long = 0L

    /**
     * Held weakly so this singleton does not keep the player alive. Once the player is collected,
     * showDanmaku stops setting appear times.
     */
    private var danmakuPlayerRef: WeakReference<DanmakuPlayer>? = null

    override fun queryList(index: Int, callback: (Pair<Boolean, List<DanmakuInfo>>) -> Unit) {
        BLog.i(TAG, "requestVideoDanmaku: index $index, avid:$avid,mcid:$mediaCid, mPlayForm:$playForm")
        // Cancelling the old token keeps a superseded request from reaching its callback, since
        // its continuation is bound to that token.
        requestSource?.cancel()
        val source = CancellationTokenSource()
        requestSource = source
        Task.callInBackground(Callable {
            var success = false

            // Captured before the blocking fetch, so a setRequestParams call made meanwhile is
            // caught by the comparison after it returns.
            var requestAvid = avid
            // Segments are requested as index + 1, so index 0 asks for segment 1.
            val reply = fetchSegmentReply(avid, mediaCid, (index + 1).toLong(), playForm)
            var result = ArrayList<DanmakuInfo>()
            if (requestAvid == avid) {
                success = true
                BLog.i(TAG, "avid 对应上了,$requestAvid")
                reply?.takeIf { it.elemsList != null }?.elemsList?.forEach { elem ->
                    if ((elem.mode == 1 || elem.mode == 6 || elem.mode == 5 || elem.mode == 4) && !TextUtils.isEmpty(elem.content)) {
                        val info = DanmakuInfo(elem.id.toInt(), elem.content, elem.progress * 1f, elem.mode, elem.color)
                        result.add(info)
                    }
                }
            } else {
                success = false
                BLog.e(TAG, "avid 对应不上，不添加  current $avid ,old $requestAvid")
            }
            Pair(success, result)
        }, source.token).continueWith(Continuation {
            // A thrown fetch still reports success true with an empty list, so the caller sees an
            // empty segment.
            if (it.isFaulted) {
                BLog.e(TAG,"失败了，失败了 ")
                callback.invoke(Pair(true, emptyList()))

            } else if (it.isCancelled) {
                BLog.e(TAG, "取消了，取消了 ")
            } else if (it.isCompleted) {
                BLog.i(TAG, " task complete ${it.result?.second?.size} ")
                callback(it.result)
            }
        }, Task.UI_THREAD_EXECUTOR, source.token)
    }

    override fun setListener(callback: DanmakuRasterizer?) {
        danmakuView = callback
    }

    fun addDanmaku(info: DanmakuInfo) {
        danmakuView?.drawDanmakuEvenIfPaused(info)
    }

    fun showDanmaku(info: DanmakuInfo) {
        danmakuPlayerRef?.get()?.let {
            //延迟时间3s+随机的2s
            val delayTime = 3000L + (Random().nextInt(2000))
            // At 12 s with a 3500 ms delay, appearTime becomes 15500 ms. Without a player,
            // appearTime is left unchanged but the item is still drawn.
            val appearTime = it.currentTimeSeconds * 1000 + delayTime
            info.appearTime = appearTime
            Log.i("LocalDanmakuProvider", "Appear time is:${info.appearTime}")
        }
        danmakuView?.drawDanmaku(info)
    }

    fun setDanmakuPlayer(player: DanmakuPlayer) {
        danmakuPlayerRef = WeakReference(player)
    }

    fun setRequestParams(params: Triple<Long, Long, Long>) {
        avid = params.first
        mediaCid = params.second
        playForm = params.third
    }

    private fun fetchSegmentReply(avid: Long, mediaCid: Long, index: Long, mPlayForm: Long): DmSegMobileReply? {
        // Timeout in seconds, read from config with 10 as the default.
        val timeout = (ConfigManager.config().get("danmaku_grpc_timeout", "10"))?.toLong() ?: 10L
        val request = DmSegMobileReq.newBuilder()
            .setPid(avid)
            .setOid(mediaCid)
            .setSegmentIndex(index)
            .setType(1)
            .setFrom(mPlayForm)
            .build()

        val options: CallOptions = CallOptions().withTimeout(timeout, TimeUnit.SECONDS)
        val moss = DMMoss("IGNORED IN 5.46 AS PLACEHOLDER", 443, options)

        return moss.dmSegMobile(request)
    }
}
