package app.core

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.BroadcastChannelImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Creates a [BroadcastChannel] with given [capacity].
 *
 * Value of [capacity] has the following meaning:
 * - `0` -- not supported.
 * - [Int.MAX_VALUE] -- not supported.
 * - `-1` -- creates [ConflatedBroadcastChannel].
 * - `-2` -- creates [BroadcastChannelImpl] with the default capacity from [Channel].
 * - other values -- creates [BroadcastChannelImpl] of given size.
 */
fun <E> createBroadcastChannel(capacity: Int): BroadcastChannel<E> = when (capacity) {
    // Rejects 0 and Int.MAX_VALUE; -1 and -2 are special, any other value, including other
    // negatives, goes to BroadcastChannelImpl.
    0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
    Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
    -1 -> ConflatedBroadcastChannel()
    -2 -> BroadcastChannelImpl(Channel.CHANNEL_DEFAULT_CAPACITY)
    else -> BroadcastChannelImpl(capacity)
}
