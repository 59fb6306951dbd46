/*
 * Wraps a value so that consume runs its callback only once per instance, and replicate yields a
 * fresh copy that has not been consumed.
 */
package com.galrator.tv.yst.player.utils

class ConsumableEvent<T : Any>(private val value: T?) {

    private var handled = true

    fun consume(func: (T?) -> Unit) {
        if (handled) {
            handled = false
            func(value)
        }
    }

    fun replicate(): ConsumableEvent<T> {
        return ConsumableEvent(value)
    }
}
