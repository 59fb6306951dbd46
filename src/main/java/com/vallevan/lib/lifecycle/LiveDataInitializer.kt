package com.vallevan.lib.lifecycle

import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KProperty

/**
 * T is the live data type the property declares, e.g. MutableLiveData<Result<X>>.
 */
class LiveDataInitializer<T : MutableLiveData<*>>() {

    /**
     * The MutableLiveData is created on the first read, and every later read returns that same
     * instance.
     */
    private val liveDataLazy = lazy { MutableLiveData<Any?>() }

    private val liveData: MutableLiveData<Any?>
        get() = liveDataLazy.value

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return liveData as T
    }

}
