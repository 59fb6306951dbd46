/*
 * A channel-based flow that collects each inner flow of the outer flow in its own coroutine, with
 * at most concurrency of them running at once. collectFlow takes a semaphore permit before
 * launching each inner collection and gives it back in finally. While the limit is reached,
 * collection of the outer flow suspends. All inner flows emit through one ItemCollector bound to
 * the producer scope, so their items interleave.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class ConcurrentFlow<T>(
    private val flow: Flow<Flow<T>>,
    private val concurrency: Int,
    context: CoroutineContext = EmptyCoroutineContext,
    // -2 selects a buffered channel with the default size
    capacity: Int = -2
) : ChannelFlow<T>(context, capacity) {

    override fun describeParams(): String {
        return "concurrency=${concurrency}, "
    }

    override suspend fun collectFlow(scope: ProducerScope<T>) {
        val semaphore = Semaphore(concurrency)
        val collector = ItemCollector(scope)
        val job = coroutineContext[Job]
        flow.collect { value ->
            job?.ensureActive()
            semaphore.acquire()
            scope.launch {
                try {
                    value.collect(collector)
                } finally {
                    // Released even when the inner flow fails or is cancelled; otherwise the
                    // permit would be lost and later inner flows could wait forever.
                    semaphore.release()
                }
            }
        }
    }

    /**
     * The copy keeps the same outer flow and concurrency limit and changes only the context and
     * capacity.
     */
    override fun copyWith(context: CoroutineContext, capacity: Int): ChannelFlow<T> {
        return ConcurrentFlow(flow, concurrency, context, capacity)
    }

    override fun produce(scope: CoroutineScope): ChannelHandle<T> {
        return FlowBuilders.produce(scope, context, capacity, collectBlock())
    }
}
