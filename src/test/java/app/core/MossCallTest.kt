package app.core

import com.alibaba.fastjson.JSON
import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.httpdns.HttpDNS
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
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A moss call (the player's danmaku segment) goes through the engine the policy picks and reaches
 * the servers' stand-in; the finished calls are reported to the app's delegate. The delegate here
 * stands for the app's (MossHelper), with a guest's identity.
 */
@RunWith(RobolectricTestRunner::class)
class MossCallTest {
    private val server = StubServer.start()

    private object Guest : MossAppInfo.Delegate {
        val bizEvents = CopyOnWriteArrayList<BizEvent>()
        override fun getAppSecret() = ""
        override fun getSecret() = ""
        override fun resolveOrigin(origin: String) = origin
        override fun resolveZone(host: String, path: String) = ""
        override fun getHeaders() = emptyMap<String, String>()
        override fun getHttpDns(): HttpDNS? = null
        override fun isHostAllowed(host: String) = false
        override fun getFawkesReq(): FawkesReq = FawkesReq.getDefaultInstance()
        override fun updateReply(reply: FawkesReply) {}
        override fun getRpcSample(host: String, cmd: String): RpcSample = RpcSample.getDefaultInstance()
        override fun getSourceId() = 0
        override fun getBuild() = 1
        override fun getAccessKey(): String? = null
        override fun getMobiApp() = "android_tv"
        override fun getChannel() = "test"
        override fun getDebug() = true
        override fun getBuvid() = "XY-test-buvid"
        override fun getDevice() = ""
        override fun getAppId() = 1
        override fun getOid() = ""
        override fun getTf() = TFType.TF_UNKNOWN
        override fun getUa() = "ua"
        override fun getRestriction(): Restriction = Restriction.getDefaultInstance()
        override fun <T> parse(reader: String, clazz: Class<T>): T? = JSON.parseObject(reader, clazz)
        override fun isLoggedIn() = false
        override fun isInitialized() = true
        override fun onNetworkEvent2(event: NetworkEvent) {}
        override fun onBizEvent(bizEvent: BizEvent) { bizEvents.add(bizEvent) }
        override fun consume(event: BroadcastEvent) {}
        override fun onNetworkEvent(event: NetworkEvent) {}
    }

    @After
    fun stop() = server.close()

    @Test
    fun danmakuSegmentIsAnsweredByTheServer() {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        MossAppInfo.delegate = Guest

        val reply = DMMoss().dmSegMobile(DmSegMobileReq.newBuilder().setOid(20001).setType(1).setSegmentIndex(1).build())

        assertEquals(listOf("Lovely morning light", "Where is this river?"), reply?.elemsList?.map { it.content })
        assertEquals(true, Guest.bizEvents.last().networkSuccess)
    }
}
