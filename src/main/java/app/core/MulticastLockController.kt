package app.core

/**
 * A multicast lock that the renderer and the controller hold while they listen for UPnP discovery.
 */
interface MulticastLockController {
    fun acquire()

    fun release()

    companion object {
        /** Used when no lock can be had: acquire and release do nothing. */
        @JvmField
        val UNAVAILABLE: MulticastLockController = object : MulticastLockController {
            override fun acquire() {}

            override fun release() {}
        }
    }
}
