/*
 * Passes live room client broadcasts to an IReceiver held weakly, choosing the callback by the
 * intent's "type" extra. Intents with another action, or a null intent, are dropped.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class LiveRoomClientReceiver(activity: WeakReference<IReceiver>) : BroadcastReceiver() {

    companion object {
        const val ACTION_LIVE_ROOM_CLIENT_BROADCAST = "action_live_room_client_broadcast"
        const val MSG_RECEIVE = 1
        const val MSG_SERVICE_START = 2
        const val MSG_DM = 3
        const val MSG_COMMON = 4
    }

    private val activityRef = activity


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        if (intent?.action == ACTION_LIVE_ROOM_CLIENT_BROADCAST) {
            // A missing type reads as 0, and any value outside 1 to 4 matches no branch. If the
            // target is already collected, no callback runs.
            when (intent.getIntExtra("type", 0)) {
                MSG_RECEIVE -> {
                    BLog.i("onReceive","MSG_RECEIVE")
                    activityRef.get()?.onReceive(intent)
                }
                MSG_SERVICE_START -> {
                    activityRef.get()?.onServiceRestart()
                }
                MSG_DM -> {
                    activityRef.get()?.onDMArrival(intent)
                }
                MSG_COMMON -> {
                    activityRef.get()?.onReceiveCommon(intent)
                }


            }
        }
    }

    /**
     * Implementers must handle onReceive and onServiceRestart. The DM and common callbacks default
     * to doing nothing, so they need overriding only when used.
     */
    interface IReceiver {
        fun onReceive(intent: Intent?)
        fun onServiceRestart() //服务清空重启
        fun onDMArrival(intent: Intent?) {

        }

        fun onReceiveCommon(intent: Intent?) {

        }
    }


}
