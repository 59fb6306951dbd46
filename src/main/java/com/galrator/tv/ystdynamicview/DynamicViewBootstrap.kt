package com.galrator.tv.ystdynamicview

import android.app.Application
import tv.danmaku.android.log.BLog

/**
 * Starts the dynamic view SDK at application start: the configuration in DynamicViewInitializer's [init].
 */
class DynamicViewBootstrap {
    fun bootInProcess(app: Application, processName: String) {
        BLog.i("DynamicView-init", "boot in $processName")
        init()
    }
}
