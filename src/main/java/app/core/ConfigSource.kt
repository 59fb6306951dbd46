package app.core

import com.bilibili.lib.blconfig.ConfigManager

/**
 * The network monitor's sampling settings as the config service hands them out: raw strings that
 * may be null, which callers parse.
 */
object ConfigSource {
    /** Per-host and path rates (per mille), a JSON array of [com.galrator.tv.yst.report.api.consume.sample.BizSample]. */
    fun bizSampleConfig(): String? = ConfigManager.config().get("net.biz_sample_rate")

    /** The rate (per mille) of calls that no rule names. */
    fun defaultSampleRate(): String? = ConfigManager.config().get("net.def_sample_rate")
}
