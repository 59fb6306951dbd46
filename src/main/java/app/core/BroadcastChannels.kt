/*
 * Creates a broadcast channel that is fed by a producer coroutine running block in this scope. The
 * caller gets the coroutine back, and subscribers read from it as the channel. The given context
 * is merged with the scope's context. An optional completion handler is attached, and then the
 * coroutine is started in the chosen start mode.
 */
package app.core

import kotlin.BuilderInference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext

fun <E> CoroutineScope.broadcast(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 1,
    start: CoroutineStart = CoroutineStart.LAZY,
    onCompletion: ((Throwable?) -> Unit)? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): BroadcastChannel<E> {
    val newContext = newCoroutineContext(context)
    // Capacity defaults to 1, and the channel is made before the coroutine so that both coroutine
    // kinds share it.
    val channel = BroadcastChannel<E>(capacity)
    // A lazy start builds a lazy broadcast coroutine that runs block only when first started; otherwise the
    // coroutine begins active.
    val coroutine: BroadcastCoroutine<E> = if (start.isLazy)
        LazyBroadcastCoroutine<E>(newContext, channel, block) else
        BroadcastCoroutine<E>(newContext, channel, true)
    // The handler is attached before the start, so it gets the coroutine's final exception, or
    // null.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
