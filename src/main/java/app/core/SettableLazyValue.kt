/*
 * Lazy value and read-write delegate that runs its initializer at most once under a lock, unless a
 * value is set first, in which case the initializer is dropped unused. The unset state is marked
 * by the DefaultSingleton sentinel, compared by identity. The lock is the given object or else
 * this instance, and lock() exposes it to callers.
 */
package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SettableLazyValue<T>(
        @Volatile private var initializer: (() -> T)?,
        lock: Any? = null
) : ReadWriteProperty<Any?, T>, Lazy<T> {
    @Volatile
    private var _value: Any? = DefaultSingleton
    private val lockImpl = lock ?: this

    fun lock(): Any = lockImpl

    override val value: T
        get() {
            // Double-checked: the volatile read skips locking once a value exists, and the second
            // check inside the lock keeps two threads from both running the initializer.
            if (_value === DefaultSingleton) {
                synchronized(lockImpl) {
                    if (_value === DefaultSingleton) {
                        _value = initializer!!()
                        // Dropping the initializer lets whatever it captured be garbage collected.
                        initializer = null
                    }
                }
            }
            return _value as T
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun isInitialized(): Boolean {
        return _value !== DefaultSingleton
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lockImpl) {
            _value = value
            initializer = null
        }
    }
}
