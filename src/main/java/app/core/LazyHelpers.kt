/*
 * Wraps an initializer and optional lock in a SettableLazyValue.
 */
package app.core

fun <T> newLazy(lock: Any? = null, initializer: () -> T): SettableLazyValue<T> =
    SettableLazyValue(initializer, lock)
