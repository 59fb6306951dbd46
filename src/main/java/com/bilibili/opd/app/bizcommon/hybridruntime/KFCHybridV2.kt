package com.bilibili.opd.app.bizcommon.hybridruntime

import android.webkit.WebView

/**
 * The hybrid runtime's set-up: each named runtime keeps its configuration; a debug one lets the
 * web views of the process be inspected.
 */
object KFCHybridV2 {
    private val configurations = HashMap<String, Configuration>()

    @JvmStatic
    fun init(name: String, configuration: Configuration) {
        configurations[name] = configuration
        if (configuration.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    @JvmStatic
    fun getConfiguration(name: String): Configuration? = configurations[name]

    class Configuration private constructor() {
        var isDebug = false
            private set

        fun debug(debug: Boolean): Configuration {
            isDebug = debug
            return this
        }

        companion object {
            @JvmStatic
            fun create(): Configuration = Configuration()
        }
    }
}
