/*
 * Coroutine producer helpers. produceChannel creates a channel, wraps it in a ChannelCoroutine
 * that runs the block with the coroutine itself as its ProducerScope receiver, and returns that
 * coroutine as the ChannelHandle. awaitClose2 suspends such a producer until its channel closes
 * and then runs a cleanup action, so it may only be called inside that block.
 */
package app.core

import kotlin.BuilderInference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for close of the producer channel,
 * invoking an optional [action] afterwards.
 *
 * This function throws IllegalStateException if not invoked from the producer context.
 */
suspend fun ProducerScope<*>.awaitClose2(action: () -> Unit = {}) {
    // The producer scope must be the current Job, so a call from a nested coroutine or from
    // another scope fails with IllegalStateException.
    check(coroutineContext[Job] === this) { "awaitClose() can be invoke only from the producer context" }
    try {
        // Resumes when the close handler fires. If the producer is cancelled, the wait ends with a
        // CancellationException instead.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Because it runs in finally, action executes both after a normal close and after a
        // cancelled wait.
        action()
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
fun <E> CoroutineScope.produceChannel(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit,
): ChannelHandle<E> {
    val channel = CoroutineChannelFactory.create<E>(capacity)
    // Merges this scope's context with context, so elements not overridden by the argument come
    // from the scope.
    val newContext = newCoroutineContext(context)
    val coroutine = ChannelCoroutine(newContext, channel)
    // DEFAULT schedules the block right away, and passing the coroutine as receiver makes it the
    // ProducerScope the block sees.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine
}
