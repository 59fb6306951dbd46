package app.core

import com.alibaba.fastjson.JSON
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
import java.util.concurrent.CopyOnWriteArrayList

/** The app's moss delegate (MossHelper, not yet in) as a guest on this machine: records what the engine reports. */
internal object GuestMossApp : MossAppInfo.Delegate {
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
    override fun trackNetworkEvent(event: NetworkEvent) {}
    override fun onBizEvent(bizEvent: BizEvent) { bizEvents.add(bizEvent) }
    override fun consume(event: BroadcastEvent) {}
    override fun onNetworkEvent(event: NetworkEvent) {}
}
