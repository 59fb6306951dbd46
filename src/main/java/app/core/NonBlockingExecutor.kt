/*
 * Scope controller fixed to non-blocking mode whose release does nothing.
 */
package app.core

/**
 * 非阻塞执行器
 */
object NonBlockingExecutor : ScopeController {
    override val registry: BlockingMode = BlockingMode.NON_BLOCKING
    override fun release() {
        // no-op
    }

}
