package com.bilibili.lib.biliid.api

class ApiOptions(enabled: Boolean, skipOptions: Set<String>) {

    val enabled: Boolean
    val skipOptions: Set<String>

    init {
        this.enabled = enabled
        this.skipOptions = skipOptions
    }

    /**
     * The skip set is the builder's own HashSet, not a copy.
     */
    private constructor(builder: Builder) : this(builder.isEnabled(), builder.getSkipOptions())

    class Builder {
        // Defaults are enabled and no skipped options.
        private var enabled: Boolean = true
        private val skipOptions = HashSet<String>()

        fun isEnabled(): Boolean {
            return enabled
        }

        fun getSkipOptions(): Set<String> {
            return skipOptions
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): ApiOptions {
            return ApiOptions(this)
        }
    }
}
