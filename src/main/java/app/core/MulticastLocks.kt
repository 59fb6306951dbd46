/*
 * Gets a Wi-Fi multicast lock from the application context and wraps it for callers. If creating
 * it throws, the error is logged and UNAVAILABLE is returned, so callers always get a controller.
 */
package app.core

import android.content.Context
import android.net.wifi.WifiManager
import tv.danmaku.android.log.BLog

fun Context.createAndroidMulticastLock(tag: String): MulticastLockController = try {
    val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    wifi.createMulticastLock(tag).let {
        // Not reference counted, so a single release undoes any number of acquires.
        it.setReferenceCounted(false)
        MulticastLockWrapper(it)
    }
} catch (e: Exception) {
    BLog.e("Nirvana", "Create multicast lock failed", e)
    MulticastLockController.UNAVAILABLE
}
