package com.bilibili.lib.neuron.api

/**
 * How the reporter runs: debug logging, release build, its settings, and the upload pacing (send
 * interval in seconds, batch sizes, and the congestion level past which pacing stops easing).
 */
class NeuronConfig private constructor(builder: Builder) {
    @JvmField
    val debug: Boolean = builder.debug
    @JvmField
    val release: Boolean = builder.release
    @JvmField
    val settings: Map<String, String> = builder.settings
    val enabled: Boolean = true
    val baseIntervalSec: Int = 5
    val maxIntervalSec: Int = 60
    val initialBatchSize: Int = 20
    val targetBatchSize: Int = 50
    val ceilingBatchSize: Int = 100
    val congestionThreshold: Int = 3

    class Builder {
        internal var debug = false
        internal var release = true
        internal var settings: Map<String, String> = emptyMap()

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun release(release: Boolean) = apply { this.release = release }

        fun settings(settings: Map<String, String>) = apply { this.settings = settings }

        fun build() = NeuronConfig(this)
    }
}
