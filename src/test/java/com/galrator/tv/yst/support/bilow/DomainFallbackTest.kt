package com.galrator.tv.yst.support.bilow

import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.BLRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.httpdns.HttpDNS
import com.bilibili.lib.httpdns.Params
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.galrator.tv.yst.report.InfoEyesConfigProvider
import com.galrator.tv.yst.support.OnlineParamsHelper
import java.io.File
import java.net.ConnectException
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app host's fallback: when the app host can't be reached, the call goes to the next host the
 * HTTP DNS knows, and later calls go straight to the host that answered.
 */
@RunWith(RobolectricTestRunner::class)
class DomainFallbackTest {

    @Test
    fun anUnreachableAppHostFallsBackToTheNextHostAndKeepsIt() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        // The remote params as last fetched: the server's CDN domain list is not used, the app's own hosts are.
        app.getFileStreamPath("bili_params.dat").writeText("""{"cdn_strategy":"0"}""")
        // One config a process: another test's instance reads its own (older) files folder.
        BLRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        OnlineParamsHelper.initialize(app)
        AppRemoteConfig.createInstance(app)
        InfoEyesManager.initialize(app, InfoEyesConfigProvider())
        HttpDNS.initialize(Params.Builder().hosts(arrayOf("app.bilibili.com", "backup.videosite.example")).build())
        val tried = mutableListOf<String>()
        // The network: the app host refuses connections, the backup host answers.
        val client = OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .addInterceptor { chain ->
                val host = chain.request().url().host()
                tried += host
                if (host == "app.bilibili.com") throw ConnectException("refused")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build()
            }.build()
        fun call(path: String) = client.newCall(Request.Builder().url("https://app.bilibili.com$path").build()).execute()

        assertEquals("backup.videosite.example", call("/x/tv/a").request().url().host())
        assertEquals(listOf("app.bilibili.com", "backup.videosite.example"), tried)

        tried.clear()
        assertEquals(200, call("/x/tv/b").code())
        assertEquals(listOf("backup.videosite.example"), tried)
    }
}
