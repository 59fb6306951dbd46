package com.bilibili.lib.moss

import android.Manifest
import android.os.Looper
import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.httpdns.HttpDNS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcSample
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.fenrafen.bilibili.metadata.fawkes.FawkesReq
import com.fenrafen.bilibili.metadata.network.TFType
import com.fenrafen.bilibili.metadata.restriction.Restriction
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DMMoss
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A unary call of the app's own danmaku service goes through the moss engine to the servers'
 * stand-in and brings back the segment's danmaku (the app's moss delegate, MossHelper, is not in
 * the build yet: the test gives the values it would).
 */
@RunWith(RobolectricTestRunner::class)
class MossServiceTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // INTERNET is a normal permission of the manifest: granted at install, which the host does not do.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        if (BiliContext.application() == null) BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        MossAppInfo.delegate = TestDelegate
    }

    @After
    fun stop() {
        server.close()
    }

    @Test
    fun danmakuSegmentComesBackThroughMoss() {
        val replies = LinkedBlockingQueue<Any>()
        val req = DmSegMobileReq.newBuilder().setOid(20001).setType(1).setSegmentIndex(1).build()
        DMMoss().dmSegMobile(req, object : MossResponseHandler<DmSegMobileReply> {
            override fun onNext(value: DmSegMobileReply?) { value?.let { replies.add(it) } }
            override fun onError(t: MossException?) { replies.add(t ?: RuntimeException("null error")) }
            override fun onCompleted() {}
        })
        // The engine hands its answers to the main thread.
        var reply: Any? = null
        val deadline = System.currentTimeMillis() + 20000
        while (reply == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            reply = replies.poll(50, TimeUnit.MILLISECONDS)
        }
        if (reply is Throwable) throw AssertionError("moss call failed", reply)
        val elems = (reply as DmSegMobileReply).elemsList
        assertEquals(listOf("Lovely morning light", "Where is this river?"), elems.map { it.content })
    }

    private object TestDelegate : MossAppInfo.Delegate {
        override fun getAppSecret() = ""
        override fun getSecret() = ""
        override fun resolveOrigin(origin: String) = origin
        override fun resolveZone(host: String, path: String) = ""
        override fun getHeaders(): Map<String, String> = emptyMap()
        override fun getHttpDns(): HttpDNS? = null
        override fun isHostAllowed(host: String) = false
        override fun getFawkesReq(): FawkesReq = FawkesReq.getDefaultInstance()
        override fun updateReply(reply: FawkesReply) {}
        override fun getRpcSample(host: String, cmd: String): RpcSample = RpcSample.getDefaultInstance()
        override fun getSourceId() = 1
        override fun getBuild() = 1
        override fun getAccessKey(): String? = null
        override fun getMobiApp() = "android_tv_yst"
        override fun getChannel() = "test"
        override fun getDebug() = true
        override fun getBuvid() = "test-buvid"
        override fun getDevice() = ""
        override fun getAppId() = 18
        override fun getOid() = ""
        override fun getTf(): TFType = TFType.TF_UNKNOWN
        override fun getUa() = "test"
        override fun getRestriction(): Restriction = Restriction.getDefaultInstance()
        override fun <T> parse(reader: String, clazz: Class<T>): T? = null
        override fun isLoggedIn() = false
        override fun isInitialized() = true
        override fun trackNetworkEvent(event: NetworkEvent) {}
        override fun onBizEvent(bizEvent: BizEvent) {}
        override fun consume(event: BroadcastEvent) {}
        override fun onNetworkEvent(event: NetworkEvent) {}
    }
}
