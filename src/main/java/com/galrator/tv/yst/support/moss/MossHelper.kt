/*
 * Connects the moss RPC library to this app's services. init installs a MossAppInfo.Delegate, an
 * anonymous object capturing the given Application, whose methods read account, build, device,
 * network and reporting data from other helpers at the moment the library calls them. The event
 * and network-tracking callbacks are forwarded to reporters, while BizEvent and FawkesReply are
 * dropped. init itself starts nothing. startBroadcast starts the broadcast and room connections
 * and subscribes to sign-in and sign-out so the library hears about auth changes.
 */
package com.galrator.tv.yst.support.moss

import android.app.Application
import app.core.AppInfoProvider
import app.core.DeviceInfoProvider
import app.core.HostResolver
import app.core.MossBroadcastReporter
import app.core.NetworkTrackReporter
import app.core.RestrictionFactory
import app.core.RpcEventReporter
import app.core.SampleDecider
import com.alibaba.fastjson.JSON
import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.fenrafen.bilibili.metadata.fawkes.FawkesReq
import com.fenrafen.bilibili.metadata.network.TFType
import com.fenrafen.bilibili.metadata.restriction.Restriction
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.httpdns.HttpDNS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcSample
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import com.galrator.tv.yst.report.DeviceInfoHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.bilow.defaultFullUa
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig

object MossHelper {

    /**
     * Reading the SIM operator may throw; the error is logged and an empty string returned, so
     * getOid never fails through this path.
     */
    private fun getSimOperatorSafely(): String {
        return try {
            DeviceInfoHelper.getSimOperator(BiliContext.application())
        } catch (e: Exception) {
            BLog.e("moss.helper", e.localizedMessage)
            ""
        }
    }

    private fun notifyAuthChanged(topic: Topic) {
        // Only SIGN_IN and SIGN_OUT are subscribed, so this sends true on sign-in and false on
        // sign-out.
        MossBroadcast.authChanged(topic == Topic.SIGN_IN)
    }

    /**
     * The traffic type is always reported as TF_UNKNOWN.
     */
    private fun getTfType(): TFType {
        return TFType.TF_UNKNOWN
    }

    private fun getUserAgent(): String {
        return defaultFullUa()
    }

    /**
     * The device name is always reported as empty.
     */
    private fun getDeviceName(): String {
        return ""
    }

    @JvmStatic
    fun init(app: Application) {
        // Assigning the delegate replaces any earlier one, so a repeated init call switches the
        // library to the newly captured Application.
        MossAppInfo.delegate = object : MossAppInfo.Delegate {
            override fun consume(event: BroadcastEvent) {
                MossBroadcastReporter.consume(event)
            }

            override fun getSourceId(): Int {
                // The connectivity monitor's current network value is handed to the library as the
                // source id.
                return ConnectivityMonitor.getInstance().network
            }

            override fun getAppSecret(): String {
                return DeviceInfoProvider.deviceInfo()
            }

            override fun resolveOrigin(host: String): String {
                return HostResolver.resolve(host)
            }

            override fun getSecret(): String {
                return AppInfoProvider.appInfo()
            }

            override fun getHeaders(): Map<String, String> {
                return HostResolver.hostMap()
            }

            override fun getAccessKey(): String? {
                // Read from the account on every call, so the key follows sign-in and sign-out
                // without re-running init.
                return BiliAccount.get(app).accessKey
            }

            override fun getBuild(): Int {
                return FoundationAlias.getFapps().versionCode
            }

            override fun getBuvid(): String {
                return TvUtils.getBuvid()
            }

            override fun getChannel(): String {
                return ChannelHelper.getChannel(app)
            }

            override fun getDebug(): Boolean {
                return AppBuildConfig.DEBUG
            }

            override fun getDevice(): String {
                return getDeviceName()
            }

            override fun getMobiApp(): String {
                return FoundationAlias.getFapps().mobiApp
            }

            override fun getOid(): String {
                return getSimOperatorSafely()
            }

            override fun getRestriction(): Restriction {
                return RestrictionFactory.buildRestriction()
            }

            override fun getTf(): TFType {
                return getTfType()
            }

            override fun getUa(): String {
                return getUserAgent()
            }

            // Parsing for whatever class the library requests is delegated to fastjson.
            override fun <T> parse(text: String, clazz: Class<T>): T? {
                return JSON.parseObject(text, clazz)
            }

            override fun onNetworkEvent(event: NetworkEvent) {
                RpcEventReporter.onNetworkEvent(event)
            }

            override fun resolveZone(host: String, path: String): String {
                return RpcEventReporter.buildKey(host, path)
            }

            override fun isHostAllowed(host: String): Boolean {
                return HostResolver.isAllowed(host)
            }

            // Built fresh on each call from the app's fawkes key and the label of the environment
            // current at that moment.
            override fun getFawkesReq(): FawkesReq {
                return FawkesReq.newBuilder()
                    .setAppkey(FoundationAlias.getFapps().fawkesAppKey)
                    .setEnv(EnvManager.current.label)
                    .build()
            }

            override fun trackNetworkEvent(event: NetworkEvent) {
                NetworkTrackReporter.trackNetworkEvent(event)
            }

            // The pair is (sampled, rate).
            override fun getRpcSample(host: String, path: String): RpcSample {
                val s = RpcSample.newBuilder()
                // The decider is asked per host and path, so sampling can differ between
                // endpoints.
                val pair = SampleDecider.decide(host, path)
                s.setSample(pair.first)
                s.setRate(pair.second)
                return s.build()
            }

            // BizEvent and FawkesReply are dropped without reporting.
            override fun onBizEvent(event: BizEvent) {
            }

            override fun getAppId(): Int {
                // A fixed value, not read from build or config data.
                return 18
            }

            override fun getHttpDns(): HttpDNS? {
                // No HttpDNS instance is supplied to the library.
                return null
            }

            override fun updateReply(reply: FawkesReply) {
            }

            override fun isLoggedIn(): Boolean {
                // Always answers false, independent of the BiliAccount state used by getAccessKey.
                return false
            }

            override fun isInitialized(): Boolean {
                // Always answers true, even before startBroadcast has run.
                return true
            }
        }
    }

    @JvmStatic
    fun startBroadcast(app: Application) {
        BLog.d("moss.broadcast", "start moss broadcast")
        // The general broadcast is started before the room connection.
        MossBroadcast.start()
        MossBroadcast.startRoom()
        BiliAccount.get(app).subscribe({ topic: Topic ->
            notifyAuthChanged(topic)
        }, Topic.SIGN_IN, Topic.SIGN_OUT)
    }
}
