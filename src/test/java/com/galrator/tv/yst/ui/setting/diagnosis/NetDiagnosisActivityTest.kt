package com.galrator.tv.yst.ui.setting.diagnosis

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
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

    // The diagnosis runs its checks in a chain: the router (this machine's gateway) answers and the device is online,
    // so it goes on to the API host, which no name server here knows: the page ends on "server unreachable".
    @Test
    fun chainEndsOnTheUnreachableApiHost() {
        startServer().use {
            val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
            shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f })
            val page = Robolectric.buildActivity(NetDiagnosisActivity::class.java).setup().get()
            val result = page.findViewById<TextView>(R.id.check_result)!!
            val end = page.getString(R.string.diagnosis_server_unreachable)
            repeat(200) { if (result.text == end) return@repeat; idle(100); Thread.sleep(50) }
            assertEquals(end, result.text.toString())
        }
    }
}
