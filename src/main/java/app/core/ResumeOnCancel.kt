package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.internal.ScopeCoroutine

internal class ResumeOnCancel<T>(
    context: CoroutineContext,
    uCont: Continuation<T>,
) : ScopeCoroutine<T>(context, uCont) {
    /**
     * ChildCancelledException is reported as handled without calling cancelImpl. Other causes go to cancelImpl.
     */
    public override fun childCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelImpl(cause)
    }
}
