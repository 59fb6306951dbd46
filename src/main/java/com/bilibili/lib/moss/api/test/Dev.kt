/*
 * Supplies debug switches and per-environment hosts for the RPC layer, reading preferences through
 * SharedPreferencesHelper. Each host getter checks the build environment in the order release,
 * UAT, pre, and falls back to dev. Every debug flag first requires isToolEnable, which needs a
 * logged-in user and the tool preference. With the tool off, every flag reads false, testPolicy
 * gives GRPC_HTTP2, and the timeout comes from GrpcConfig.
 */
package com.bilibili.lib.moss.api.test

import app.core.GrpcConfig
import app.core.TransportProtocol
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.moss.utils.MossAppInfo
import tv.danmaku.app.EnvConfig

@Suppress("UNUSED")// 该类作为对外使用的api类，允许有未使用的方法
object Dev {
  private val helper: SharedPreferencesHelper

  init {
      // The application context must exist the first time Dev is touched, or the !! throws.
      val context = BiliContext.application()!!
      helper = SharedPreferencesHelper(context)
  }

  fun h2Host(): String {
    return if (EnvConfig.isBuildRelease()) GRPC_HOST_PROD else if (EnvConfig.isUat()) GRPC_HOST_UAT else if (EnvConfig.isPre()) GRPC_HOST_PRE else GRPC_HOST_DEV
  }

  fun h2SteamHost(): String {
    // In release builds the config key grpc.broadcast_stream_host can replace the stream host, and
    // a null value falls back to the built-in production host.
    return if (EnvConfig.isBuildRelease()) (ConfigManager.Companion.config().get("grpc.broadcast_stream_host", GRPC_STREAM_HOST_PROD) as
      String?) ?: GRPC_STREAM_HOST_PROD else if (EnvConfig.isUat()) GRPC_STREAM_HOST_UAT else if (EnvConfig.isPre()) GRPC_STREAM_HOST_PRE else GRPC_STREAM_HOST_DEV
  }

  fun http1Host(): String {
    return if (EnvConfig.isBuildRelease()) HTTP1_HOST_PROD else if (EnvConfig.isUat()) HTTP1_HOST_UAT else if (EnvConfig.isPre()) HTTP1_HOST_PRE else HTTP1_HOST_DEV
  }

  val isTestNativeHttpDnsEnable: Boolean
    get() = isToolEnable() && helper.optBoolean("brpc_debug_test_native_httpdns", true)

  fun isToolEnable(): Boolean {
    return MossAppInfo.isLoggedIn() && helper.optBoolean("brpc_debug_tool_enable", false)
  }

  val isTestFailover: Boolean
    get() = isToolEnable() && helper.optBoolean("brpc_debug_failover", false)

  val isTestBrpcDowngrade: Boolean
    get() = isToolEnable() && helper.optBoolean("brpc_debug_downgrade", false)

  val isTestQuicEnable: Boolean
    get() = isToolEnable() && helper.optBoolean("brpc_debug_test_quic", false)

  fun newChannel(): Boolean {
    return isToolEnable() && helper.optBoolean("brpc_debug_test_new_channel", false)
  }

  fun testFallbackGrpcEncodingEnabled(): Boolean {
    return isToolEnable() && helper.optBoolean("brpc_debug_test_fallback_grpc_encoding", true)
  }

  fun testPolicy(): TransportProtocol {
    // Failover takes priority over downgrade when both are set, and with neither set the result is
    // GRPC_HTTP2.
    return if (isTestFailover) TransportProtocol.FAILOVER else if (isTestBrpcDowngrade) TransportProtocol.OKHTTP_HTTP1_1 else TransportProtocol.GRPC_HTTP2
  }

  fun timeoutInSeconds(): Long {
    var tis: Long
    if (isToolEnable()) {
      // With the tool on, the preference defaults to 60 seconds.
      tis = helper.optLong("brpc_debug_test_timeout_in_seconds", 60)
    } else {
      // With the tool off, a null GrpcConfig value gives 18 seconds.
      tis = GrpcConfig.defTimeoutSeconds ?: 18
    }
    return tis
  }

  private val GRPC_HOST_PROD = "grpc.service.example"
  private val GRPC_HOST_PRE = "pre-grpc.api.example"
  private val GRPC_HOST_UAT = "uat-grpc.api.example"
  private val GRPC_HOST_DEV = "grpc.api.example"

  // 长连接请求域名
  private val GRPC_STREAM_HOST_PROD = "broadcast.service.example"
  private val GRPC_STREAM_HOST_PRE = "pre-broadcast.chat.example"
  private val GRPC_STREAM_HOST_UAT = "uat-broadcast.chat.example"
  private val GRPC_STREAM_HOST_DEV = "broadcast.chat.example"

  private val HTTP1_HOST_PROD = "app.service.example"
  private val HTTP1_HOST_PRE = "pre-app.site.example"
  private val HTTP1_HOST_UAT = "uat-app.site.example"
  private val HTTP1_HOST_DEV = "grpc.service.example"

}
