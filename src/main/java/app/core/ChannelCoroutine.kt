/*
 * Builds a coroutine that is also the send channel for a producer block. Normal completion closes
 * the inner channel, and cancellation closes it with the cause.
 */
package app.core

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : BaseChannelCoroutine<E>(parentContext, channel, true), ProducerScope<E> {

    override fun onCompleted(value: Unit) {
        innerChannel.close()
    }

    override val channel: SendableChannel<E>
        get() {
            onChannelAccess()
            return this
        }

    override val isActive: Boolean
        get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // When closeWith returns false and no parent handled the cause, the exception goes to the
        // context's exception handling so that it is not lost.
        if (!innerChannel.closeWith(cause) && !handled)
            handleCoroutineException(context, cause)
    }
}
