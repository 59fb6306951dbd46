package app.core

import com.bilibili.lib.okdownloader.internal.spec.BlockSpec
import com.bilibili.lib.okdownloader.internal.spec.MultiSpec
import java.io.File
import java.io.FileOutputStream

/** Cuts a MultiSpec into blocks fetched side by side, and joins the fetched blocks again. */
object BlockSplitter {
    private const val MIN_BLOCK_SIZE = 1024L * 1024
    private const val MAX_BLOCKS = 4

    /**
     * Blocks of near equal size covering the content length, one a MiB up to [MAX_BLOCKS]; none
     * when the length is unknown.
     */
    @JvmStatic
    fun split(spec: MultiSpec): List<BlockSpec> {
        val length = spec.contentLength
        if (length <= 0) return emptyList()
        val count = (length / MIN_BLOCK_SIZE).coerceIn(1, MAX_BLOCKS.toLong()).toInt()
        val size = (length + count - 1) / count
        return (0 until count).map { index ->
            val start = index * size
            BlockSpec(spec, index, start, minOf(size, length - start))
        }
    }

    /**
     * Appends the target files of the blocks after the first to [target] (which already holds the
     * first block), in order. False when one is missing or can't be written.
     */
    @JvmStatic
    fun merge(blocks: List<BlockSpec>, target: File): Boolean {
        return try {
            FileOutputStream(target, true).use { out ->
                for (block in blocks.drop(1)) {
                    val file = block.targetFile
                    if (!file.exists()) return false
                    file.inputStream().use { it.copyTo(out) }
                }
            }
            true
        } catch (e: Exception) {
            DownloaderLog.get().warn("BlockSplitter", "merge failed: $e", null)
            false
        }
    }
}
