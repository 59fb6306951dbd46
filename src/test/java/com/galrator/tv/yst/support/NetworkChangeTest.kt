package com.galrator.tv.yst.support

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.internal.TypedConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.httpdns.HttpDNS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * The network set-up listens for connectivity: once the device is connected again, the HTTP DNS
 * answers of the prefetch hosts are fetched anew (while HTTP DNS is switched on).
 */
@RunWith(RobolectricTestRunner::class)
class NetworkChangeTest {
    private fun connect(app: Context, connected: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReconnectFetchesTheHttpDnsAnswersAgain() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        (ConfigManager.ab() as TypedConfig<*>).context.dataSp.edit().putBoolean("net_httpdns_enabled", true).commit()
        // One monitor a process: an earlier test's app may have started it (its receiver went with that app).
        ConnectivityMonitor::class.java.getDeclaredField("context").apply { isAccessible = true }.set(ConnectivityMonitor.getInstance(), null)
        ConnectivityMonitor.getInstance().startup(app)
        NetworkInitializer.init(app)
        connect(app, false)
        (ConfigManager.config() as TypedConfig<*>).context.dataSp.edit()
            .putString("net.httpdns_prefetch", "api.example|live.example").commit()
        assertEquals(false, HttpDNS.getInstance()!!.hosts.contains("live.example"))

        connect(app, true)
        val until = System.currentTimeMillis() + 5000
        while (!HttpDNS.getInstance()!!.hosts.contains("live.example") && System.currentTimeMillis() < until) Thread.sleep(20)
        assertTrue(HttpDNS.getInstance()!!.hosts.containsAll(listOf("api.example", "live.example")))
    }
}
