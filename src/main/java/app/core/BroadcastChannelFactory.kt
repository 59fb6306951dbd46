package app.core

/**
 * Creates a [r31] with given [capacity].
 *
 * Value of [capacity] has the following meaning:
 * - `0` -- not supported.
 * - [Int.MAX_VALUE] -- not supported.
 * - `-1` -- creates [e41].
 * - `-2` -- creates [p31] with the default capacity from [v31].
 * - other values -- creates [p31] of given size.
 */
fun <E> createBroadcastChannel(capacity: Int): r31<E> = when (capacity) {
    // Rejects 0 and Int.MAX_VALUE; -1 and -2 are special, any other value, including other
    // negatives, goes to p31.
    0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
    Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
    -1 -> e41()
    -2 -> p31(v31.e.a())
    else -> p31(capacity)
}
