package com.galrator.tv.yst.player.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * T - Event 泛型
 * return ConsumableEvent<T> - 封装完成后的 Event 对象
 */
fun <T : Any> T?.consumedEvent(): ConsumableEvent<T> {
    return ConsumableEvent(this)
}

/**
 * T - ConsumedLiveData 类型
 * @param data: T? - 需要被封装起来的数据
 */
fun <T : Any> ConsumedLiveData<T>.postConsumed(data: T? = null) {
    // postValue can be called from any thread. If it is posted several times before the main
    // thread runs, only the last event is delivered.
    postValue(data.consumedEvent())
}

/**
 * 将 LiveData 中的每个 Event 通过 [ConsumableEvent.replicate] 复制为一个未消费的新 Event
 */
fun <T : Any> LiveData<ConsumableEvent<T>>.replicate(): LiveData<ConsumableEvent<T>> {
    // Each source event is mapped to a new unconsumed copy. Consuming on the source side therefore
    // does not block observers of the returned LiveData.
    return Transformations.map(this) { it.replicate() }
}
