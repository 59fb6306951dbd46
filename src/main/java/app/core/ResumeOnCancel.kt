package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.s

internal class ResumeOnCancel<T>(
    context: CoroutineContext,
    uCont: Continuation<T>,
) : s<T>(context, uCont) {
    /**
     * ChildCancelledException is reported as handled without calling t. Other causes go to t.
     */
    public override fun y(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return t(cause)
    }
}
