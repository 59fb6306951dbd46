/*
 * Decides whether a request to a host and path is sampled and at what rate, returned as a flag and
 * rate pair. Filtered hosts give false and 0, a whitelisted net monitor gives true and 1, a
 * matching business sample comes next, and the default rate applies otherwise. The sample list is
 * parsed once, and a null config or a null parse result gives an empty list.
 */
package app.core

import androidx.annotation.WorkerThread

import com.galrator.tv.yst.report.api.consume.filter.HostFilter
import com.galrator.tv.yst.report.api.consume.sample.BizSample
import com.galrator.tv.yst.report.api.consume.sample.SampleDecision

object SampleRates {
    private val bizSamples: List<BizSample> = run {
        val ret  = BizSample.parseList(ConfigSource.bizSampleConfig() ?: "[]")
        ret ?: emptyList()
    }

    @WorkerThread
    public fun resolveSampleRate(host: String, path: String): Pair<Boolean, Float> {
        if (HostFilter.isFiltered(host)) {
            return false to 0f
        }
        if (NetMonitorConfig.isNetMonitorWhitelisted) {
            return true to 1f
        }
        BizSample.find(host, path, bizSamples)?.let {
            return SampleDecision.decide(it.sample)
        }
        return SampleDecision.decide(DefaultSampleRate.value())
    }
}
