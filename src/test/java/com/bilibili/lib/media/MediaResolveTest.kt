package com.bilibili.lib.media

import android.content.Context
import com.bilibili.api.BiliConfig
import com.bilibili.lib.media.resolver.MediaResolveClient
import com.bilibili.lib.media.resolver.params.DeviceInfo
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import com.bilibili.lib.media.util.CapabilityProbe
import com.bilibili.lib.media.util.MediaLogger
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaResolveTest {
    private lateinit var server: StubServer

    class Device : DeviceInfo.Delegate {
        override fun getBuvid() = "XY-test"
        override fun build() = "1"
        override fun getResolutionObject(context: Context) = JSONObject().put("w", "1920").put("h", "1080")
        override fun getMobiApp() = "android_tv"
    }

    class Report : MediaLogger.LogCallback {
        override fun onLog(tag: String, msg: String) {}
    }

    class Capabilities : CapabilityProbe.CapabilityProvider {
        override fun isAvailable() = true
        override fun getPrimaryResolutions() = intArrayOf()
        override fun getSecondaryResolutions() = intArrayOf()
    }

    @Before
    fun start() {
        server = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        // The manifest registers the provider under the app's package.
        Robolectric.setupContentProvider(MediaResolveProvider::class.java, "com.galrator.tv.bst.provider.resolver")
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        MediaResolveProvider.init(RuntimeEnvironment.getApplication(),
            ResolveConfig.Builder().setUserAgent("ua").setDeviceInfoDelegate(Device::class.java)
                .setReportDelegate(Report::class.java).setResolverDelegate(Capabilities::class.java).build())
    }

    @After
    fun stop() {
        server.close()
    }

    @Test
    fun failedRequestReachesTheCallerAsAnHttpError() {
        val params = ResolveMediaResourceParams(99999, 32, "vupload", 0, 0)
        try {
            MediaResolveClient.Builder().build().resolve(RuntimeEnvironment.getApplication(), params, ResolveResourceExtra())
            fail()
        } catch (e: ResolveMediaSourceException) {
            assertEquals(ResolveMediaSourceException.MR_RESOLVE_ERROR_RESOLVE_HTTP, e.code)
        }
    }

    @Test
    fun videoResolvesToItsPlayUrl() {
        val params = ResolveMediaResourceParams(20001, 32, "vupload", 0, 0)
        val resource = MediaResolveClient.Builder().build()
            .resolve(RuntimeEnvironment.getApplication(), params, ResolveResourceExtra())
        assertEquals("http://media.example/20001.mp4", resource.playIndex.mSegmentList[0].mUrl)
    }
}
