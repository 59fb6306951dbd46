/*
 * Handles the live-room service broadcast by mapping its integer "type" extra onto calls into
 * BbcLiveClient, or onto BbcClientManager2 for re-authentication. Only intents with the matching
 * action are handled. A null intent, another action or an unknown type does nothing. The
 * change-room and leave-room messages also need a "room" string extra, which is passed on
 * unchanged.
 */
package com.galrator.tv.yst.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bilibili.comm.bbc.service.BbcClientManager2
import com.galrator.tv.yst.support.BbcLiveClient

class LiveRoomServiceReceiver : BroadcastReceiver() {

    /**
     * A sender must pair ACTION_LIVE_ROOM_SERVICE_BROADCAST with one of these codes in the "type"
     * extra, and both sides must agree on the numbers.
     */
    companion object {
        const val ACTION_LIVE_ROOM_SERVICE_BROADCAST = "action_live_room_service_broadcast"
        const val MSG_REGISTER = 1
        const val MSG_CHANGE_ROOM = 2
        const val MSG_UNREGISTER = 3
        const val MSG_REAUTH = 4
        const val MSG_REC_REGISTER = 5
        const val MSG_REC_UNREGISTER = 6
        const val MSG_SKIP_REGIST = 7
        const val MSG_SKIP_UNREGIST = 8
        const val MSG_LEAVE_ROOM = 9
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        if (intent.action == ACTION_LIVE_ROOM_SERVICE_BROADCAST) {
            // getIntExtra falls back to 0, which no branch handles, so a broadcast without "type"
            // is ignored.
            when (intent.getIntExtra("type", 0)) {
                MSG_REGISTER -> {
                    BbcLiveClient.registerLiveNative()
                }

                MSG_CHANGE_ROOM -> {
                    // A broadcast without the "room" extra is ignored.
                    val roomStr = intent.getStringExtra("room") ?: return
                    BbcLiveClient.enterRoomNative(roomStr)
                }

                MSG_UNREGISTER -> {
                    BbcLiveClient.unregisterLiveNative()
                }

                MSG_REAUTH -> {
                    BbcClientManager2.reauth()
                }

                MSG_REC_REGISTER -> {
                    BbcLiveClient.registerRecLiveNative()
                }

                MSG_REC_UNREGISTER -> {
                    BbcLiveClient.unRegisterRecLiveNative()
                }

                MSG_SKIP_REGIST -> {
                    BbcLiveClient.registerSkipLiveNative()
                }

                MSG_SKIP_UNREGIST -> {
                    BbcLiveClient.unRegisterSkipLiveNative()
                }

                MSG_LEAVE_ROOM -> {
                    // A broadcast without the "room" extra is ignored.
                    val roomStr = intent.getStringExtra("room") ?: return
                    BbcLiveClient.leaveLiveRoomNative(roomStr)
                }
            }
        }
    }
}
