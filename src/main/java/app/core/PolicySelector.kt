/*
 * Chooses the transport protocol for a method and logs the choice. The checks run in a fixed order
 * and the first match wins: streaming, dev tools, a listed method, the device flag, and otherwise
 * failover.
 */
package app.core

import com.bilibili.lib.moss.api.test.Dev

object PolicySelector {

    @JvmStatic
    fun selectPolicy(method: String, stream: Boolean): TransportProtocol {
        val policy = when {
            stream -> {
                MossLog.info("moss.policy", "Using stream config.")
                TransportProtocol.STREAM
            }
            Dev.isToolEnable() -> {
                MossLog.info("moss.policy", "Using dev tools config.")
                Dev.testPolicy()
            }
            // For example, a non-streaming call to a listed method with dev tools off gets
            // HTTP/1.1 here, even when the device flag is also set.
            isTargetListed(method) -> {
                MossLog.info("moss.policy", "Using online biz fixed http1.1.")
                TransportProtocol.OKHTTP_HTTP1_1
            }
            getShouldUseBroadcast() -> {
                MossLog.info("moss.policy", "Using online device fixed http1.1.")
                TransportProtocol.OKHTTP_HTTP1_1
            }
            else -> {
                MossLog.info("moss.policy", "Using brpc failover.")
                TransportProtocol.FAILOVER
            }
        }
        MossLog.infoFormat("moss.policy", "Engine policy=%s.", policy.protocol)
        return policy
    }
}
