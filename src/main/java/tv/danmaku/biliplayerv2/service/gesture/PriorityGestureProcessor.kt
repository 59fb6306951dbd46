package tv.danmaku.biliplayerv2.service.gesture

/**
 * Hands a gesture to its callbacks, highest priority first, until one of them takes it (returns true).
 * Callbacks of the same priority hear it in the order they were added.
 */
class PriorityGestureProcessor<T> {
    private class Entry<T>(val callback: T, val priority: Int)

    private val entries = ArrayList<Entry<T>>()

    fun addProcessCallback(callback: T, priority: Int) {
        removeProcessCallback(callback)
        val index = entries.indexOfFirst { it.priority < priority }
        if (index < 0) entries.add(Entry(callback, priority)) else entries.add(index, Entry(callback, priority))
    }

    fun removeProcessCallback(callback: T) {
        entries.removeAll { it.callback == callback }
    }

    /** Returns whether a callback took the gesture. */
    fun process(action: (T) -> Boolean): Boolean {
        for (entry in entries.toList()) {
            if (action(entry.callback)) return true
        }
        return false
    }
}
