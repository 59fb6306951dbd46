/*
 * Keeps a stack of lock states over a LockHandle, with NO_LOCK at the bottom. Each change calls
 * LockState.moveTo from the current top to the new state so the handle follows the stack. Push
 * only accepts strictly higher states, and remove unwinds every entry above its target.
 */
package app.core

import app.core.LockSession.NavStack

/**
 * @suppress
 */
internal class LockStateMachine(private val lock: LockHandle) : NavStack {
    private val stateStack = ArrayList<LockState>(3).apply {
        add(LockState.NO_LOCK)
    }

    override fun close() {
        peek().apply {
            moveTo(LockState.NO_LOCK, lock)
        }
    }

    override fun isEmpty(): Boolean {
        return peek() != LockState.EXCLUSIVE_LOCK && lock.isLocked(false)
    }

    override fun peek(): LockState {
        return stateStack.last()
    }

    override fun push(state: LockState) {
        peek().apply {
            // An equal or lower state is ignored, so the stack stays strictly increasing from
            // bottom to top.
            if (compareTo(state) < 0) {
                moveTo(state, lock)
                stateStack.add(state)
            }
        }
    }

    override fun pop() {
        peek().apply {
            // The bottom NO_LOCK entry is never popped.
            if (this == LockState.NO_LOCK) {
                return
            }
            stateStack.removeAt(stateStack.lastIndex)
            moveTo(peek(), lock)
        }
    }

    override fun remove(state: LockState) {
        var current = peek()
        current.moveTo(state, lock)

        // For a stack [NO_LOCK, X, Y] with Y greater than X, remove(X) moves the handle from Y to
        // X and pops Y, and because X is already on top nothing is added.
        while (current > state) {
            stateStack.removeAt(stateStack.lastIndex)
            current = peek()
        }

        if (current != state) {
            stateStack.add(state)
        }
    }
}
