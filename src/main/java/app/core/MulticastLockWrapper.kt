/*
 * Wraps a WifiManager.MulticastLock behind MulticastLockController, forwarding acquire and release
 * and logging any exception from either call instead of passing it to the caller.
 */
package app.core

import android.net.wifi.WifiManager
import tv.danmaku.android.log.BLog

class MulticastLockWrapper(
    private val lock: WifiManager.MulticastLock
) : MulticastLockController {

    override fun acquire() {
        try {
            lock.acquire()
        } catch (e: Exception) {
            BLog.e("Nirvana", "Require multicast lock failed", e)
        }
    }

    override fun release() {
        try {
            lock.release()
        } catch (e: Exception) {
            BLog.e("Nirvana", "Release multicast lock failed", e)
        }
    }
}
