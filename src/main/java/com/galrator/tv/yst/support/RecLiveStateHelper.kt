/*
 * Shares one subscription to live-room start and stop messages among any number of listeners. The
 * first listener causes registration with BbcLiveClient and an app-level broadcast receiver, and
 * the last one to leave tears it down. If AppConfigManager.connectStarted is false, registration
 * is put off through a delayed RegisterTask. Each incoming intent carries a JSON "msg" that is
 * parsed into RecLiveMsg and passed to all listeners as a room id and an on or off state. The
 * registered flag is shared by the direct path, the delayed task and unregistration.
 */
package com.galrator.tv.yst.support

import android.content.Intent
import android.content.IntentFilter
import com.alibaba.fastjson.JSON
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.video.RecLiveMsg
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.ui.gray.AppConfigManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog

object RecLiveStateHelper : LiveRoomClientReceiver.IReceiver {

    /**
     * Prevents registering the receiver twice and unregistering one that was never registered.
     */
    private var registered = false
    private var liveReceiver: LiveRoomClientReceiver? = LiveRoomClientReceiver(WeakReference(this))
    /**
     * Copy-on-write lets notifyStateChange iterate while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    private var listeners: CopyOnWriteArrayList<LiveStateListener> = CopyOnWriteArrayList()
    private var registerTask: RegisterTask? = null

    /**
     * The listener is added even when registration is put off, and the contains check drops
     * duplicates.
     */
    fun registerLiveMsg(listener: LiveStateListener) {
        if (!registered) {
            if (AppConfigManager.connectStarted) {
                BbcLiveClient.registerRecLive()
                FoundationAlias.getFapp().registerReceiver(liveReceiver, IntentFilter("action_live_room_client_broadcast"))
                registered = true;
            } else {
                if (registerTask == null) {
                    registerTask = RegisterTask()
                }
                // Removing before posting restarts the 6000 ms delay, so repeated calls leave one
                // pending task that runs 6 s after the latest call.
                HandlerThreads.remove(0, registerTask)
                HandlerThreads.postDelayed(0, registerTask, 6000)
            }
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    class RegisterTask : Runnable {
        override fun run() {
            // Registers without checking connectStarted again.
            if (!registered) {
                BbcLiveClient.registerRecLive()
                FoundationAlias.getFapp().registerReceiver(liveReceiver, IntentFilter("action_live_room_client_broadcast"))
                registered = true;
            }
        }
    }

    fun unRegisterLiveMsg(listener: LiveStateListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            // Cancels any pending delayed registration so it cannot fire after the last listener
            // has left.
            registerTask?.let { HandlerThreads.remove(0, it) }
            if (registered) {
                FoundationAlias.getFapp().unregisterReceiver(liveReceiver)
                BbcLiveClient.unregisterRecLive()
                registered = false
            }
        }
    }

    private fun notifyStateChange(liveRoom: Long, liveState: Boolean) {
        listeners.forEach {
            it.onStateChange(liveRoom, liveState)
        }
    }

    /**
     * A null intent or missing extra yields a null msg. Parse errors are logged and ignored,
     * offLive is checked before startLive, and a message matching neither is dropped.
     */
    override fun onReceive(intent: Intent?) {
        val msg = intent?.getStringExtra("msg")
        BLog.i("onReceive msg = $msg")
        try {
            val parseObject = JSON.parseObject(msg, RecLiveMsg::class.java)
            if ((parseObject != null) && parseObject.offLive()) {
                notifyStateChange(parseObject.roomId, false)
            } else if (parseObject != null && parseObject.startLive()) {
                notifyStateChange(parseObject.roomId, true)
            }
        } catch (e: Exception) {
            BLog.e("onReceive = parse Error")
            e.printStackTrace()
        }
    }

    override fun onServiceRestart() {
    }

    interface LiveStateListener {
        fun onStateChange(liveRoom: Long, liveState: Boolean)
    }
}
