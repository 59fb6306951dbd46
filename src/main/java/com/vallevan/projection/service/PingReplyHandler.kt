/*
 * Handles ping messages on the looper of the thread that created it. A message whose arg1 is
 * MSG_PING_REPLY marks the heartbeat thread as alive, and a message with arg1 MSG_PONG_REPLY is
 * sent back to the sender's Messenger.
 */
package com.vallevan.projection.service

import android.app.Service
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class PingReplyHandler(
    private val heartBeatThread: HeartBeatThread?,
    service: WeakReference<Service>
) : Handler() {

    override fun handleMessage(msg: Message) {
        if (MSG_PING_REPLY == msg.arg1) {
            try {
                heartBeatThread?.setPongReceived(true)
                // Respond with pong
                val replyMsgTo = msg.replyTo
                val pongMsg =
                    Message.obtain()
                pongMsg.arg1 =
                    MSG_PONG_REPLY
                // Replies only when the sender supplied replyTo and its binder still answers
                // pingBinder, which skips dead clients; send can still throw, and that is caught
                // below.
                if (replyMsgTo != null && replyMsgTo.binder?.pingBinder() == true) {
                    replyMsgTo.send(pongMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val MSG_PING_REPLY = 1
        private const val MSG_PONG_REPLY = 2
    }
}
