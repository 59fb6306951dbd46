package com.galrator.tv.yst.ui.setting

import android.Manifest
import android.view.KeyEvent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.helper.laser.LaserHelper
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.danmaku.android.log.BLog
import tv.danmaku.android.log.LogSetting

@RunWith(RobolectricTestRunner::class)
class FeedbackUploadTest {

    // A choice on the feedback screen sends the logs: a laser task is asked for, the zip goes up in
    // chunks (pre-upload, init, chunks, complete) and the screen says the problem was reported.
    @Test
    fun logsReachTheUploadServiceAndTheScreenSaysSo() {
        startServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ConnectivityMonitor.getInstance().startup(app)
            BLog.initialize(LogSetting.b(app).a())
            // As the app's start does: the router (the player's log module) and the laser client.
            runCatching { BLRouter.setUp(app) {} }
            LaserHelper.init(app)
            val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            page.findViewById<View>(R.id.reprot2)!!.requestFocus()
            page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
            val end = System.currentTimeMillis() + 20_000
            while (ShadowToast.getTextOfLatestToast() != "问题已反馈，我们马上跟进！" && System.currentTimeMillis() < end) idle(200)
            assertEquals("问题已反馈，我们马上跟进！", ShadowToast.getTextOfLatestToast())
            val file = server.answers().collection("upos_files").single() as JSONObject
            assertEquals("done", file.getString("state"))
            val parts = server.answers().collection("upos_parts").map { it as JSONObject }
            assertEquals(file.getLongValue("size"), parts.map { it.getLongValue("size") }.sum())
        }
    }
}
