package com.vallevan.lib.lifecycle

import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KProperty

class LiveDataInitializer<T>() {

    /**
     * The MutableLiveData is created on the first read, and every later read returns that same
     * instance.
     */
    private val liveDataLazy = lazy { MutableLiveData<T>() }

    private val liveData: MutableLiveData<T>
        get() = liveDataLazy.value

    operator fun getValue(thisRef: Any?, property: KProperty<*>): MutableLiveData<T> {
        return liveData
    }

}
