package com.galrator.tv.yst.ui.setting.diagnosis

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetDiagnosisActivityTest {

    /** Opens the diagnosis and waits until its result line shows [end] (or gives up); the four marks, TV to server. */
    private fun diagnose(end: Int): List<String> {
        val page = Robolectric.buildActivity(NetDiagnosisActivity::class.java).setup().get()
        val result = page.findViewById<TextView>(R.id.check_result)!!
        repeat(200) { if (result.text == page.getString(end)) return@repeat; idle(100); Thread.sleep(20) }
        assertEquals(page.getString(end), result.text.toString())
        return listOf(R.id.diagnosis_tv, R.id.diagnosis_route, R.id.diagnosis_net, R.id.diagnosis_server)
            .map { page.findViewById<TextView>(it)!!.text.toString() }
    }

    // The diagnosis runs its checks in a chain: the router answers, the device is online, then the API server (the
    // stand-in on this machine) answers: every node is marked good and the page says the network is fine.
    @Test
    fun chainEndsWellWhenTheServerAnswers() {
        startServer().use {
            assertEquals(listOf("✓", "✓", "✓", "✓"), diagnose(R.string.diagnosis_eve_ok))
        }
    }

    // With no network connected the chain stops at the internet check: that node fails and the server is never probed.
    @Test
    fun chainStopsWhenTheDeviceIsOffline() {
        startServer().use {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(connectivity).clearAllNetworks()
            assertEquals(listOf("✓", "✓", "✗", ""), diagnose(R.string.diagnosis_net_unreachable))
        }
    }
}
