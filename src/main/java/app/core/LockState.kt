/*
 * Three-state lock machine in which each constant's moveTo makes the LockHandle calls needed to go
 * from itself to the target state. A true argument to acquire or release means inclusive and false
 * means exclusive. Moving to the current state makes no call.
 */
package app.core

enum class LockState {
    NO_LOCK {
        override fun moveTo(state: LockState, lock: LockHandle) {
            when (state) {
                INCLUSIVE_LOCK -> lock.acquire(true)
                EXCLUSIVE_LOCK -> lock.acquire(false)
                else -> {}
            }
        }
    },
    INCLUSIVE_LOCK {
        override fun moveTo(state: LockState, lock: LockHandle) {
            when (state) {
                NO_LOCK -> lock.release(true)
                EXCLUSIVE_LOCK -> {
                    // The inclusive hold is released before the exclusive one is taken, so the
                    // lock is briefly held in neither mode.
                    lock.release(true)
                    lock.acquire(false)
                }
                else -> {}
            }
        }
    },
    EXCLUSIVE_LOCK {
        override fun moveTo(state: LockState, lock: LockHandle) {
            when (state) {
                NO_LOCK -> lock.release(false)
                INCLUSIVE_LOCK -> {
                    // A downgrade takes the inclusive hold before dropping the exclusive one, so
                    // the lock is held throughout.
                    lock.acquire(true)
                    lock.release(false)
                }
                else -> {}
            }
        }

    };

    abstract fun moveTo(state: LockState, lock: LockHandle)
}
