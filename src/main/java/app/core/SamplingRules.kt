/*
 * Decides whether a request to a given host and path is sampled, and at what rate. A whitelisted
 * net monitor always samples at rate 1; otherwise a matching business rule's rate is used, falling
 * back to the global default rate.
 */
package app.core

import androidx.annotation.WorkerThread
import com.galrator.tv.yst.report.api.consume.sample.BizSample
import com.galrator.tv.yst.report.api.consume.sample.SampleDecision

// 业务采样配置，缺失或解析失败时为空列表
private val bizSamples: List<BizSample> =
    BizSample.parseList(ConfigSource.bizSampleConfig() ?: "[]") ?: emptyList()

/**
 * 获取采样决策
 * 优先匹配业务采样配置，未命中则使用全局默认采样率
 *
 * @param host 域名
 * @param path 路径
 * @return (是否采样, 采样率)
 */
@WorkerThread
fun sampleDecision(host: String, path: String): Pair<Boolean, Float> {
    // 100% 采样
    if (NetMonitorConfig.isNetMonitorWhitelisted) return Pair(true, 1f)
    // bizSamples is parsed only once, when this file's top-level properties are initialised, so
    // later config changes are not seen here; defaultSampleRate is read again on each call.
    return BizSample.find(host, path, bizSamples)
        // 匹配
        ?.let { SampleDecision.decide(it.sample) }
        // 未命中则使用全局默认采样率
        ?: SampleDecision.decide(defaultSampleRate)
}

/**
 * 获取全局默认采样率
 */
private val defaultSampleRate: Int
    get() = DefaultSampleRate.value()
