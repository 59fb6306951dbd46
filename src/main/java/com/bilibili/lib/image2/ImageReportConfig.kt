package com.bilibili.lib.image2

/**
 * What the image SDK reports about loads and where the reports go. Default reports nothing.
 */
interface ImageReportConfig {
    fun isReportEnabled(): Boolean = false

    fun isFailReportEnabled(): Boolean = false

    fun isInfoCollectEnabled(): Boolean = false

    fun isMp4PrepareEnabled(): Boolean = false

    fun isPreloadEnabled(): Boolean = false

    /**
     * A load that takes longer (ms) counts as slow.
     */
    fun loadTimeout(): Long = 5000L

    fun report(eventId: String, map: MutableMap<String, String>, create: Boolean, samplerValue: Int) {}

    class Default : ImageReportConfig
}
