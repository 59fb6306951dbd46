/*
 * Opens transactions exposing two LockStateMachine stacks, one over threadLock built eagerly and
 * one over state built on first access, so it sees state as set at that moment.
 */
package app.core

import java.io.Closeable

class LockSession(val threadLock: LockHandle) {
    var state: LockHandle = LockHandle.DEFAULT;

    fun openTransaction(): Transaction = TransactionImpl()

    interface Transaction : Closeable {
        override fun close()
        val stack: NavStack
        val process2: NavStack
    }

    interface NavStack : Closeable {
        fun isEmpty(): Boolean
        fun peek(): LockState
        fun push(state: LockState)
        fun pop()
        fun remove(state: LockState)
    }

    inner class TransactionImpl : Transaction {

        private val stack2: NavStack = LockStateMachine(threadLock)
        private val processLazy: NavStack by lazy(LazyThreadSafetyMode.NONE) {
            LockStateMachine(state)
        }
        override val process2: NavStack
            get() = processLazy

        override val stack: NavStack
            get() = stack2

        private var closed = false
        override fun close() {
            // Repeated close calls do nothing.
            if (closed) return
            closed = true
            // Reading process2 here creates that stack if unused; finally closes the thread stack
            // even if that close throws.
            try {
                process2.close()
            } finally {
                stack2.close()
            }
        }

    }
}
