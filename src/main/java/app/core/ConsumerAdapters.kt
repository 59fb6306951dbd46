/*
 * Wraps a BizEventListener as a ReportCallback factory; each call of the factory makes a new
 * ConsumerProducer around that same listener.
 */
@file:JvmName("ConsumerAdapters")

package app.core

/**
 * 适配器模式：核心业务接口->SDK 回调对象
 * */
fun createCallbackFactory(consumer: BizEventListener): ReportCallback.CallbackFactory {
    return ReportCallback.CallbackFactory { createCallback(consumer) }
}

private fun createCallback(consumer: BizEventListener): ReportCallback {
    return ConsumerProducer(consumer)
}
