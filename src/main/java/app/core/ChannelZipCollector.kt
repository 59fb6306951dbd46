package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs elements from both flows in order and emits transform of each pair.
 */
internal suspend fun <R> CoroutineScope.ZipChannelCollector(
    first: Flow<*>,
    second: Flow<*>,
    transform: suspend (Any?, Any?) -> R,
    collector: FlowCollector<R>
) {

    val channel1 = asChannel(first)
    val channel2 = asChannel(second)
    (channel2 as SendHandle<*>).invokeOnClose(CancelHandler(channel1))
    val iterator2 = channel2.iterator()
    try {
        var cause: Throwable? = null
        try {
            val iterator1 = channel1.iterator()
            while (iterator1.hasNext()) {
                val value1 = iterator1.next()
                // Once the second channel is exhausted, the zip stops and the first channel is
                // cancelled.
                if (!iterator2.hasNext()) {
                    break
                }
                // null values travel through the channels as a marker object
                val transformedValue1 = if (value1 === FlowNulls.NULL) null else value1
                val value2 = iterator2.next()
                val transformedValue2 = if (value2 === FlowNulls.NULL) null else value2
                val value = transform(
                    transformedValue1,
                    transformedValue2
                )
                collector.emit(value)
            }
        } catch (e: Throwable) {
            // The failure is kept so the first channel is cancelled with that cause.
            cause = e
            throw e
        } finally {
            channel1.cancelConsumed(cause)
        }
    } catch (e: CancellationException2) {
        // an aborted flow ends the zip without an error
    } finally {
        // Runs on every exit, so the second channel's producer is always stopped.
        if (!channel2.isClosed()) {
            channel2.cancel(CancellationException2())
        }
    }
}
