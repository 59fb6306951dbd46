/*
 * Close callback that cancels the wrapped channel with CancellationException2 unless it is already
 * closed.
 */
package app.core

internal class CancelHandler(
    private val first: ChannelHandle<*>
) : ((Throwable?) -> Unit) {
    override fun invoke(cause: Throwable?) {
        if (!first.isClosed()) {
            first.cancel(CancellationException2())
        }
    }
}
