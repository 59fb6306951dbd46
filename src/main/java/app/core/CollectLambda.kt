package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds the coroutine block that runs [transform] on [collector] for one collected [value].
 */
internal fun collectLambda(
    value: Any?,
    transform: suspend (FlowCollector<Any?>, Any?) -> Unit,
    collector: FlowCollector<Any?>
): suspend CoroutineScope.() -> Unit = {
    transform(collector, value)
}
