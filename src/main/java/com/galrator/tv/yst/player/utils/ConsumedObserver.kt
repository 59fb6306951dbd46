/*
 * Passes each event's value to the callback on its first consume and ignores null events.
 */
package com.galrator.tv.yst.player.utils

import androidx.lifecycle.Observer

class ConsumedObserver<T : Any>(private val func: (T?) -> Unit) : Observer<ConsumableEvent<T>> {

    override fun onChanged(value: ConsumableEvent<T>?) {
        value?.consume(func)
    }
}
