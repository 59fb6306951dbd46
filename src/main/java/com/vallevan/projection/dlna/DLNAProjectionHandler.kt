/*
 * Connects the TV player to remote phones through a bound projection service and keeps both sides
 * in step. After onServiceConnected2 binds, the service gets a controller stub and a new-session
 * listener. Each session's own listener turns incoming Command messages into player calls, and
 * player observers push state, progress, quality, speed, danmaku and error messages to every open
 * session as a Command attribute plus a JSON body. bindService and onParamsUpdated start or swap
 * playback and the link attempt, filling the ids that the reports read; release and
 * onServiceDisconnected2 stop the one-second progress loop and drop sessions and observers.
 */
package com.vallevan.projection.dlna

import android.app.Service
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.Keep
import app.core.getPlayerTitle
import app.core.getVolumePercent
import app.core.mapQuality
import app.core.toQnDescription
import com.alibaba.fastjson.JSON
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.tracer.SessionTracer
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerController
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerService
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerStateObserver
import com.bilibili.lib.nirvana.dmr.ProjectionService
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener
import com.bilibili.lib.nirvana.dmr.link.INvaReqMessage
import com.bilibili.lib.nirvana.dmr.link.INvaRespMessage
import com.bilibili.lib.nirvana.dmr.link.INvaSession
import com.bilibili.lib.nirvana.dmr.link.INvaSessionListener
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.google.gson.annotations.SerializedName
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.vallevan.projection.ProjectionParams
import com.vallevan.projection.ProjectionPresenter
import com.vallevan.projection.cloud.QnDescription
import com.vallevan.projection.nvalink.DanmakuDescription
import com.vallevan.projection.nvalink.DanmakuState
import com.vallevan.projection.nvalink.EpSwitchInfo
import com.vallevan.projection.nvalink.ErrorInfo
import com.vallevan.projection.nvalink.ListInfo
import com.vallevan.projection.nvalink.NvaPlayInfo
import com.vallevan.projection.nvalink.PlayItem
import com.vallevan.projection.nvalink.PlayerStateInfo
import com.vallevan.projection.nvalink.ProgressInfo
import com.vallevan.projection.nvalink.QnInfo
import com.vallevan.projection.nvalink.SeekInfo
import com.vallevan.projection.nvalink.SpeedInfo
import com.vallevan.projection.nvalink.SwitchSpeedAction
import com.vallevan.projection.nvalink.TvInfo
import com.vallevan.projection.service.LocalProjectionService
import kotlin.jvm.internal.Ref
import okhttp3.Request
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.nvalink.QnDescriptionBuilder
import com.vallevan.projection.nvalink.QnDescription as NvaQnDescription

/**
 * Presenter for one projection: the player, host, params and bind state come from
 * ProjectionPresenter, and this class adds the session fan-out and the remote controller. Outgoing
 * session messages are sent under the sessions lock. A DeadObjectException from a send is caught
 * outside the loop, so it ends that broadcast for the remaining sessions and is only logged.
 */
