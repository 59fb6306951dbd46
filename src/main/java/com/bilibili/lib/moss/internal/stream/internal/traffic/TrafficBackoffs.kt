/*
 * Builds Backoff instances for broadcast stream registration, restarts and retries from config
 * strings. It falls back to defaults when a string is blank or fails to parse, and logs each
 * result's describe() output. Defaults differ only in maxTimes: 3 for both registration backoffs,
 * 5 for retry and Int.MAX_VALUE for restart.
 */
package com.bilibili.lib.moss.internal.stream.internal.traffic

import app.core.DelayConverter
import app.core.GrpcBroadcastConfig
import app.core.MossLog
import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.moss.utils.backoff.Backoff

internal object TrafficBackoffs {

    fun bidiStreamRegBackoff() = toBackoff(
        parseConfig(GrpcBroadcastConfig.getBroadcastBidiStreamRegRetry()) ?: defaultConfig(3)
    ).also {
        MossLog.infoFormat("moss.brdcst.traffic", "BidiStreamReg config %s.", it.describe())
    }

    fun svrStreamRegBackoff() = toBackoff(
        parseConfig(GrpcBroadcastConfig.getBroadcastSvrStreamRegRetry()) ?: defaultConfig(3)
    ).also {
        MossLog.infoFormat("moss.brdcst.traffic", "SvrStreamReg config %s.", it.describe())
    }

    fun restartBackoff() = toBackoff(
        parseConfig(GrpcBroadcastConfig.getBroadcastRestart()) ?: defaultConfig(Int.MAX_VALUE)
    ).also {
        MossLog.infoFormat("moss.brdcst.traffic", "Restart config %s.", it.describe())
    }

    fun retryBackoff() = toBackoff(
        parseConfig(GrpcBroadcastConfig.getBroadcastRetry()) ?: defaultConfig(5)
    ).also {
        MossLog.infoFormat("moss.brdcst.traffic", "Retry config %s.", it.describe())
    }

    private fun parseConfig(config: String?) = if (config.isNullOrBlank()) {
        null
    } else {
        // Any parse exception becomes null, so malformed config falls back to the default instead
        // of throwing.
        runCatching {
            MossAppInfo
                .parse(config, BackoffConfig::class.java)
        }.getOrNull()
    }

    /**
     * initialDelay and maxDelay pass through DelayConverter's extensions before reaching Backoff,
     * while maxTimes, factor and jitter pass through unchanged.
     */
    private fun toBackoff(config: BackoffConfig) = with(DelayConverter) {
        Backoff(
            config.maxTimes,
            config.initialDelay.maxRetries(),
            config.maxDelay.maxConnectionCount(),
            config.factor,
            config.jitter
        )
    }

    private fun defaultConfig(maxTimes: Int) = BackoffConfig(maxTimes = maxTimes)
}
