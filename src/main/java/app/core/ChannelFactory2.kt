package app.core

object ChannelFactory2 {

    // 0: rendezvous, -1: conflated, Int.MAX_VALUE: unlimited, -2: buffered with the default size
    @JvmStatic
    fun <E> create(capacity: Int): Channel2<E> {
        // Any other value, including other negatives, becomes a buffer of exactly that capacity.
        return when (capacity) {
            0 -> RendezvousChannel<E>()
            -1 -> ConflatedChannel<E>()
            Int.MAX_VALUE -> UnlimitedChannel<E>()
            -2 -> BufferedChannel<E>(Channel2.FACTORY.bufferSize())
            else -> BufferedChannel<E>(capacity)
        }
    }
}
