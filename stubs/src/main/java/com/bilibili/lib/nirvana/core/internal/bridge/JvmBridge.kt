// Stand-in for the cast engine's JVM bridge (com.bilibili.lib.nirvana.core.internal.bridge): the native
// UPnP/DLNA engine is a device that can't run here; its log filter is kept for whoever asks.
package com.bilibili.lib.nirvana.core.internal.bridge

object JvmBridge {

    @Volatile
    private var filter: Int = 0

    @JvmStatic
    fun setLogFilter(filter: Int) {
        this.filter = filter
    }

    @JvmStatic
    fun getLogFilter(): Int = filter
}
