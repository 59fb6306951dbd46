/*
 * Fixed-capacity stack pool: release pushes an instance into the next array slot, and acquire pops
 * the most recently released one, returning null when the pool is empty.
 */
package app.core

open class ObjectPool(maxSize: Int) {

    private var size = 0
    private val items: Array<Any?>

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    private operator fun contains(instance: Any?): Boolean {
        var i = 0
        while (i < size) {
            if (items[i] === instance) {
                return true
            }
            i++
        }
        return false
    }

    open fun acquire(): Any? {
        var result: Any? = null
        if (size > 0) {
            val lastPooledIndex = size - 1
            result = items[lastPooledIndex]
            // Clearing the slot removes the pool's reference to the object being handed out.
            items[lastPooledIndex] = null
            size--
        }
        return result
    }

    open fun release(instance: Any?): Boolean {
        // The duplicate check scans by identity, so releasing the same object twice throws
        // IllegalStateException; when the pool is full, release returns false and keeps nothing.
        check(!contains(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
