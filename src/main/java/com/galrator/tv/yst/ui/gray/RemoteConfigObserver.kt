package com.galrator.tv.yst.ui.gray

/**
 * Hears from AppConfigManager once the remote config has been applied at start.
 */
interface RemoteConfigObserver {
    fun onFinish()
}
