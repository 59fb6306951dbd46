/*
 * Sends periodic heartbeat reports while live content plays, using player progress callbacks as
 * its clock. onStart registers for three player states: state 3 resets the schedule and, for live
 * content, starts progress listening, while 6 and 7 reset the schedule and stop listening. Each
 * progress tick checks the due time in HeartbeatState, builds and signs the request in
 * sendHeartbeat, and pauses scheduling until the asynchronous callback feeds the result back. A
 * session counter, bumped on every state change, discards callbacks that arrive after the state
 * has moved on.
 */
package com.galrator.tv.yst.video.service

import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.api.play.HeartbeatResp
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

/**
 * 心跳服务：用于在直播播放期间定期发送心跳到服务器。
 * 依赖于播放进度监听来触发心跳。
 */
class LiveHeartbeatService : IPlayerService, PlayerStateObserver, IProgressObserver {

    /**
     * Set by bindPlayerContainer; every other method needs it, so binding must come first.
     */
    private lateinit var playerContainer: PlayerContainer
    /**
     * The state object is created on first use.
     */
    private val stateLazy = lazy { HeartbeatState() }
    private val heartbeatState: HeartbeatState
        get() = stateLazy.value

    /**
     * Advanced on every player state change so that responses from an earlier session are ignored.
     */
    private var heartbeatSession = 0

    private var videoDirector: IVideosPlayDirectorService? = null

    /**
     * Card type 15 takes the esports room id and other autoplay cards their card id, while live
     * detail pages use their room. Anything else yields an empty string, which generateSign reads
     * as room 0.
     */
    private fun resolveRoomId(): String {
        val video = videoDirector?.getCurrentVideo()?.extra
        return when (video) {
            is AutoPlayCard -> (if (15 == video.cardType) {
                video.esportExt?.roomId?.toString()
            } else {
                video.cardId.toString()
            }) ?: ""

            else ->
                when (val data = videoDirector?.getCurrentVideo()?.extra) {
                    is NormalLiveDetail -> data.liveRoom?.toString() ?: ""
                    else -> ""
                }
        }
    }

    private fun sendHeartbeat() {
        // Empty when no media resource or segment is available yet.
        val url = playerContainer.getPlayerCoreService().getMediaResource()?.playIndex?.firstSegment?.mUrl ?: ""

        val requestParams = mutableMapOf<String, String>().apply {
            put("access_key", BiliAccount.get(playerContainer.context).getAccessKey() ?: "")
            put("build", BiliConfig.getBiliVersionCode().toString())
            put("buvid", TvUtils.getBuvid())
            put("room_id", resolveRoomId())
            put("play_url", url)
            put("auty", "-2")
            put("udse", "1")
            put("tils", System.currentTimeMillis().toString())
            put("reye", heartbeatState.reyeToken ?: "")
            put("urcs", heartbeatState.urcsString)
            put("edno", heartbeatState.edgeNodeId ?: "")
            put("daqs", heartbeatState.retryCount.toString())
            put("p2p", "0")
            put("caton", "")
            // Must stay last, because the signature reads room_id, play_url, auty, udse, tils,
            // edno and daqs from this same map.
            put("nsti", heartbeatState.generateSign(this@apply))
        }.also {
            // Clearing the due time stops later progress ticks from sending again until a callback
            // reschedules.
            heartbeatState.pauseHeartbeat()
        }

        // Captured so the callbacks can tell whether a state change happened while the request was
        // in flight.
        val session = heartbeatSession
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        // Both callbacks call onHeartbeatResponse unless the state was reset in the meantime, so
        // the schedule resumes for the current session. Passing null there selects the fallback
        // interval.
        service.heartbeatReport(requestParams).enqueue(object : Callback<GeneralResponse<HeartbeatResp>> {
            override fun onFailure(call: Call<GeneralResponse<HeartbeatResp>>, t: Throwable) {
                BLog.e(TAG, "onFailure() called with: call = $call, t = $t")
                if (session != heartbeatSession) return
                heartbeatState.onHeartbeatResponse(null)
            }

            override fun onResponse(call: Call<GeneralResponse<HeartbeatResp>>, response: Response<GeneralResponse<HeartbeatResp>>) {
                BLog.e(TAG, "onResponse: ${response.body()?.data}")
                if (session != heartbeatSession) return
                heartbeatState.onHeartbeatResponse(response.body()?.data)
            }
        })
    }

    /**
     * Autoplay cards count as live by their card type; live detail pages always count.
     */
    private fun isLiveContent(): Boolean = when (val data = videoDirector?.getCurrentVideo()?.extra) {
        is AutoPlayCard -> {
            AutoPlayUtils.isLive(data.cardType)
        }

        else -> when (videoDirector?.getCurrentVideo()?.extra) {
            is NormalLiveDetail -> true
            else -> false
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        // Bumped for every registered state, so any callback still pending from before is dropped.
        heartbeatSession++
        when (state) {
            3 -> {
                // Resetting sets the due time to 0, so the first progress tick sends a heartbeat
                // immediately.
                heartbeatState.resetState()
                if (isLiveContent()) {
                    playerContainer.getPlayerCoreService().addProgressListener(this)
                }
            }
            6,
            7 -> {
                heartbeatState.resetState()
                playerContainer.getPlayerCoreService().removeProgressListener(this)
            }
        }
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {
        val nextTime = heartbeatState.nextHeartbeatTime
        if (nextTime != null && System.currentTimeMillis() >= nextTime) {
            if (isLiveContent()) {
                sendHeartbeat()
            } else {
                // Listening stops once the current item is no longer live.
                playerContainer.getPlayerCoreService().removeProgressListener(this)
            }
        }
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        videoDirector = playerContainer.getVideoPlayDirectorService()
        // Only these three states reach onPlayerStateChanged.
        playerContainer.getPlayerCoreService().registerState(this, 6, 3, 7)
    }

    override fun onStop() {
        playerContainer.getPlayerCoreService().unregisterState(this)
        // Removes the listener even if no stopping state was seen.
        playerContainer.getPlayerCoreService().removeProgressListener(this)
    }

    companion object {
        private const val TAG = "CloudsLiveHeartsService"
    }
}
