/*
 * Listens to a server-pushed stream of home red-dot updates and rebroadcasts each update across
 * the app. register opens the subscription with an empty protobuf request, and MainRedDotHandler
 * turns every reply into a broadcast Intent. unregister cancels the subscription, and completion
 * or errors are only logged.
 */
package com.galrator.tv.yst.ui.notification

import android.content.Intent
import com.fenrafen.bilibili.broadcast.message.tv.MainRedDotReply
import com.fenrafen.bilibili.broadcast.message.tv.TvMoss
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.Empty
import tv.danmaku.android.log.BLog

object NotificationPushManager {
    fun register() {
        // Each call builds a new TvMoss client, and unregister likewise cancels through a fresh
        // instance.
        TvMoss().mainRedDot(Empty.newBuilder().build(), MainRedDotHandler())
        BLog.i("NotificationPushServices", "registered")
    }

    fun unregister() {
        TvMoss().unMainRedDot()
        BLog.i("NotificationPushServices", "unregistered")
    }

    private class MainRedDotHandler internal constructor() : MossResponseHandler<MainRedDotReply> {
        override fun onNext(reply: MainRedDotReply?) {
            val intent = Intent("intent.action.home.red.dot.coming")
            // A null reply still sends a broadcast, with mid and reddot both set to 0.
            val data = HomeRedDotReply(reply?.mid ?: 0, reply?.reddot ?: 0)
            intent.putExtra("data", data)
            FoundationAlias.getFapp().sendBroadcast(intent)
            BLog.i("NotificationPushServices", "onNext:" + reply)
        }

        override fun onCompleted() {
            BLog.i("NotificationPushServices", "completed")
        }

        override fun onError(t: MossException?) {
            BLog.i("NotificationPushServices", "error:" + t)
        }

    }
}
