package app.core

import com.bilibili.lib.moss.api.test.Dev

object PolicySelector {

    @JvmStatic
    fun selectPolicy(method: String, stream: Boolean): TransportProtocol {
        // Checked top to bottom: stream beats the dev tool, a listed method is pinned to HTTP/1.1
        // before the device-wide check, and the rest fail over.
        val policy = when {
            stream -> {
                ROUTINE.log("moss.policy", "Using stream config.")
                TransportProtocol.STREAM
            }
            Dev.isToolEnable -> {
                ROUTINE.log("moss.policy", "Using dev tools config.")
                Dev.testPolicy()
            }
            MossBroadcastUtils.isTargetListed(method) -> {
                ROUTINE.log("moss.policy", "Using online biz fixed http1.1.")
                TransportProtocol.OKHTTP_HTTP1_1
            }
            MossBroadcastUtils.shouldUseBroadcast() -> {
                ROUTINE.log("moss.policy", "Using online device fixed http1.1.")
                TransportProtocol.OKHTTP_HTTP1_1
            }
            else -> {
                ROUTINE.log("moss.policy", "Using brpc failover.")
                TransportProtocol.FAILOVER
            }
        }
        ROUTINE.log("moss.policy", "Engine policy=%s.", policy.protocol)
        return policy
    }
}
