package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Runs the outer block in the current scope with the given collector.
private suspend fun <T> CoroutineScope.collectingLambda(collector: FlowCollector<T>, outer: FlowBuilderScope<T>) = outer.block(this,collector)
