package app.core

/**
 * A lock taken shared (many holders) or exclusive (one holder).
 */
interface LockHandle {
    fun acquire(shared: Boolean)
    fun release(shared: Boolean)
    fun isLocked(withShared: Boolean): Boolean

    companion object {
        /** Locks nothing. */
        val DEFAULT: LockHandle = object : LockHandle {
            override fun acquire(shared: Boolean) {}
            override fun release(shared: Boolean) {}
            override fun isLocked(withShared: Boolean) = false
        }
    }
}
