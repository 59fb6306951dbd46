/*
 * Lets a client set or clear, through what 1 or 2, the Messenger that other cloud commands are
 * forwarded to; other codes are ignored.
 */
package com.vallevan.projection.remote

import android.os.Handler
import android.os.Message

class MessengerHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                DefaultCloudProjectionLauncher.handler?.replyMessenger = msg.replyTo
            }
            2 -> {
                DefaultCloudProjectionLauncher.handler?.replyMessenger = null
            }
        }
    }
}
