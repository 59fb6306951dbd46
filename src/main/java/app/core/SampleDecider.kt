/*
 * Decides whether requests to a host and path are sampled, returning a flag and a rate. A filtered
 * host always gives (false, 0), a whitelisted monitor gives (true, 1), and a matching per-business
 * sample comes next. The default rate applies otherwise.
 */
package app.core

import androidx.annotation.WorkerThread
import com.galrator.tv.yst.report.api.consume.filter.HostFilter
import com.galrator.tv.yst.report.api.consume.sample.BizSample
import com.galrator.tv.yst.report.api.consume.sample.SampleDecision

object SampleDecider {

    /**
     * Parsed once on first use; a null config is read as "[]", and a null parse result becomes an
     * empty list.
     */
    private val samples =
        BizSample.parseList(ConfigSource.bizSampleConfig() ?: "[]") ?: listOf()

    @WorkerThread
    fun decide(host: String, path: String): Pair<Boolean, Float> {
        if (HostFilter.isFiltered(host)) {
            return false to 0F
        }
        if (NetMonitorConfig.isNetMonitorWhitelisted) {
            return true to 1F
        }

        BizSample.find(host, path, samples)?.let {
            return SampleDecision.decide(it.sample)
        }
        return SampleDecision.decide(DefaultSampleRate.value())
    }
}
