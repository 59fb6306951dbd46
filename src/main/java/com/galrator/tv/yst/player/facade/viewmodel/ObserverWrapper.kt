/*
 * Passes each value on to the wrapped observer. It drops and logs any value equal to the last one
 * passed on. The first value always goes through, even if it is null.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import androidx.lifecycle.Observer
import tv.danmaku.android.log.BLog

class ObserverWrapper<T>(private val observer: Observer<T>): Observer<T> {

    private var lastValue: T? = null
    private var hasValue = false

    override fun onChanged(value: T) {
        if(hasValue && lastValue == value) {
            BLog.e("ObserverWrapper", "ObserverWrapper/onChanged duplicated!")
            return
        }
        lastValue = value
        hasValue = true
        observer.onChanged(value)
    }
}
