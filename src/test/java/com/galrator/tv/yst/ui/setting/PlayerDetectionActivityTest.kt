package com.galrator.tv.yst.ui.setting

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerDetectionActivityTest {

    // The player self-test (route /playerLab) runs its decoder cases,
    // uploads the report to the server's storage and says so.
    @Test
    fun selfTestUploadsItsReport() {
        startServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            ConnectivityMonitor.getInstance().startup(app)
            runCatching { BLRouter.setUp(app) {} }
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/playerLab")).build(), app)
            val page = Robolectric.buildActivity(PlayerDetectionActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
            val title = page.findViewById<TextView>(R.id.lab_case_title)!!
            val done = page.getString(R.string.player_detection_upload_done)
            repeat(150) { if (title.text == done) return@repeat; idle(100) }
            assertEquals(done, title.text.toString())
            assertEquals("done", (server.answers().collection("uploads").single() as JSONObject).getString("state"))
        }
    }
}
