/*
 * MutableLiveData that carries ConsumableEvent wrappers, so each posted value is handled once.
 */
package com.galrator.tv.yst.player.utils

import androidx.lifecycle.MutableLiveData

class ConsumedLiveData<T : Any> : MutableLiveData<ConsumableEvent<T>>()