class DLNAProjectionHandler(params: DLNAProjectionParams) :
    ProjectionPresenter<DLNAProjectionParams>(params) {

    /**
     * Set by state 4 and cleared by states 6, 7 and 8. While false, the next state 4 sends
     * PLAY_SUCCESS and clears isSeeking, and a phone Seek on PUGV content is delayed by two
     * seconds.
     */
    private var isPlaySucceededFlag = false

    /**
     * Non-null only between onServiceConnected2 and onServiceDisconnected2. positionUpdater stops
     * rescheduling itself once this is null, and connectLinkIfNeeded makes no link attempt while
     * it is null.
     */
    private var playerService: IProjectionPlayerService? = null

    /**
     * bindService sets it from its finish argument. While false, the next danmaku visibility
     * callback applies params.autoPlayEnabled instead of telling the phones, and then sets it.
     */
    var danmakuSynced = false
    /**
     * Reset to false in bindService. The first successful user quality switch after that only sets
     * it, so the toast appears from the second success on.
     */
    var isQualityToastPending = false

    /**
     * Set by onStop and reset by bindService and onParamsUpdated; getPlayInfo returns it to the
     * service.
     */
    var isLastEp = false
        private set


    /**
     * True from bindService while a start offset is pending. computePosition then reports
     * startPosition instead of live progress, until the first state 4 clears it.
     */
    var isSeeking = false
    /**
     * Target of the last phone Seek, in milliseconds. While it is above zero and playback has
     * progress, computePosition reports it; bufferingObserver clears it when buffering ends.
     */
    var seekPosition = 0
    /**
     * Start offset in milliseconds. It is also the fallback position whenever progress is zero or
     * a start seek is pending.
     */
    var startPosition = 0

    /**
     * Main-looper handler that runs positionUpdater and the posted link retry runnable.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pushes the position once a second. onServiceConnected2 posts it first, and each run reposts
     * itself at its end. The chain ends when playerService is null or removeCallbacks is called.
     */
    private val positionUpdater: Runnable = object : Runnable {
        override fun run() {
            // Returning here, before the postDelayed at the end, is what ends the loop after a
            // disconnect.
            playerService ?: return
            val position = computePosition()
            val duration = playerRef?.get()?.getDuration() ?: 0
            BLog.d("DLNAProjectionHandler", "onPositionChanged, cur = [$position], total = [$duration]")


            // The observer list is copied under its lock, so the remote calls below run without
            // holding it while observePlayerState may add entries.
            val observers = synchronized(playerStateObservers) {
                playerStateObservers.toTypedArray()
            }
            observers.forEach {
                try {
                    // Position and duration go to the service observers in milliseconds, but to
                    // the sessions below in seconds.
                    it.observer.onPositionChanged(position.toLong(), duration.toLong())
                } catch (e: Exception) {
                    BLog.e("dlnaHandler may dead! msg = [${e.message}]")
                }
            }


            // The catch sits outside the loop: one dead session skips the sends to the sessions
            // after it, yet the repost at the end still runs.
            try {
                synchronized(sessions) {
                    for (session in sessions) {
                        val map =
                            hashMapOf(Pair("Command", "OnProgress"))
                        // Integer division truncates. A position of 61500 ms and a duration of
                        // 300999 ms are sent as 61 and 300.
                        val progressInfo = ProgressInfo(position / 1000, duration / 1000)
                        // A serialization failure is logged and an empty body is still sent, so
                        // the session still receives the OnProgress command.
                        val json = try {
                            JSON.toJSONString(progressInfo)
                        } catch (e: Exception) {
                            BLog.e("toJson", ProgressInfo::class.java.canonicalName + " json parse error", e)
                            ""
                        }
                        session.send(map, json.toByteArray())
                    }
                }
            } catch (e: DeadObjectException) {
                BLog.w("safeRemoteFunction throw DeadObjectException")
            }
            mainHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * Content ids as strings, defaulting to "0". applyProjectionParams writes them, and state 3
     * refreshes all of them except roomId from the current playable params. The user-action
     * reports and getPlayInfo read them.
     */
    var aid: String = "0"
    var cid: String = "0"
    var epId: String = "0"
    var seasonId: String = "0"
    var roomId: String = "0"
        private set
    /**
     * Taken once when the handler is constructed. The render-start report reads the tracer's
     * session id afresh instead of using this field.
     */
    var sessionId: String = SessionTracer.getInstance(FoundationAlias.getFapp()).sessionId()
        private set
    /**
     * Set from params.description in applyProjectionParams and empty until then; every user-action
     * and command report passes it.
     */
    var traceId: String = ""
        private set
    /**
     * Set from params.videoQuality in applyProjectionParams; passed as the first argument of each
     * user report and of the start-success report.
     */
    var sourceType: Int = 0
        private set


    /**
     * While true, the next render start sends one start-success report and clears the flag.
     * bindService sets it to the negation of word and onParamsUpdated to the negation of
     * firstPlay, so passing true skips the report.
     */
    var renderStartPending = true
    /**
     * Last state seen by playerStateObserver, set to 7 by release; getPlayInfo returns it to the
     * service as playerStatus.
     */
    var playerState = 0
    /**
     * Changed only through seekTo3. Each OnQnSwitch message and each play-info quality description
     * is built from this value and the player's media resource.
     */
    var currentQn = 0
        private set

    /**
     * Marks that a link attempt has been posted, not that it succeeded. A non-null link code in
     * connectLinkIfNeeded clears it to force a new attempt.
     */
    var linkEstablished = false

    /**
     * Open phone sessions. The list is synchronized, but iteration still needs the explicit lock
     * taken around each broadcast, because a session's disconnect callback removes entries from a
     * binder thread.
     */
    val sessions: MutableList<INvaSession> =
        Collections.synchronizedList<INvaSession>(LinkedList())
    /**
     * Maps each session to the key returned by addINvaLinkListener, so onServiceDisconnected2 can
     * remove that listener again.
     */
    val sessionListeners: MutableMap<INvaSession, String> =
            Collections.synchronizedMap(HashMap())

    /**
     * requestLink does nothing while this is negative; bindService and onParamsUpdated reset it to
     * 1.
     */
    var linkState: Int = 1
    /**
     * Position in milliseconds for the service and the progress loop. After bindService with
     * seekTs 30, isSeeking is true and 30000 comes back until state 4. After a phone Seek to 45
     * with progress at 12000, 45000 comes back until buffering ends and seekPosition is cleared.
     * Otherwise live progress is returned. Zero progress also falls back to startPosition.
     */
    private fun computePosition(): Int {
        if (!isSeeking) {
            val progress = playerRef?.get()?.getProgress() ?: 0
            if (progress > 0) {
                if (seekPosition > 0) {
                    return seekPosition
                }

                return playerRef?.get()?.getProgress() ?: 0
            }
        }
        return startPosition
    }
    /**
     * Remote observers registered by the service through observePlayerState. Entries are appended
     * under the list's own lock and cleared only on disconnect.
     */
    private val playerStateObservers = ArrayList<PlayerStateObserverAdapter>()
    /**
     * Added only when the player is not ready yet, so the player observers get registered once the
     * player reports ready.
     */
    private val normalPlayerObserver = object : INormalPlayerObserver {

        override fun onReady(player: IPlayerController) {
            BLog.d("DLNAProjectionHandler", "onReady")
            registerPlayerObservers()
        }
    }
    /**
     * Clears the phone's seek target once buffering ends, so computePosition returns live progress
     * again.
     */
    private val bufferingObserver = object : BufferingObserver {
        override fun onBufferingEnd() {
            if (seekPosition > 0) {

                BLog.d("DLNAProjectionHandler", "onBufferingEnd, seekPosition = [$seekPosition]")
                seekPosition = 0
            }
        }
    }

    /**
     * The projection service calls this for each new phone session. It attaches a per-session
     * listener, then records the session together with the listener's key.
     */
    private val newSessionListener: INvaNewSessionListener.Stub = object : INvaNewSessionListener.Stub() {
        override fun onNewSession(session: INvaSession?) {
            if (session == null) return

            BLog.i("DLNAProjectionHandler", "onNewSession")

            val sessionlistener: INvaSessionListener = createSessionListener(session)
            val mNvaSessionListenerKey = session.addINvaLinkListener(sessionlistener)

            synchronized(sessions) {
                // When this config flag is off, only one session is kept: every earlier session is
                // closed and dropped before the new one is added. With the flag on, which is the
                // default passed here, sessions accumulate until each disconnects.
                if (ConfigManager.ab().get("nva.biz.heartbeat", true) == false) {
                    sessions.forEach { e -> e.close() }
                    sessions.clear()
                    sessionListeners.clear()
                }
                sessions.add(session)
                sessionListeners[session] = mNvaSessionListenerKey

                BLog.i("DLNAProjectionHandler", "onNewSession $session, now session count ${sessions.size}")
            }

        }
    }

    /**
     * Controller handed to the projection service in onServiceConnected2. Each call acts on the
     * player held by playerRef when one is present. Several calls also send a user-action report
     * with a numeric action code and the current ids.
     */
    private val playerControllerStub: IProjectionPlayerController.Stub = object : IProjectionPlayerController.Stub() {
        override fun appendDanmaku(content: String?, size: Int, type: Int, color: Int, danmakuId: String?,
            action: String?) {
            BLog.i(
                "DLNAProjectionHandler", "appendDanmaku = " + "content: " + (content ?: "") + ", size: " +
                    size + ", type: " + type + ", color: " + color + ", danmakuId: " + (danmakuId ?: "") +
                    ", action: " + (action ?: ""))
            // Null text, id or action become empty strings before they reach the player.
            playerRef?.get()?.sendFakeDanmaku(content ?: "", type, size, color, danmakuId ?: "", action ?: "")
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x0B, sessionId, null, null)
        }

        override fun getDuration(): Long {
            BLog.i("DLNAProjectionHandler", "getDuration = " + playerRef?.get()?.getDuration()?.toLong())
            // Zero when no player is attached.
            return playerRef?.get()?.getDuration()?.toLong() ?: 0L
        }

        // The argument is not read. The reply is a snapshot of the ids, the quality description,
        // duration, position, the last recorded player state, the danmaku flag (1 shown, 0
        // otherwise) and isLastEp. It is an empty string when serialization fails.
        override fun getPlayInfo(p0: String?): String {
            val playInfo = PlayInfo(
                this@DLNAProjectionHandler.aid,
                this@DLNAProjectionHandler.cid,
                this@DLNAProjectionHandler.epId,
                this@DLNAProjectionHandler.seasonId,
                this@DLNAProjectionHandler.roomId,
                toQnDescription(playerRef?.get()?.mediaResource,
                        this@DLNAProjectionHandler.currentQn),
                playerRef?.get()?.getDuration() ?: 0,
                playerRef?.get()?.getProgress() ?: 0,
                this@DLNAProjectionHandler.playerState,
                if (playerRef?.get()?.danmakuIsShown() == true) 1 else 0,
                this@DLNAProjectionHandler.isLastEp)
            BLog.i("DLNAProjectionHandler", "playInfo = [$playInfo]")
            return try {
                JSON.toJSONString(playInfo)
            } catch (e: Exception) {
                BLog.e("toJson", PlayInfo::class.java.canonicalName + " json parse error", e)
                ""
            }
        }

        override fun getPosition(): Long {
            BLog.i("DLNAProjectionHandler", "getPosition")
            // Goes through computePosition, so a pending start offset or seek target is reported
            // instead of raw progress.
            return this@DLNAProjectionHandler.computePosition().toLong()
        }

        override fun next() {
            BLog.i("DLNAProjectionHandler", "next")
            playerRef?.get()?.playNext(false)

        }

        override fun observePlayerState(observer: IProjectionPlayerStateObserver) {
            BLog.i("DLNAProjectionHandler", "observePlayerState")
            // The remote observer is wrapped so playerStateObserver's fan-out can feed it. It is
            // removed only when the service disconnects.
            val adapter = PlayerStateObserverAdapter(observer)
            synchronized(this@DLNAProjectionHandler.playerStateObservers) {
                this@DLNAProjectionHandler.playerStateObservers.add(adapter)
            }
        }

        override fun pause() {
            BLog.i("DLNAProjectionHandler", "pause")
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x05, sessionId, null, null)
            playerRef?.get()?.pause()
        }

        override fun play() {
            BLog.i("DLNAProjectionHandler", "play")
            playerRef?.get()?.resume()
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x06, sessionId, null, null)
        }

        override fun previous() {
            BLog.i("DLNAProjectionHandler", "previous")

        }

        override fun seek(p0: Long) {
            BLog.i("DLNAProjectionHandler", "seekTo $p0")
            // The position is truncated to Int. Unlike the session Seek command, this path leaves
            // seekPosition untouched, so computePosition keeps reporting live progress.
            playerRef?.get()?.seekTo(p0.toInt())

        }

        override fun setPlayRate(p0: Float) {
            BLog.i("DLNAProjectionHandler", "setPlayRate $p0")
            // The second argument is false here. The phone's SwitchSpeed command passes true and
            // also records the speed as the user's choice.
            playerRef?.get()?.setSpeed(p0,false)
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x0F, sessionId, "speed", p0.toString())
        }

        override fun stop() {
            BLog.i("DLNAProjectionHandler", "stop")
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x07, sessionId, null, null)

            // Stop only finishes the host; the player itself is not stopped here.
            host?.finish()
        }

        override fun switchDanmaku(bool: Boolean) {
            BLog.i("DLNAProjectionHandler", "switchDanmaku = $bool")
            // The report value is 1 for shown and 2 for hidden, the same pair the session
            // SwitchDanmaku command sends.
            if (bool) {
                playerRef?.get()?.showDanmaku()
                ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                    seasonId, epId, roomId, 0x09, sessionId, "danmaku", "1")
            } else {
                playerRef?.get()?.hideDanmaku()
                ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                    seasonId, epId, roomId, 0x09, sessionId, "danmaku", "2")
            }
        }

        override fun switchQuality(qn: Int) {
            BLog.i("DLNAProjectionHandler", "switchQuality, qn = [$qn]")
            playerRef?.get()?.switchRealQualityByUser(qn)
            // Stored in the data source so applyUserDesiredQuality selects it again when playback
            // is restarted or the params are updated.
            params.getDataSource()?.userDesireQn = qn
            ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                seasonId, epId, roomId, 0x0A, sessionId, "quality", qn.toString())
        }
    }

    private val infoObserver = object : IOnInfoObserver {
        override fun onInfo(what: Int, extra: Int) {
            if (what == 10109) {
                val isCurrentLiveRoom = player?.currentPlayableParams?.isProjectionLive() == true
                if (!isCurrentLiveRoom && extra == 0) {
                    player?.hideProgressBar()
                }
            }
        }
    }

    /**
     * Central fan-out for player state. It tells the sessions, forwards the state to the service's
     * observers, records it, then runs the per-state work below.
     */
    private val playerStateObserver = object : PlayerStateObserver {

        override fun onPlayerStateChanged(playState: Int, playCause: PlayCause) {
            BLog.d("CloudHandler", "onPlayerStateChanged $playState")
            // State 7 is never broadcast from here; release and onStart send it themselves.
            if (playState != 7) {
                try {
                    synchronized(sessions) {
                        for (session in sessions) {
                            val map =
                                hashMapOf(Pair("Command", "OnPlayState"))
                            val playerStateInfo = PlayerStateInfo(playState)
                            val json = try {
                                JSON.toJSONString(playerStateInfo)
                            } catch (e: Exception) {
                                BLog.e("toJson", PlayerStateInfo::class.java.canonicalName + " json parse error", e)
                                ""
                            }
                            session.send(map, json.toByteArray())
                        }
                    }
                } catch (e: DeadObjectException) {
                    BLog.w("safeRemoteFunction throw DeadObjectException")
                }
                BLog.i("DLNAProjectionHandler", "OnPlayState, playState = [$playState]")
            }


            // Unlike positionUpdater, this path calls the remote observers while the list lock is
            // held.
            synchronized(playerStateObservers) {
                for (playerStateObserver in playerStateObservers) {
                    playerStateObserver.onPlayerStateChanged(playState, playCause)
                }
            }

            playerState = playState

            when (playState) {
                // On state 3 the ids are refreshed from the current playable params; roomId keeps
                // the value applyProjectionParams gave it. The sessions then get OnEpisodeSwitch,
                // then OnQnSwitch, then the speed list through setVolume.
                3 -> {


                    val playableParams = player.currentPlayableParams
                    playableParams?.let {
                        aid = it.getAvid().toString()
                        cid = it.getCid().toString()
                        epId = it.getEpId().toString()
                        seasonId = it.getSeasonId().toString()

                        // Content type sent with the play item. The checks run in this order, so
                        // an item flagged as both UGC and bangumi counts as 0, and an item with no
                        // flag also falls back to 0.
                        val type = when {
                            it.isProjectionUgc -> 0
                            it.isProjectionBangumi -> 1
                            it.isProjectionPugv() -> 2
                            it.isProjectionLive() -> 3
                            else -> 0
                        }
                        // A null season id becomes 0L.
                        val playItem = PlayItem(it.getAvid(), it.getCid(), it.getEpId(),
                            it.getSeasonId()?.toLong() ?: 0L, it.getRoomId(), type)

                        val epSwitchInfo = EpSwitchInfo(
                            playItem,
                            getPlayerTitle(player),
                            QnDescriptionBuilder.toQnDescription(player.mediaResource, currentQn)
                        )

                        try {
                            synchronized(sessions) {
                                for (session in sessions) {
                                    val map = hashMapOf(Pair("Command", "OnEpisodeSwitch"))
                                    val json = try {
                                        JSON.toJSONString(epSwitchInfo)
                                    } catch (e: Exception) {
                                        BLog.e("toJson", EpSwitchInfo::class.java.canonicalName + " json parse error", e)
                                        ""
                                    }
                                    session.send(map, json.toByteArray())
                                }
                            }
                        } catch (e: DeadObjectException) {
                            BLog.w("safeRemoteFunction throw DeadObjectException")
                        }
                        BLog.i("DLNAProjectionHandler", "OnEpisodeSwitch, info = [$epSwitchInfo]")
                    }


                    try {
                        // Nothing is sent when no description can be built for currentQn.
                        QnDescriptionBuilder.toQnDescription(player.mediaResource, currentQn)?.let {
                            synchronized(sessions) {
                                for (session in sessions) {
                                    val map = hashMapOf(Pair("Command", "OnQnSwitch"))
                                    val json = try {
                                        JSON.toJSONString(it)
                                    } catch (e: Exception) {
                                        BLog.e("toJson", NvaQnDescription::class.java.canonicalName + " json parse error", e)
                                        ""
                                    }
                                    session.send(map, json.toByteArray())
                                    BLog.i("DLNAProjectionHandler",
                                        "OnQnSwitch, QnDescription = [$it]")
                                }
                            }
                        }
                    } catch (e: DeadObjectException) {
                        BLog.w("safeRemoteFunction throw DeadObjectException")
                    }

                    // Announces the player's current speed again and records it as the user's
                    // desired speed.
                    setVolume(player.speed)

                    BLog.i(
                        "DLNAProjectionHandler",
                        "mAid = [$aid], mCid = [$cid], mEpid = [$epId], mSeasonId = [$seasonId], "
                    )
                }

                4 -> {
                    // PLAY_SUCCESS goes out on the first state 4 after a reset. The flag set below
                    // keeps later state-4 events from repeating it until state 6, 7 or 8 clears
                    // the flag. This branch also ends the start-offset phase for computePosition.
                    if (!isPlaySucceeded()) {
                        try {
                            synchronized(sessions) {
                                for (session in sessions) {
                                    val map =
                                        hashMapOf(Pair("Command", "PLAY_SUCCESS"))
                                    val playerStateInfo =
                                        PlayerStateInfo(4)
                                    val json = try {
                                        JSON.toJSONString(playerStateInfo)
                                    } catch (e: Exception) {
                                        BLog.e("toJson", PlayerStateInfo::class.java.canonicalName + " json parse error", e)
                                        ""
                                    }
                                    session.send(map, json.toByteArray())
                                }
                            }
                        } catch (e: DeadObjectException) {
                            BLog.w("safeRemoteFunction throw DeadObjectException")
                        }
                        if (isSeeking) {
                            isSeeking = false
                        }

                    }
                    setPlaySucceeded(true)
                }
                6 -> setPlaySucceeded(false)
                7 -> setPlaySucceeded(false)
                // Player error: the success flag is reset, every session gets Error with code -1,
                // and the projection is reported as failed.
                8 -> {
                    setPlaySucceeded(false)
                    try {
                        synchronized(sessions) {
                            for (session in sessions) {
                                val map = hashMapOf(Pair("Command", "Error"))
                                val errorObj = ErrorInfo(-1)
                                val json = try {
                                    JSON.toJSONString(errorObj)
                                } catch (e: Exception) {
                                    BLog.e("toJson", ErrorInfo::class.java.canonicalName + " json parse error", e)
                                    ""
                                }
                                session.send(map, json.toByteArray())
                            }
                        }
                    } catch (e: DeadObjectException) {
                        BLog.w("safeRemoteFunction throw DeadObjectException")
                    }
                    ProjectionReporter.reportProjectionFail(
                        "3", params, "player error")
                }
            }
        }
    }
    private val renderStartObserver = object : IRenderStartObserver {

        override fun onVideoRenderStart() {
            if (renderStartPending) {
                ProjectionReporter.reportStartSuccess(sourceType, traceId, aid, cid,
                    seasonId, epId, roomId, "5", SessionTracer.getInstance(FoundationAlias.getFapp()).sessionId())
                renderStartPending = false
            }
        }
    }
    /**
     * The first visibility change while danmakuSynced is false applies params.autoPlayEnabled
     * instead of being broadcast. Later changes go to the sessions as OnDanmakuSwitch.
     */
    private val danmakuVisibleObserver = object : DanmakuVisibleObserver {
        override fun onDanmakuVisibleChanged(visible: Boolean) {
            if (!danmakuSynced) {
                danmakuSynced = true
                showOrHideDanmaku(params.autoPlayEnabled)
            } else {
                try {
                    synchronized(sessions) {
                        for (session in sessions) {
                            val map =
                                hashMapOf(Pair("Command", "OnDanmakuSwitch"))
                            val danmakuState = DanmakuState(visible)
                            val json = try {
                                JSON.toJSONString(danmakuState)
                            } catch (e: Exception) {
                                BLog.e("toJson", DanmakuState::class.java.canonicalName + " json parse error", e)
                                ""
                            }
                            session.send(map, json.toByteArray())
                        }
                    }
                } catch (e: DeadObjectException) {
                    BLog.w("safeRemoteFunction throw DeadObjectException")
                }
            }

            // params.pipEnabled is overwritten with the visible flag on every callback, including
            // the first.
            params.pipEnabled = visible
            BLog.i("DLNAProjectionHandler", "OnDanmakuSwitch, curVisible = [$visible]")

        }
    }
    private val qualityChangedListener = object : IQualityChangedListener {
        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            // Only reason 1 with a successful switch is handled; anything else is ignored.
            if (reason != 1) return
            if (success) {
                try {
                    // The description uses currentQn, which this listener does not update; only
                    // seekTo3 changes it.
                    QnDescriptionBuilder.toQnDescription(player.mediaResource, currentQn)?.let {
                        synchronized(sessions) {
                            for (session in sessions) {
                                val map = hashMapOf(Pair("Command", "OnQnSwitch"))
                                val json = try {
                                    JSON.toJSONString(it)
                                } catch (e: Exception) {
                                    BLog.e("toJson", NvaQnDescription::class.java.canonicalName + " json parse error", e)
                                    ""
                                }
                                session.send(map, json.toByteArray())
                                BLog.i("DLNAProjectionHandler",
                                    "OnQnSwitch, QnDescription = [$it]")
                            }
                        }
                    }
                } catch (e: DeadObjectException) {
                    BLog.w("safeRemoteFunction throw DeadObjectException")
                }
                // No toast on the first success after bindService; from the second success on, a
                // long toast is shown on the host.
                if (isQualityToastPending) {
                    ToastHelper.showToastLong(host, "切换成功")
                }
                isQualityToastPending = true
                BLog.e("DLNAProjectionHandler","switch quality success")
            }
        }
    }


    /**
     * Hooks up every player callback this handler uses. It runs directly when the player is ready,
     * or from normalPlayerObserver.onReady. The quality listener is skipped when the player has no
     * event center.
     */
    private fun registerPlayerObservers() {
        player.observeRenderStart(renderStartObserver)
        player.addPlayStateObserver(playerStateObserver)
        player.observeDanmakuVisibleChange(danmakuVisibleObserver)
        val videoPlayEventCenter = player.getVideoPlayEventCenter()
        videoPlayEventCenter ?. addQualityChangedListener(qualityChangedListener)
        player.addOnInfoObserver(infoObserver)
        player.registerBufferingState(bufferingObserver)
    }

    /**
     * Reply body for a session's GetPlayInfo. List info is included only for projection-list data
     * sources, and a default PlayItem is used when there are no playable params. The speed options
     * pair the fixed speed list with params.playbackSpeed. Returns an empty string when
     * serialization fails.
     */
    private fun buildPlayInfoJson(): String {
        val listInfo: ListInfo? = if (params.getDataSource()?.businessType == BusinessType.TYPE_PROJECTION_LIST)
            ListInfo(params
                .getDataSource()?.bizId,
                params
                .getDataSource()?.listType)
            else null
        // Unlike getPlayInfo and the progress loop, these values come straight from the player,
        // not from computePosition or the recorded playerState.
        val playState = player.getPlayerState()
        val progress = player.getProgress()
        val duration = player.getDuration()
        val danmakuIsShown = player.danmakuIsShown()
        val playableParams = player.currentPlayableParams
        val playItem: PlayItem? = playableParams?.let {
            PlayItem(
                it.getAvid(),
                it.getCid(),
                it.getEpId(),
                it.getSeasonId()?.toLong() ?: 0L,
                it.getRoomId(),
                it.getBiz()
            )
        }
        val qnDescription: NvaQnDescription? = QnDescriptionBuilder.toQnDescription(player.mediaResource, currentQn)
        val supportFormats = getPlayerTitle(player)
        val acceptQuality = getVolumePercent()
        val speedOptions = SpeedInfo(TvUtils.PLAYBACK_SPEED.toList(), params.playbackSpeed)

        val obj = NvaPlayInfo(
            playState,
            progress,
            duration,
            danmakuIsShown,
            playItem ?: PlayItem(),
            listInfo,
            qnDescription,
            supportFormats,
            acceptQuality,
            speedOptions
        )

        return try {
            JSON.toJSONString(obj)
        } catch (e: java.lang.Exception) {
            BLog.e("toJson", NvaPlayInfo::class.java.canonicalName + " json parse error", e)
            ""

        }


    }

    /**
     * Makes a link attempt only while the service is bound; otherwise onServiceConnected2 makes it
     * later. A non-null link code clears linkEstablished first, so each params update carrying a
     * code gets a fresh attempt.
     */
    private fun connectLinkIfNeeded(params: DLNAProjectionParams) {
        if (params.getLinkCode() != null) {
            linkEstablished = false
        }


        if (!linkEstablished) {
            playerService?.let {
                establishLink(params, it)
                // Set as soon as the attempt is posted, whatever its outcome.
                linkEstablished = true
            }
        }
    }

    /**
     * Builds the listener for one session. It captures the session, so replies go back on that
     * session and a disconnect removes exactly that entry.
     */
    private fun createSessionListener(session: INvaSession): INvaSessionListener {
        val sessionlistener: INvaSessionListener = object : INvaSessionListener.Stub() {
            override fun onStatusChanged(status: Int) {
                BLog.i("DLNAProjectionHandler", "onStatusChanged: status = {$status}")
                // On disconnect the session leaves the broadcast list. Its entry in
                // sessionListeners stays until onServiceDisconnected2 clears the map.
                if (status == NvaSessionStatus.DISCONNECTED.ordinal) {
                    synchronized(sessions) {
                        sessions.remove(session)
                        BLog.i("DLNAProjectionHandler", "onSessionRemoved $session, now session count ${sessions.size}")
                    }
                }
            }

            // Handles one phone command. It returns true only for GetPlayInfo and GetTvInfo, which
            // reply on the session. Every other command returns false, as do a missing message or
            // Command attribute, a body that fails to parse and a dead remote, even when the
            // command was carried out.
            override fun onRecvReqMessage(msg: INvaReqMessage?): Boolean {
                BLog.i("DLNAProjectionHandler",
                        "onRecvReqMessage Command=" + msg?.getAttribute("Command") + "  body=" +
                                String(msg?.body ?: ByteArray(0), Charsets.UTF_8))
                if (msg == null) {
                    return false
                }

                try {
                    // The elvis return in the when subject makes a message without a Command
                    // attribute return false before any action.
                    when (msg.getAttribute("Command") ?: return false) {
                        "Pause" -> {
                            playerRef?.get()?.pause()
                            ProjectionReporter.reportUserCommandWithNva(sourceType,
                                    traceId, aid, cid, seasonId, epId, roomId, "Pause", sessionId,
                                    null, null)
                        }
                        "Resume" -> {
                            playerRef?.get()?.resume()
                            ProjectionReporter.reportUserCommandWithNva(sourceType,
                                    traceId, aid, cid, seasonId, epId, roomId, "Resume",
                                    sessionId, null, null)
                        }
                        "Stop" -> {
                            host?.finish()
                            ProjectionReporter.reportUserCommandWithNva(sourceType,
                                    traceId, aid, cid, seasonId, epId, roomId, "Stop", sessionId,
                                    null, null)
                        }
                        "SwitchSpeed" -> {
                            // A body that fails to parse yields null, and the elvis then returns
                            // false without acting. SendDanmaku, SwitchDanmaku and SwitchQn are
                            // guarded the same way.
                            val changeAction = try {
                                JSON.parseObject(
                                    String(msg.body, Charsets.UTF_8),
                                    SwitchSpeedAction::class.java
                                )
                            } catch (e: Exception) {
                                BLog.e("fromJson", "fromJson parse failed!!!", e)
                                null
                            } ?: return false

                            val speed = changeAction.speed
                            // A zero speed is ignored. Otherwise the player speed is set, the
                            // speed is kept as the user's choice, and event 10016 is dispatched
                            // both on the player's event bus and through this presenter.
                            if (speed != 0.0f) {
                                BLog.d("DLNAProjectionHandler", "phone speed change, speed: $speed")
                                playerRef?.get()?.setSpeed(speed, true)
                                params.setUserDesireSpeed(speed)
                                playerRef?.get()?.getPlayerEventBus()?.dispatchEvent(10016, speed)
                                dispatchEvent(10016, speed)
                            }
                        }
                        "SendDanmaku" -> {
                            val description = try {
                                JSON.parseObject(
                                    String(msg.getBody(), Charsets.UTF_8),
                                    DanmakuDescription::class.java
                                )
                            } catch (e: Exception) {
                                BLog.e("fromJson", "fromJson parse failed!!!", e)
                                null
                            } ?: return false
                            playerRef?.get()?.sendFakeDanmaku(
                                description.content,
                                description.type,
                                description.size,
                                description.color,
                                description.mRemoteDmId,
                                description.action
                            )
                            ProjectionReporter.reportUserCommandWithNva(
                                sourceType,
                                traceId,
                                aid,
                                cid,
                                seasonId,
                                epId,
                                roomId,
                                "SendDanmaku",
                                sessionId,
                                null,
                                null
                            )
                        }
                        "SwitchDanmaku" -> {
                            val danmakuState = try {
                                JSON.parseObject(String(msg.getBody(), Charsets.UTF_8),
                                    DanmakuState::class.java)
                            } catch (e: Exception) {
                                BLog.e("fromJson", "fromJson parse failed!!!", e)
                                null
                            } ?: return false
                            if (danmakuState.open) {
                                playerRef?.get()?.showDanmaku()
                                ProjectionReporter.reportUserCommandWithNva(
                                    sourceType,
                                    traceId,
                                    aid,
                                    cid,
                                    seasonId,
                                    epId,
                                    roomId,
                                    "SwitchDanmaku",
                                    sessionId,
                                    "danmaku",
                                    "1"
                                )
                            } else {
                                playerRef?.get()?.hideDanmaku()
                                ProjectionReporter.reportUserCommandWithNva(
                                    sourceType,
                                    traceId,
                                    aid,
                                    cid,
                                    seasonId,
                                    epId,
                                    roomId,
                                    "SwitchDanmaku",
                                    sessionId,
                                    "danmaku",
                                    "2"
                                )
                            }
                        }
                        "SwitchQn" -> {

                            // A parse failure or a null qn returns false before any quality
                            // change.
                            val qn = try {
                                JSON.parseObject(String(msg.getBody(), Charsets.UTF_8), QnInfo::class.java)
                            } catch (e: Exception) {
                                BLog.e("fromJson", "fromJson parse failed!!!", e)
                                null
                            }
                                ?.qn
                                ?: return false
                            playerRef?.get()?.switchRealQualityByUser(qn)
                            params.getDataSource()?.userDesireQn = qn
                            ProjectionReporter.reportUserCommandWithNva(
                                sourceType,
                                traceId,
                                aid,
                                cid,
                                seasonId,
                                epId,
                                roomId,
                                "SwitchQn",
                                sessionId,
                                "quality",
                                qn.toString()
                            )
                        }
                        "GetPlayInfo" -> {
                            if (session != null) {
                                val playInfo = buildPlayInfoJson()
                                // The reply carries the request's seq and an empty header map.
                                session.reply(msg.seq, java.util.HashMap<String, String>(), playInfo.toByteArray())
                            }
                            return true
                        }
                        "GetTvInfo" -> {
                            // The status is -1 when no account is logged in, 1 for a TV VIP
                            // account and 0 otherwise; the account mid is sent with it.
                            val status = if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) -1 else if (TvUtils.isTvVip()) 1 else 0
                            val tvInfo = TvInfo(status, BiliAccount.get(FoundationAlias.getFapp()).mid())
                            if (session != null) {
                                val json = try {
                                    JSON.toJSONString(tvInfo)
                                } catch (e: Exception) {
                                    BLog.e("toJson", TvInfo::class.java.canonicalName + " json parse error", e)
                                    ""
                                }
                                session.reply(msg.seq, HashMap<String, String>(), json.toByteArray())
                            }
                            return true
                        }
                        "Seek" -> {
                            // seekTs arrives in seconds and is converted to milliseconds: 45
                            // becomes 45000. That value is stored as seekPosition and passed to
                            // seekTo.
                            val seekInfo = try {
                                JSON.parseObject(String(msg.body, Charsets.UTF_8), SeekInfo::class.java)
                            } catch (e: Exception) {
                                BLog.e("fromJson", "fromJson parse failed!!!", e)
                                null
                            }
                            if (seekInfo != null) {
                                // For PUGV content before the first successful play, the seek is
                                // posted through HandlerThreads to run 2000 ms later. seekPosition
                                // is set only when that delayed block runs.
                                if (!isPlaySucceeded() && params.businessType == BusinessType.TYPE_PROJECTION_PUGV) {
                                    HandlerThreads.getHandler(0).postDelayed({
                                        seekPosition = seekInfo.seekTs * 1000
                                        playerRef?.get()?.seekTo(seekInfo.seekTs * 1000)
                                    }, 2000L)
                                } else {
                                    seekPosition = seekInfo.seekTs * 1000
                                    playerRef?.get()?.seekTo(seekInfo.seekTs * 1000)
                                }
                            }
                            // The log and the report run even when the body did not parse.
                            BLog.d("DLNAProjectionHandler", "onSeek, seekPosition = [$seekPosition]")
                            ProjectionReporter.reportUserCommandWithNva(sourceType,
                                    traceId, aid, cid, seasonId, epId, roomId, "Seek", sessionId,
                                    null, null)
                        }
                        "Next",
                        "Prev" -> {
                            return false
                        }
                        else -> {
                            return false
                        }
                    }
                } catch (e: DeadObjectException) {
                    BLog.w("safeRemoteFunction throw DeadObjectException")
                }
                return false
            }

            override fun onRecvRespMessage(req: INvaReqMessage?, resp: INvaRespMessage?) {
                BLog.i("DLNAProjectionHandler", "onRecvRespMessage")
            }

            override fun onSendReqFailed(msg: INvaReqMessage?, errCode: Int) {
                BLog.i("DLNAProjectionHandler", "onSendReqFailed: errorCode = {$errCode}")
            }

            override fun onServeReqFailed(msg: INvaReqMessage?, errCode: Int) {
                BLog.i("DLNAProjectionHandler", "onServeReqFailed: errorCode = {$errCode}")
            }

        }

        return sessionlistener

    }

    /**
     * Sends one asynchronous GET to the url through the client from OkHttpClientWrapper.
     * NvaLinkCallback receives the code, the address, this handler and the url. Nothing is sent
     * while linkState is negative.
     */
    internal fun requestLink(url: String, code: String, address: String) {
        if (linkState < 0) {
            return
        }
        OkHttpClientWrapper.get().newCall(Request.Builder().url(url).build())
            .enqueue(NvaLinkCallback(code, address, this, url))
    }

    /**
     * Without a callback url the failure is reported and no attempt is made. Otherwise a
     * LinkRetryRunnable is posted on the main handler with a count of 3. The count is held in a
     * Ref.IntRef, a mutable box shared by reference with the runnable.
     */
    private fun establishLink(params: DLNAProjectionParams, service: IProjectionPlayerService) {
        val callbackUrl = params.getCallbackUrl()
        if (callbackUrl.isNullOrEmpty()) {
            BLog.w("DLNAProjectionHandler", "callbackUrl is null, can't establish link")
            ProjectionReporter.reportNvaLink("5", "7")
        } else {
            val retryCount = Ref.IntRef()
            retryCount.element = 3
            mainHandler.post(LinkRetryRunnable(service, callbackUrl, retryCount, this, params))
        }
    }

    /**
     * A null visibility leaves danmaku as it is.
     */
    private fun showOrHideDanmaku(visible: Boolean?) {
        if (visible == null) {
            return
        }

        if (visible) {
            player.showDanmaku()
        } else {
            player.hideDanmaku()
        }

    }

    /**
     * Must run before playback starts, so the first reports and replies carry these values. The
     * field pairing is exactly as written below. State 3 later overwrites aid, cid, epId and
     * seasonId from the playable params.
     */
    private fun applyProjectionParams(params: ProjectionParams) {
        traceId = params.description
        aid = params.startPosition.toString()
        cid = params.cid.toString()
        epId = params.currentPosition.toString()
        seasonId = params.duration.toString()
        roomId = params.endPosition.toString()
        sourceType = params.videoQuality
    }

    /**
     * Records the speed as the user's desired speed, then sends SpeedChanged with the full speed
     * list and that speed to every session. State 3 and onResolveFailed call it with the player's
     * speed.
     */
    override fun setVolume(speed: Float) {
        params.setUserDesireSpeed(speed)
        try {
            synchronized(sessions) {
                for (session in sessions) {
                    val map = hashMapOf(Pair("Command", "SpeedChanged"))
                    val speedInfo = SpeedInfo(TvUtils.PLAYBACK_SPEED.toList(), speed)
                    val json = try {
                        JSON.toJSONString(speedInfo)
                    } catch (e: Exception) {
                        BLog.e("toJson", SpeedInfo::class.java.canonicalName + " json parse error", e)
                        ""
                    }
                    session.send(map, json.toByteArray())
                    BLog.i("DLNAProjectionHandler",
                        "Speed List: " + TvUtils.PLAYBACK_SPEED.toList() + ", current speed: " + speed)
                }
            }
        } catch (e: DeadObjectException) {
            BLog.w("safeRemoteFunction throw DeadObjectException")
        }
    }

    /**
     * Tears down one projection. Sessions hear state 7 only when the activity is being destroyed,
     * and they must hear it before onServiceDisconnected2 clears the list, after which nothing can
     * reach them. The stored quality preference is reset to 0 before the player observers are
     * removed.
     */
    override fun release(activityDestroy: Boolean) {
        BLog.i("DLNAProjectionHandler", "release")


        playerState = 7
        if (activityDestroy) {
            try {
                synchronized(sessions) {
                    for (session in sessions) {
                        val map =
                            hashMapOf(Pair("Command", "OnPlayState"))
                        val playerStateInfo = PlayerStateInfo(7)
                        val json = try {
                            JSON.toJSONString(playerStateInfo)
                        } catch (e: Exception) {
                            BLog.e("toJson", PlayerStateInfo::class.java.canonicalName + " json parse error", e)
                            ""
                        }
                        session.send(map, json.toByteArray())
                    }
                }
            } catch (e: DeadObjectException) {
                BLog.w("safeRemoteFunction throw DeadObjectException")
            }
            BLog.i("DLNAProjectionHandler", "OnPlayState, playState = [7]")
        }



        try {
            // Failures here are logged, so the remaining cleanup still runs.
            playerService?.releaseAll()
        } catch (e: Exception) {
            BLog.e(e.message)
        }


        TvPreferenceHelper.setCurrentQuality(0)
        removePlayerObservers()
        onServiceDisconnected2()

        super.release(activityDestroy)
    }

    /**
     * Starts projection with the current params. word and finish only seed the render-start and
     * danmaku-sync flags. The playback part runs only when both the data source and commonData
     * exist, and the link attempt is made before the player check.
     */
    public override fun bindService(word: Boolean, finish: Boolean) {
        super.bindService(word,finish)

        // The danmaku-visible flag kept in pipEnabled starts from the auto-play setting;
        // danmakuVisibleObserver later keeps it in step.
        params.pipEnabled = params.autoPlayEnabled

        linkState = 1
        isQualityToastPending = false
        renderStartPending = !word
        danmakuSynced = finish
        isLastEp = false

        params.getDataSource()?.run {
            applyProjectionParams(this@DLNAProjectionHandler.params)
            BLog.i("DLNAProjectionHandler", "start")
            val playerParams = PlayerParamsV2()
            playerParams.config.initialControlContainerType =
                ControlContainerType.LANDSCAPE_FULLSCREEN
            // Speed play is enabled only when the params already hold a user-chosen speed.
            playerParams.config.supportSpeedPlay = this@DLNAProjectionHandler.params.hasUserDesireSpeed()
            playerParams.config.decouplingPlayer = false

            this@DLNAProjectionHandler.params.commonData?.let { data ->
                connectLinkIfNeeded(this@DLNAProjectionHandler.params)
                // The start offset is the phone's seekTs, in seconds (the params' startPosition is
                // the video's aid). data.progress keeps the seconds, and startPosition holds
                // milliseconds: 30 becomes 30000. isSeeking stays true until the first successful
                // play clears it.
                if (this@DLNAProjectionHandler.params.getSeekTs() > 0) {
                    data.progress = this@DLNAProjectionHandler.params.getSeekTs()
                    isSeeking = true
                    startPosition = 1000 * this@DLNAProjectionHandler.params.getSeekTs()
                }

                BLog.i(
                        "DLNAProjectionHandler",
                        "start with autoNext = [" + this@DLNAProjectionHandler.params.isAutoNext + "], commonData = [" +
                                data + "], dataSource = [" + this@run + "]")

                // Without an attached player the host is finished, after the link attempt has
                // already been made.
                if (!hasPlayer()) {
                    BLog.i("DLNAProjectionHandler", "mPlayer is not inited")
                    host?.finish()
                    return
                }


                // Applied before play, so the player's current media resource already points at
                // the desired quality index.
                applyUserDesiredQuality()

                // There are four start paths. A ready player gets its observers registered, is
                // stopped and receives the new data in place. A player not yet ready gets
                // normalPlayerObserver, which registers the observers on ready, and a fresh play.
                // Auto-next uses updateDataSource or play with playerParams; the other branch uses
                // simplePlay with this data source and its report data.
                if (this@DLNAProjectionHandler.params.isAutoNext) {
                    if (player.isReady) {
                        registerPlayerObservers()
                        player?.stop()
                        player.updateDataSource(data)

                    } else {
                        player.addNormalPlayerObserver(normalPlayerObserver)
                        player.play(data, playerParams)
                    }
                } else {
                    if (player.isReady) {
                        registerPlayerObservers()
                        this.reportData = data.reportData
                        player?.stop()
                        player.updateSimplePlay(this, data)
                    } else {
                        player.addNormalPlayerObserver(normalPlayerObserver)
                        this.reportData = data.reportData
                        player.simplePlay(this, data)
                    }
                }

            }
        }
    }

    /**
     * Tells every open session the player is in state 7, the same message release sends.
     */
    public override fun onStart() {
        try {
            synchronized(sessions) {
                for (session in sessions) {
                    val map = hashMapOf(Pair("Command", "OnPlayState"))
                    val playerStateInfo = PlayerStateInfo(7)
                    val json = try {
                        JSON.toJSONString(playerStateInfo)
                    } catch (e: Exception) {
                        BLog.e("toJson", PlayerStateInfo::class.java.canonicalName + " json parse error", e)
                        ""
                    }
                    session.send(map, json.toByteArray())
                }
            }
        } catch (e: DeadObjectException) {
            BLog.w("safeRemoteFunction throw DeadObjectException")
        }
        BLog.i("DLNAProjectionHandler", "OnPlayState, playState = [7]")

    }

    override fun onStop() {
        isLastEp = true
    }

    /**
     * The only writer of currentQn. The given quality is mapped through mapQuality and also kept
     * as the user's desired quality.
     */
    override fun seekTo3(quality: Int) {
        currentQn = mapQuality(quality)
        params.getDataSource()?.userDesireQn = currentQn
    }

    fun isPlaySucceeded(): Boolean {
        return isPlaySucceededFlag
    }

    fun setPlaySucceeded(z: Boolean) {
        isPlaySucceededFlag = z
    }

    /**
     * A desired quality above zero is written to the preference and, when the media resource has a
     * matching play index, selected there. A quality with no match (index -1) still updates the
     * preference and sends the report.
     */
    fun applyUserDesiredQuality() {
        params.getDataSource()?.let { source ->
            val userDesireQn = source.userDesireQn
            if (userDesireQn > 0) {
                TvPreferenceHelper.setCurrentQuality(userDesireQn)
                val index = player.mediaResource?.getPlayIndexByQuality(userDesireQn) ?: -1
                if (index >= 0) {
                    player.mediaResource?.setResolvedIndex(index)
                }
                ProjectionReporter.reportUserActionWithNva(sourceType, traceId, aid, cid,
                    seasonId, epId, roomId, 0x0A, sessionId, "quality", userDesireQn.toString())
            }
        }
    }

    /**
     * Carries the incoming params' desired quality and speed onto the old params. When the new
     * params have no data source, the values fall back to 0 and 1.0f.
     */
    override fun onParamsSwitched(old: DLNAProjectionParams, new: DLNAProjectionParams) {
        old.getDataSource()?.userDesireQn = new.getDataSource()?.userDesireQn?: 0
        old.getDataSource()?.userDesireSpeed = new.getDataSource()?.userDesireSpeed?: 1.0f
    }

    /**
     * Swaps in updated params without rebinding. It resets the link and render flags, finishes the
     * host when no player is attached, then applies quality, ids, link, data and danmaku before
     * storing the new params.
     */
    override fun onParamsUpdated(params: DLNAProjectionParams, firstPlay: Boolean) {
        BLog.i("DLNAProjectionHandler", "onUpdateSource")

        linkState = 1
        renderStartPending = !firstPlay
        isLastEp = false

        // Without an attached player the host is finished before any data is applied.
        if (!hasPlayer()) {
            BLog.i("DLNAProjectionHandler", "onUpdateSource mPlayer is not inited")
            host?.finish()
            return
        }

        // applyUserDesiredQuality reads this.params, which still refers to the earlier params
        // until the assignment at the end.
        applyUserDesiredQuality()

        params.getDataSource()?.run {
            applyProjectionParams(params)
            connectLinkIfNeeded(params)



            player.updateSimplePlay(this)

            // For PUGV, the danmaku switch-save and show-when-prepared settings from commonData
            // are copied onto the current playable params after the update.
            if (params.businessType == BusinessType.TYPE_PROJECTION_PUGV) {

                player?.currentPlayableParams?.let {
                    it.danmakuSwitchSave = params.commonData?.danmakuSwitchSave
                }
                player?.currentPlayableParams?.let {
                    it.showDanmakuWhenPrepared = params.commonData?.showDanmakuWhenPrepared
                }
            }

            showOrHideDanmaku(params.autoPlayEnabled)
        }
        this.params = params
    }

    override val serviceClass: Class<out Service>
        get() = if (AppConfigManager.enableMultiProcess()) {
            ProjectionService::class.java
        } else {
            LocalProjectionService::class.java
        }

    /**
     * After a failed resolve, the sessions get the current quality description and speed again.
     * Error codes 6002000 and -76337 then send NeedVip with an empty body; any other failure sends
     * Error carrying its code.
     */
    override fun onResolveFailed(
            video: Video,
    playableParams: Video.PlayableParams,
    errorInfo: AbsMediaResourceResolveTask.ErrorInfo) {
        try {
            QnDescriptionBuilder.toQnDescription(player.mediaResource, currentQn)?.let {
                synchronized(sessions) {
                    for (session in sessions) {
                        val map = hashMapOf(Pair("Command", "OnQnSwitch"))
                        val json = try {
                            JSON.toJSONString(it)
                        } catch (e: Exception) {
                            BLog.e("toJson", NvaQnDescription::class.java.canonicalName + " json parse error", e)
                            ""
                        }
                        session.send(map, json.toByteArray())
                        BLog.i("DLNAProjectionHandler", "OnQnSwitch fail , curQn = [$it]")
                    }
                }
            }
        } catch (e: DeadObjectException) {
            BLog.w("safeRemoteFunction throw DeadObjectException")
        }

        setVolume(player.speed)

        if (errorInfo.errorCode == 6002000 || errorInfo.errorCode == -76337) {
            val byteArray = ByteArray(0)
            try {
                synchronized(sessions) {
                    for (session in sessions) {
                        val map = hashMapOf(Pair("Command", "NeedVip"))
                        session.send(map, byteArray)
                    }
                }
            } catch (e: DeadObjectException) {
                BLog.w("safeRemoteFunction throw DeadObjectException")
            }
        } else {
            try {
                synchronized(sessions) {
                    for (session in sessions) {
                        val map = hashMapOf(Pair("Command", "Error"))
                        val json = try {
                            JSON.toJSONString(ErrorInfo(errorInfo.errorCode))
                        } catch (e: Exception) {
                            BLog.e("toJson", ErrorInfo::class.java.canonicalName + " json parse error", e)
                            ""
                        }
                        session.send(map, json.toByteArray())
                    }
                }
            } catch (e: DeadObjectException) {
                BLog.w("safeRemoteFunction throw DeadObjectException")
            }
        }

    }

    override fun onResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorTasks: List<Task<*, *>>
    ) {
    }

    /**
     * Runs only while isBound is true. It undoes registerPlayerObservers and also removes
     * normalPlayerObserver.
     */
    private fun removePlayerObservers() {
        if (isBound) {
            player.removeNormalPlayerObserver(normalPlayerObserver)
            player.removeRenderStartObserver(renderStartObserver)
            player.removeDanmakuVisibleObserver(danmakuVisibleObserver)
            player.getVideoPlayEventCenter()
                    ?.removeQualityChangedListener(qualityChangedListener)
            player.removeOnInfoObserver(infoObserver)
            player.unregisterBufferingState(bufferingObserver)
            player.removePlayStateObserver(playerStateObserver)
            player.removeRenderStartObserver(renderStartObserver)
        }
    }

    /**
     * Called when the projection service binder arrives. It wraps the binder, hands over the
     * controller and the new-session listener, and keeps the reference. It makes the first link
     * attempt when none has been posted and a data source exists, then restarts the progress loop.
     * A failure at any step is logged and the remaining steps are skipped.
     */
    override fun onServiceConnected2(service: IBinder) {
        try {
            BLog.i("DLNAProjectionHandler", "onBindService")

            val projectionService = IProjectionPlayerService.Stub.asInterface(service)
            projectionService.bindController(playerControllerStub)
            projectionService.setNewSessionListener(newSessionListener)
            this.playerService = projectionService



            if (!linkEstablished && params.getDataSource() != null) {
                establishLink(params, projectionService)
                linkEstablished = true
            }

            try {
                // Removing first keeps a single chain. Without it, a reconnect would start a
                // second self-reposting chain and progress would go out twice a second.
                mainHandler.removeCallbacks(positionUpdater)
            } catch (e: Exception) {
            }
            mainHandler.postDelayed(positionUpdater, 1000L)


        }catch (e:Exception){
            BLog.e("DLNAProjectionHandler",e)
        }

    }

    /**
     * Also run from release. Clearing playerService ends the progress loop on its next run, and
     * the removeCallbacks below drops a pending run at once. Each session's listener is removed
     * with its stored key, and dead remotes are tolerated.
     */
    override fun onServiceDisconnected2() {
        BLog.i("DLNAProjectionHandler", "onUnbindService")

        playerService = null

        synchronized(sessions) {
            sessions.clear()
        }

        synchronized(sessionListeners) {
            for ((key, value) in sessionListeners) {
                try {
                    key.removeINvaLinkListener(value)
                } catch (e: DeadObjectException) {
                    BLog.w("safeRemoteFunction throw DeadObjectException")
                } catch (e: Exception) {
                    BLog.e("DLNAProjectionHandler", e)
                }
            }
            sessionListeners.clear()
        }

        synchronized(playerStateObservers) {
            playerStateObservers.clear()
        }

        try {
            mainHandler.removeCallbacks(positionUpdater)
        } catch (e: Exception) {
        }
    }

    /**
     * Wraps a remote observer to fit the player's observer interface. Only the state is forwarded
     * and the cause is dropped; a dead remote is logged and ignored.
     */
    inner class PlayerStateObserverAdapter(val observer: IProjectionPlayerStateObserver) : PlayerStateObserver {

        override fun onPlayerStateChanged(playState: Int, reason: PlayCause) {
            BLog.i(
                    "DLNAProjectionHandler",
                    "onPlayerStateChanged, state = [$playState]")
            try {
                observer.onPlayerStateChanged(playState)
            } catch (e: DeadObjectException) {
                BLog.w("safeRemoteFunction throw DeadObjectException")
            }

        }
    }

    @Keep
    class NvaExt : Serializable {

        @SerializedName(value = "ver")
        var ver: Int = 0

        @SerializedName(value = "content")
        var content: NvaExtContent = NvaExtContent()

        override fun toString(): String {
            return "NvaExt(ver=$ver, content=$content)"
        }
    }

    @Keep
    class NvaExtContent : Serializable {

        @SerializedName(value = "aid")
        var aid: Long = 0

        @SerializedName(value = "cid")
        var cid: Long = 0

        /**
         * Each alternate lists a short key that Gson also accepts when reading, so both long and
         * short payloads fill the same field.
         */
        @SerializedName(value = "contentType", alternate = ["ct"])
        var contentType: Int = -1

        @SerializedName(value = "isOpen", alternate = ["io"])
        var isOpen: Boolean = false

        @SerializedName(value = "seasonId", alternate = ["sid"])
        var seasonId: Long = 0

        @SerializedName(value = "epId", alternate = ["eid"])
        var epId: Long = 0


        @SerializedName(value = "autoNext", alternate = ["an"])
        var autoNext: Boolean = false  // 自动连播

        @SerializedName(value = "sessionId", alternate = ["sed"])
        var sessionId: String? = null

        @SerializedName(value = "roomId")
        var roomId: Long? = null

        @SerializedName(value = "accessKey", alternate = ["key"])
        var accessKey: String? = null

        @SerializedName(value = "mobileVersion", alternate = ["mv"])
        var mobileVersion: Int = 0

        /**
         * Kept as a string here, unlike the numeric ids around it.
         */
        @SerializedName(value = "seekTs", alternate = ["sk"])
        var seekTs: String = ""

        @SerializedName(value = "danmakuSwitchSave", alternate = ["dss"])
        var danmakuSwitchSave: Boolean? = null

        @SerializedName(value = "userDesireSpeed")
        var userDesireSpeed: Float? = null

        @SerializedName(value = "nvaLink", alternate = ["nl"])
        var nvaLink: NvaLink? = null

        @SerializedName(value = "type", alternate = ["tp"])
        var listType: Int? = null

        @SerializedName(value = "biz_id", alternate = ["bid"])
        var bizId: Long? = null

        /**
         * Defaults to 1 when the payload omits it, because the no-argument constructor sets the
         * initial values.
         */
        @SerializedName(value = "proj_type")
        var projType: Int? = 1

        @SerializedName(value = "oid")
        var oid: Long? = null

        @SerializedName(value = "desc")
        var desc: Int? = null

        @SerializedName(value = "direction", alternate = ["dt"])
        var direction: Boolean? = null

        @SerializedName(value = "bvid", alternate = ["bd"])
        var bvid: String? = null

        @SerializedName(value = "with_current", alternate = ["wc"])
        var withCurrent: Boolean? = null

        @SerializedName(value = "sort_field")
        var sortField: Int? = null

        @SerializedName(value = "offset")
        var offset: Int? = null

        @SerializedName(value = "otype")
        var otype: Int? = null


        /**
         * Defaults to -1 when the payload omits it.
         */
        @SerializedName(value = "userDesireQn")
        var userDesireQn: Int = -1

        @SerializedName(value = "deviceName")
        var deviceName: String? = null

        override fun toString(): String {
            return "NvaExtContent(aid=$aid, cid=$cid, contentType=$contentType, isOpen=$isOpen, seasonId=$seasonId, epId=$epId, autoNext=$autoNext, sessionId=$sessionId, roomId=$roomId, accessKey=$accessKey, mobileVersion=$mobileVersion, seekTs='$seekTs', danmakuSwitchSave=$danmakuSwitchSave, userDesireSpeed=$userDesireSpeed, nvaLink=$nvaLink, listType=$listType, bizId=$bizId, oid=$oid, desc=$desc, direction=$direction, bvid=$bvid, withCurrent=$withCurrent, sortField=$sortField, offset=$offset, otype=$otype)"
        }


    }

    /**
     * Link target carried in the content: a callback url and a code, each also readable under a
     * short key.
     */
    @Keep
    class NvaLink : Serializable {
        @SerializedName(value = "callbackUrl", alternate = ["cb"])
        var callbackUrl: String? = null // 回调链接

        @SerializedName(value = "code", alternate = ["cd"])
        var code: String? = null
    }

    /**
     * Request body for the link. The device fields default to the android.os.Build model, brand
     * and manufacturer.
     */
    @Keep
    data class NvaLinkReq(
            var nvaLinkAddress: String? = null,
            var from: String? = null,
            var buvid: String? = null,
            var code: String? = null,
            val friendlyName: String = "我的小电视",
            val modelName: String = Build.MODEL,
            val brandName: String = Build.BRAND,
            val manufacturer: String = Build.MANUFACTURER,
            val ottVersion: Int = 105400
    )

    /**
     * Snapshot returned by getPlayInfo. Duration and position are the player's millisecond values,
     * and danmakuStatus is 1 when danmaku is shown and 0 otherwise.
     */
    @Keep
    data class PlayInfo(
        @SerializedName(value = "aid") var aid: String = "",
        @SerializedName(value = "cid") var cid: String = "",
        @SerializedName(value = "epId") var epId: String = "",
        @SerializedName(value = "seasonId") var seasonId: String = "",
        @SerializedName(value = "roomId") var roomId: String = "",
        @SerializedName(value = "qn") var qn: QnDescription? = null,
        @SerializedName(value = "duration") var duration: Int = 0,
        @SerializedName(value = "position") var position: Int = 0,
        @SerializedName(value = "playerStatus") var playerStatus: Int = 0,
        @SerializedName(value = "danmakuStatus") var danmakuStatus: Int = 0,
        @SerializedName(value = "isLastEp") var isLastEp: Boolean = false
    ): Serializable


}
