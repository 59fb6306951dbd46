/*
 * Contract for a service that exposes a name and can be released.
 */
package app.core

interface ServiceLifecycle {
    val name: String

    fun release()
}
