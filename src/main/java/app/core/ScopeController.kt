package app.core

/**
 * Exposes a BlockingMode registry together with a release() operation.
 */
interface ScopeController {
    val registry: BlockingMode
    fun release()
}
