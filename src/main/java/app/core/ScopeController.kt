package app.core

/**
 * Exposes a NavigationState registry together with a release() operation.
 */
interface ScopeController {
    val registry: NavigationState
    fun release()
}
