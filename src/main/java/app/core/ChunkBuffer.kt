package app.core

/**
 * Collects written bytes into chunks of [chunkSize] and hands each full chunk to [onChunk]
 * (a copy of its bytes, offset, length).
 */
class ChunkBuffer(private val chunkSize: Int, private val onChunk: (ByteArray, Int, Int) -> Unit) {
    private val buffer = ByteArray(chunkSize)
    private var size = 0

    @Synchronized
    fun write(bytes: ByteArray) {
        var offset = 0
        while (offset < bytes.size) {
            val count = minOf(chunkSize - size, bytes.size - offset)
            System.arraycopy(bytes, offset, buffer, size, count)
            size += count
            offset += count
            if (size == chunkSize) {
                onChunk(buffer.copyOf(size), 0, size)
                size = 0
            }
        }
    }
}
