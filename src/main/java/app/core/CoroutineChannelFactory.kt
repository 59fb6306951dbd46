package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel

object CoroutineChannelFactory {

    // 0: rendezvous, -1: conflated, Int.MAX_VALUE: unlimited, -2: buffered with the default size
    @JvmStatic
    fun <E> create(capacity: Int): Channel<E> {
        // Any other value becomes a buffer of exactly that capacity; other negatives are refused.
        return when (capacity) {
            0 -> BufferedChannel<E>(Channel.RENDEZVOUS)
            -1 -> ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST)
            Int.MAX_VALUE -> BufferedChannel<E>(Channel.UNLIMITED)
            -2 -> BufferedChannel<E>(Channel.CHANNEL_DEFAULT_CAPACITY)
            else -> BufferedChannel<E>(capacity)
        }
    }
}
