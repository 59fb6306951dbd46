package com.galrator.tv.yst.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.galrator.tv.yst.support.moss.MossHelper
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home red dot: subscribing over the broadcast tunnel brings the signed-in account's unread flag app-wide. */
@RunWith(RobolectricTestRunner::class)
class NotificationPushTest {
    @Test
    fun unreadMessagesPushTheRedDot() {
        val server = startSignedIn()
        val app = RuntimeEnvironment.getApplication()
        val replies = mutableListOf<HomeRedDotReply>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                intent.getParcelableExtra<HomeRedDotReply>("data")?.let { replies.add(it) }
            }
        }, IntentFilter("intent.action.home.red.dot.coming"))
        try {
            // As the start does: the moss delegate, the network monitor, then the tunnel.
            MossHelper.init(app)
            ConnectivityMonitor.getInstance().startup(app)
            MossHelper.startBroadcast(app)
            NotificationPushManager.register()
            var waited = 0
            while (replies.isEmpty() && waited++ < 20) idle(500)
            // The stand-in holds two unread messages for account 9001.
            assertEquals(listOf(9001L to 1L), replies.take(1).map { it.mid to it.redDot })
        } finally {
            NotificationPushManager.unregister()
            stopSignedIn(server)
        }
    }
}
