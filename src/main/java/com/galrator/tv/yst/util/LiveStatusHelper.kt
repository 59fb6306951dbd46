/*
 * Ties one live room at a time to an Activity or Fragment lifecycle and turns live-room broadcasts
 * into ILiveStatus callbacks. bind must run first, because every lifecycle hook reads the owner
 * through a getter that throws until it is set. ON_CREATE registers the broadcast receiver and the
 * BbcLiveClient listeners, ON_PAUSE and ON_RESUME leave and re-enter the current card's room, and
 * ON_DESTROY leaves the room and unregisters everything. onChangePlay stores the current card, and
 * the pause, resume, restart and dispatch paths all read its room ID from there. onReceive parses
 * each broadcast and posts a play or stop dispatch to handler 0, which also updates stopPlayMap.
 */
package com.galrator.tv.yst.util

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class LiveStatusHelper @JvmOverloads constructor(
        private val liveToVideo: Boolean = false,
        private val liveStatusCallback: ILiveStatus?) : LiveRoomClientReceiver.IReceiver, LifecycleObserver {
    /**
     * Created once, in the first onCreate, and reused afterwards; it holds this helper only
     * through a WeakReference.
     */
    private var receiver: LiveRoomClientReceiver? = null
    /**
     * A null card, or a card whose room ID is empty, means no room is entered.
     */
    private var playCard: AutoPlayCard? = null
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    /**
     * Precondition: bind must be called first, or every lifecycle hook fails here with
     * IllegalStateException.
     */
    private val lifecycleOwner: WeakReference<LifecycleOwner>
        get() = lifecycleOwnerRef ?: throw IllegalStateException("需要调用bind方法")
    /**
     * Only onChangePlay updates this set; the other enter and leave calls do not touch it.
     */
    private val enteredRoomIds = LinkedHashSet<String>()

    /***
     * 浮层界面因为 停止播放 展示的信息
     */
    val stopPlayMap: MutableMap<String, String> = HashMap()
    /**
     * A Fragment that is not attached gives null, and so does any other owner type, so those
     * owners get no receiver or listeners.
     */
    private fun findActivity(): Activity? = when (val owner = lifecycleOwner.get()) {
        is Activity -> owner
        is Fragment -> owner.activity
        else -> null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        if (receiver == null) {
            receiver = LiveRoomClientReceiver(WeakReference(this))
        }
        val filter = IntentFilter("action_live_room_client_broadcast")

        // With no Activity, neither the receiver nor the BbcLiveClient listeners are registered.
        findActivity()?.let {
            it.registerReceiver(receiver, filter)
            registerLiveListeners()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // The catch keeps failures out of the lifecycle dispatch, for example unregisterReceiver
        // throwing when onCreate found no Activity and never registered the receiver.
        try {
            val roomID = AutoPlayUtils.getRoomID(playCard)
            if (roomID.isNotEmpty()) {
                BbcLiveClient.leaveLiveRoom("ott://$roomID")
            }
            unregisterLiveListeners()

            findActivity()?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerLiveListeners() {
        BbcLiveClient.registerLiveStatus()
        // The skip listener exists only when liveToVideo is set, and unregisterLiveListeners
        // mirrors this same condition.
        if (liveToVideo) {
            BbcLiveClient.registSkip()
        }
    }

    private fun unregisterLiveListeners() {
        BbcLiveClient.unregisterLiveRoom()
        if (liveToVideo) {
            BbcLiveClient.unregisterSkipLive()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        val roomID = AutoPlayUtils.getRoomID(playCard)
        if (roomID.isNotEmpty()) {
            BbcLiveClient.leaveLiveRoom("ott://$roomID")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        val roomID = AutoPlayUtils.getRoomID(playCard)
        if (roomID.isNotEmpty()) {
            BbcLiveClient.enterLiveRoom("ott://$roomID")
        }
    }

    fun bind(lifecycleOwner: LifecycleOwner) {
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
        // Adding an observer to a lifecycle that is already started replays the missed events, so
        // onCreate and onResume still run when bind is called late.
        this.lifecycleOwner.get()?.lifecycle?.addObserver(this)
    }

    fun unBind() {
        lifecycleOwner.get()?.lifecycle?.removeObserver(this)
    }

    fun onChangePlay(card: AutoPlayCard?) {
        val preRoomId = AutoPlayUtils.getRoomID(playCard)
        val roomID = AutoPlayUtils.getRoomID(card)
        // The card is stored before the equality check, so later dispatches use the new card even
        // when the room is unchanged.
        playCard = card
        if (preRoomId == roomID) return
        if (preRoomId.isNotEmpty()) {
            BbcLiveClient.leaveLiveRoom("ott://$preRoomId")
            enteredRoomIds.remove(preRoomId)
        }
        if (roomID.isNotEmpty()) {
            BbcLiveClient.enterLiveRoom("ott://$roomID")
            enteredRoomIds.add(roomID)
        }
    }

    override fun onReceive(intent: Intent?) {
        intent ?: return
        if (intent.action == "action_live_room_client_broadcast") {
            val s = intent.getStringExtra("msg")
            BLog.e(TAG, "onReceive msg = $s")
            // This message is handled before JSON parsing and never reaches parseBroadcast.
            if ("updateLiveToDemand" == s) {
                liveStatusCallback?.liveToVideo()
                return
            }
            val broadcast = s?.let { parseBroadcast(it) } ?: return
            BLog.e(TAG, "onReceive status= ${broadcast.status}, msg = ${broadcast.message}")
            // Statuses 2 and 3 go to the stop path, 1 and 4 go to the play path, and any other
            // positive status is dropped.
            when (broadcast.status) {
                2, 3 -> HandlerThreads.getHandler(0).post { dispatchLiveStop(broadcast) }
                1, 4 -> HandlerThreads.getHandler(0).post { dispatchLivePlay(broadcast) }
                else -> {
                }
            }
        }
    }

    private fun parseBroadcast(s: String): EgBroadcastBody? = try {
        // A status of 0 or below counts as no broadcast, the same as a parse failure.
        JSON.parseObject(s, EgBroadcastBody::class.java).takeIf { it.status > 0 }
    } catch (e: Exception) {
        BLog.e(TAG, "onReceive = parse Error")
        e.printStackTrace()
        null
    }

    private fun dispatchLivePlay(body: EgBroadcastBody) {
        // A play event that arrives with no current card is dropped, while a stop event is still
        // reported.
        val card = playCard ?: return
        val roomID = AutoPlayUtils.getRoomID(card)
        stopPlayMap.remove(roomID)
        liveStatusCallback?.livePlay(body.status, card)
    }

    private fun dispatchLiveStop(body: EgBroadcastBody) {
        val card = playCard
        if (card != null) {
            val roomID = AutoPlayUtils.getRoomID(card)
            // A null message is stored as an empty string, so the room keeps an entry either way.
            stopPlayMap[roomID] = body.message ?: ""
        }
        liveStatusCallback?.liveStop(body.message ?: "", body.status)
    }

    /**
     * After the service restarts, the listeners are registered again and the current room is
     * entered again.
     */
    override fun onServiceRestart() {
        registerLiveListeners()
        val roomID = AutoPlayUtils.getRoomID(playCard)
        if (roomID.isNotEmpty()) {
            BbcLiveClient.enterLiveRoom("ott://$roomID")
        }
    }

    companion object {
        private const val TAG = "LiveStatusHelper"
    }
}
