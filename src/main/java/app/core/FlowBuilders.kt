/*
 * Holds builders that run coroutines over channels and flows. produce creates a channel with the
 * given capacity, wraps it in a FlowProduceCoroutine and starts the producer block right away,
 * returning the coroutine as the receiving end. buildFlow returns a Flow whose every collect call
 * runs the block through runBuilder, which starts a ResumeOnCancel coroutine in the caller's
 * context and hands the block the collector.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal fun <T> CoroutineScope.produce(
    context: CoroutineContext,
    capacity: Int,
    @BuilderInference block: suspend ProducerScope<T>.() -> Unit
): ReceiveSendableChannel1<T> {
    val channel = CoroutineChannelFactory.create<T>(capacity)
    val coroutine = FlowProduceCoroutine(newCoroutineContext(context), channel)
    // The coroutine is passed as both receiver and completion, so the block runs with it as its
    // ProducerScope.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)

    return coroutine
}

internal suspend fun <R> runBuilder(@BuilderInference block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ResumeOnCancel(uCont.context, uCont)
        UndispatchedStart.startOrReturn(coroutine, coroutine, block)
    }

internal fun <R> buildFlow(@BuilderInference block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> {
    val flow = object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            runBuilder {
                block(collector)
            }
        }
    }
    return flow
}
