package app.core

import java.io.Closeable

class LockSession(val threadLock: LockHandle) {
    var state: LockHandle = LockHandle.DEFAULT;

    fun openTransaction(): LockSession2 = TransactionImpl()

    interface LockSession2 : Closeable {
        override fun close()
        val stack: NavStack2
        val process2: NavStack2
    }

    interface NavStack2 : Closeable {
        fun isEmpty(): Boolean
        fun peek(): LockState
        fun push(state: LockState)
        fun pop()
        fun remove(state: LockState)
    }

    inner class TransactionImpl : LockSession2 {

        private val stack2: NavStack2 = LockStateMachine(threadLock)
        private val processLazy: NavStack2 by lazy(LazyThreadSafetyMode.NONE) {
            // Reads state when process2 is first accessed, not when the transaction opens.
            LockStateMachine(state)
        }
        override val process2: NavStack2
            get() = processLazy

        override val stack: NavStack2
            get() = stack2

        /**
         * Makes close idempotent; a second call does nothing.
         */
        private var closed = false
        override fun close() {
            if (closed) return
            closed = true
            try {
                process2.close()
            } finally {
                stack2.close()
            }
        }

    }
}
