/*
 * Keeps a key-value map in memory and mirrors it into a memory-mapped file as an append log of
 * encoded pairs that starts at offset 28, after a header described by meta. Every public operation
 * opens a transaction from sessionManager and goes through runLocked, which raises lockState one
 * step at a time and passes any IOException to the operation's lambda instead of throwing it.
 * Reads and commits then call reloadIfChanged to pick up changes written to the file elsewhere
 * when multiProcess is set. Writes either append records after buffer.position or rewrite the
 * whole body through rebuild once superseded records pile up. Instances are shared per File
 * through obtain, so all callers of one file use one map, one buffer and one lock.
 */
package app.core

import app.core.LockSession.Transaction
import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.MappedBuffer
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.asKvEditor
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.BooleanArrayWriter
import com.bilibili.lib.blkv.internal.BooleanWriter
import com.bilibili.lib.blkv.internal.ByteArrayWriter
import com.bilibili.lib.blkv.internal.ByteWriter
import com.bilibili.lib.blkv.internal.CharArrayWriter
import com.bilibili.lib.blkv.internal.CharWriter
import com.bilibili.lib.blkv.internal.DoubleArrayWriter
import com.bilibili.lib.blkv.internal.DoubleWriter
import com.bilibili.lib.blkv.internal.FloatArrayWriter
import com.bilibili.lib.blkv.internal.FloatWriter
import com.bilibili.lib.blkv.internal.IntArrayWriter
import com.bilibili.lib.blkv.internal.IntWriter
import com.bilibili.lib.blkv.internal.KvValueCodec
import com.bilibili.lib.blkv.internal.LongArrayWriter
import com.bilibili.lib.blkv.internal.LongWriter
import com.bilibili.lib.blkv.internal.MapWriter
import com.bilibili.lib.blkv.internal.ObjectArrayWriter
import com.bilibili.lib.blkv.internal.SetWriter
import com.bilibili.lib.blkv.internal.ShortArrayWriter
import com.bilibili.lib.blkv.internal.ShortWriter
import com.bilibili.lib.blkv.internal.StringArrayWriter
import com.bilibili.lib.blkv.internal.StringWriter
import com.bilibili.lib.blkv.internal.initialFileSize
import com.bilibili.lib.blkv.internal.utf8Size
import com.bilibili.lib.blkv.openMapFile
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Implements both the single-key RawKV calls and the batched commitSync/commitAsync calls over the
 * same map, buffer and meta, so every path must leave buffer.position at the end of the written
 * records for the next append.
 */
internal class KvStore(
    private val file: File,
    private val multiProcess: Boolean,
    private val initSize: Int
) : RawKV, Batchable {

    companion object {
        /**
         * Holds weak references, so an instance that nobody else references can be collected and a
         * later obtain for the same File builds a fresh one that reopens the file.
         */
        private val cacheMap = HashMap<File, WeakReference<KvStore>>()

        /**
         * Synchronized on the companion so two threads asking for the same File at once get one
         * instance; when a live instance exists, the multiProcess and initSize passed by later
         * callers are ignored.
         */
        @Synchronized
        fun obtain(file: File, multiProcess: Boolean, initSize: Int): KvStore {
            return cacheMap[file]?.get() ?: KvStore(file, multiProcess, initSize).also {
                cacheMap[file] = WeakReference(it)
            }
        }
    }

    /**
     * Every operation opens its transaction here, and runLocked uses that transaction for each
     * step it takes.
     */
    private val sessionManager = LockSession(ReentrantReadWriteLock().asLockLike())

    // -1 once closed, 0 before the file is opened, raised step by step by runLocked() up to 3
    private var lockState = 0

    /**
     * These three are set together by openFile when lockState moves from 0 to 1, so they must not
     * be read before runLocked has raised the state past 0.
     */
    private lateinit var mapFile: MapFile
    private lateinit var buffer: MappedBuffer
    private lateinit var meta: MetaInfo

    /**
     * In-memory view of the file: the last decoded or written value for each key. A key removed
     * with a null value stays here until rebuild drops it.
     */
    private val map = HashMap<String, LazyValue>()
    /**
     * Counts records in the file that a later record for the same key has superseded;
     * shouldCompact compares it with map.size, and rebuild resets it to 0.
     */
    private var wasted = 0

    /**
     * Grows the mapping to at least size bytes by doubling, then sets the limit to size. For
     * example, capacity 4096 and size 10000 go to 8192, then 16384, so 12288 bytes are allocated
     * after the old end before remapping.
     */
    private fun ensureCapacity(size: Int) {
        // Sizes below 28 or above 536870911 throw IOException instead of mapping, which also stops
        // the doubling loop from running on an unbounded request.
        if (28 <= size && 536870911 >= size) {
            val capacity = buffer.capacity
            if (capacity < size) {
                var newCapacity = capacity * 2
                while (newCapacity < size) {
                    newCapacity *= 2
                }
                // Ensure the file size is big enough before I/O
                mapFile.allocate(capacity, newCapacity - capacity)
                // remapBuffer carries over the position and limit, so an append in progress
                // continues at the same offset in the larger mapping.
                remapBuffer(newCapacity)
                // Update the capacity
                meta.size = newCapacity
            }
            // Update the limit
            buffer.limit = size
        } else {
            throw IOException("Size overflow: $size")
        }
    }

    /**
     * Moves both position and limit to meta.limit, the end of the records already in the file, so
     * the next append in putValue writes right after them without decoding any entries.
     */
    private fun syncHeader(t: Transaction) {
        buffer.position = meta.limit
        buffer.limit = meta.limit
    }

    /**
     * Opens and maps the file, growing it first if it is shorter than the minimum capacity, then
     * either adopts the header it finds or builds a new one through buildMeta when parseMeta
     * returns null.
     */
    private fun openFile(t: Transaction) {
        val newFile = openMapFile(file, preCreateEmptyFile = false)
        // The lock state is installed before the file is sized or mapped, so the process2 call
        // below and every later transaction step use this file's lock.
        sessionManager.state = fileLockOf(newFile, multiProcess)
        t.process2.remove(LockState.EXCLUSIVE_LOCK)
        var size = newFile.length()
        // A new or truncated file is first given initialFileSize(initSize) bytes, so the mapping
        // below always covers at least the minimum capacity.
        if (size < MappedBuffer.minCapacity()) {
            size = initialFileSize(initSize)
            newFile.allocate(0, size)
        }
        this.buffer = newFile.map(0, size)
        val newMeta = BlkvMetaCodec.run { buffer.parseMeta() }
        if (newMeta != null) {
            // The header's recorded size is brought back in line with the real mapping, so later
            // capacity checks in reloadIfChanged do not remap needlessly.
            if (newMeta.size != this.buffer.capacity) {
                newMeta.size = this.buffer.capacity
                // Write the capacity into the header
                buffer.writeIntAt(20, buffer.capacity)
            }
            this.meta = newMeta
            this.mapFile = newFile
        } else {
            this.meta = BlkvMetaCodec.run { buffer.buildMeta() }
            this.mapFile = newFile
        }
    }

    /**
     * Decodes every record from the current position to the limit into map with the reader that
     * the header's protocol selects; when a key appears more than once the last record wins, and
     * each overwrite adds one to wasted.
     */
    private fun loadEntries(newMeta: MetaInfo): Boolean {
        return try {
            // Copies the remaining bytes out of the mapping first, so decoding works on a plain
            // array and leaves buffer.position at the limit.
            val bytes = ByteArray(buffer.remaining)
            buffer.readFully(bytes)
            val reader = bytes.asKvEditor()
            val decodeEntry = newMeta.protocol.reader
            while (reader.hasRemaining()) {
                val kv = decodeEntry(reader)
                if (map.put(kv.first, kv.second) != null) {
                    wasted++
                }
            }
            true
        } catch (e: IllegalArgumentException) {
            KvValueCodec.tag.error(e, "File '${file.name}' destroyed, try rebuilt")
            false
        } catch (e: IndexOutOfBoundsException) {
            KvValueCodec.tag.error(e, "File '${file.name}' destroyed, try rebuilt")
            false
        }
    }

    /**
     * Returns true only when the file must be rewritten from the map: its header cannot be parsed
     * or its records fail to decode. Returns false when nothing was reloaded or the reload went
     * through.
     */
    private fun reloadIfChanged(t: Transaction, allowShared: Boolean): Boolean {
        if (!multiProcess) {
            // No need to reload in single-process mode
            return false
        }

        // Compares the header with the mapping first under the lighter lock, and takes the
        // exclusive one only when they differ; the check is repeated after it because the file can
        // change between the two locks.
        t.stack.push(LockState.INCLUSIVE_LOCK)
        if (t.process2.isEmpty()) {
            return false
        }

        if (!meta.differsFromBuffer(buffer)) {
            // Up-to-date
            return false
        }

        // Out-of-date, then acquire exclusive lock to load changes
        t.stack.push(LockState.EXCLUSIVE_LOCK)
        if (t.process2.isEmpty()) {
            return false
        }

        if (!meta.differsFromBuffer(buffer)) {
            // Up-to-date
            return false
        }

        t.process2.push(LockState.INCLUSIVE_LOCK)

        // A header that cannot be parsed returns true before meta or the buffer is touched, so the
        // caller rebuilds from what is in memory.
        val newMeta = BlkvMetaCodec.run { buffer.parseMeta() } ?: return true

        val oldBuffer = buffer
        // When the size in the header differs from the mapping, the buffer is remapped to the new
        // size so that records beyond the old end can be read.
        val capacityChanged = newMeta.size != oldBuffer.capacity
        if (capacityChanged) {
            buffer = oldBuffer.remap(newMeta.size)
        }
        buffer.limit = newMeta.limit

        var changed = false
        // With allowShared false only the header and mapping are refreshed; entries are left for a
        // later full load, as putValue does when lockState is 3.
        if (allowShared) {
            // A freshness change means the whole body may differ, so the map is emptied and
            // decoding starts again at 28; otherwise decoding resumes at the old position and
            // reads only the records appended since.
            if (newMeta.isFreshnessChanged(meta)) {
                map.clear()
                wasted = 0
                buffer.position = 28
            } else if (capacityChanged) {
                buffer.position = oldBuffer.position
            }
            if (!loadEntries(newMeta)) {
                changed = true
            }
        }
        meta = newMeta
        return changed
    }

    /**
     * Rewrites the body from offset 28 with one record per live key, then drops wasted to 0 and
     * writes the header with true, the same flag writeAll passes when clearing.
     */
    private fun rebuild() {
        // Sized before null values are dropped, so the space can be a little larger than the
        // records actually written.
        ensureCapacity(KvValueCodec.sizeOfKvPairs(map) + 28)
        buffer.position = 28
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Keys whose value is null are removed from the map here and never written, which is
            // how removals finally leave the file.
            if (entry.value.getValue() == null) {
                iterator.remove()
            } else {
                writeKvPair(buffer, entry.key, entry.value)
            }
        }
        buffer.limit = buffer.position
        wasted = 0
        meta.limit = buffer.position
        meta.writeTo(buffer, true)
    }

    /**
     * Keeps position and limit across the remap, because callers resume writing at the same
     * offset.
     */
    private fun remapBuffer(capacity: Int) {
        val newBuffer = buffer.remap(capacity)
        newBuffer.limit = buffer.limit
        newBuffer.position = buffer.position
        buffer = newBuffer
    }

    /**
     * Writes one key: it updates the in-memory map, then either appends one record (key string,
     * varint size, then writer's bytes) or rebuilds the body. It returns false if the file could
     * not be brought into sync or written, even though the map already holds the new value.
     */
    private fun putValue(key: String, value: Any?, size: Int, writer: (KvEditor) -> Unit): Boolean {
        val t = sessionManager.openTransaction()
        return runLocked(2, t) { t, e ->
            try {
                var error = e
                val lazyValue = LazyValue.create(value)
                t.stack.remove(LockState.EXCLUSIVE_LOCK)

                // State 2 means openFile and syncHeader ran, but the map was cleared and no
                // entries were loaded, so only appends are possible without a full reload.
                val shared = lockState == 2
                var changed = false
                if (error == null) {
                    try {
                        t.process2.remove(LockState.EXCLUSIVE_LOCK)
                        changed = reloadIfChanged(t, !shared)
                        if (shared) {
                            if (changed) {
                                // In shared mode a changed file cannot be appended to without
                                // knowing its entries, so the store is raised to state 3, which
                                // reloads and compacts. An IOException from that step is rethrown
                                // to the catch below.
                                runLocked(3, t) { _, e ->
                                    if (e != null) {
                                        throw e
                                    }
                                }
                            } else {
                                // Continues appending at the end of the existing records.
                                buffer.position = buffer.limit
                            }
                            changed = false
                        }
                    } catch (e: IOException) {
                        error = e
                        KvValueCodec.tag.error(e, "IO failed")
                    }
                } else {
                    KvValueCodec.tag.error(error, "IO failed")
                }
                // The map is updated before any I/O result is checked, so readers in this process
                // see the new value even when the write below is skipped.
                val previous = map.put(key, lazyValue)

                if (previous != null) {
                    // Uses ==, which compares Strings and boxed numbers by value but arrays by
                    // identity; putting a new array with equal contents is therefore written
                    // again.
                    if (previous.getValue() == value) {
                        // Quick return if nothing to do
                        return@runLocked true
                    }
                }

                if (error != null) {
                    // Out of sync, so skip writing to the file
                    return@runLocked false
                }

                try {
                    // Appends unless the reload asked for a rewrite or one more superseded record
                    // would tip shouldCompact; in shared mode it always appends, because changed
                    // was already cleared.
                    if (shared || (!changed && !shouldCompact(if (previous == null) 0 else 1))) {
                        val keySize = key.utf8Size
                        // Worked case: key "ab" with an Int value of size 5 needs 2 +
                        // varintSize(2) + 5 + varintSize(5) bytes past the current position.
                        val totalDataSize = keySize + KvValueCodec.varintSize(keySize) +
                            (size + KvValueCodec.varintSize(size))
                        ensureCapacity(totalDataSize + buffer.position)
                        val _buffer = buffer
                        _buffer.writeString(key)
                        _buffer.writeVariantInt(size)
                        writer(_buffer)
                        // The header is written after the record, so a reader that compares
                        // headers only sees the new limit once the bytes are in place.
                        meta.limit = buffer.position
                        meta.writeTo(buffer, false)
                        wasted += if (previous == null) 0 else 1
                    } else {
                        rebuild()
                    }
                } catch (e: IOException) {
                    KvValueCodec.tag.error(e, "IO failed")
                    return@runLocked false
                }
                true
            } finally {
                t.closeWithWarn()
            }
        }
    }

    /**
     * Compaction is due when superseded records would exceed twice the live key count: with 10
     * keys and wasted 20, one more overwrite gives 21 > 20.
     */
    private fun shouldCompact(extraSize: Int): Boolean {
        return wasted + extraSize > map.size * 2
    }

    /**
     * Runs when the store reaches state 3: it reloads entries from the file (or rebuilds if the
     * header cannot be parsed) and rebuilds if decoding fails or too many records are superseded.
     * It then halves an oversized mapping.
     */
    private fun maybeCompact(t: Transaction) {
        t.process2.push(LockState.EXCLUSIVE_LOCK)

        var needRebuild = false
        if (multiProcess) {
            val meta = BlkvMetaCodec.run { buffer.parseMeta() }
            if (meta == null) {
                needRebuild = true
            } else {
                this.meta = meta
            }
        }

        if (needRebuild) {
            rebuild()
        } else {
            // The map was cleared just before this call in runLocked, so this full load from 28
            // restores every entry.
            buffer.position = 28
            buffer.limit = meta.limit
            if (!loadEntries(meta) || shouldCompact(0)) {
                rebuild()
            }
        }

        // Shrinks only large mappings that are at most a quarter full: with 65536 bytes and limit
        // 16000, 64000 <= 65536, so the mapping is halved to 32768, provided 65536 is at least
        // four times the minimum capacity.
        if (buffer.capacity >= MappedBuffer.minCapacity() * 4 &&
            buffer.limit * 4 <= buffer.capacity
        ) {
            val newCapacity = buffer.capacity / 2
            remapBuffer(newCapacity)
            meta.size = newCapacity
            meta.writeTo(buffer, false)
        }
    }

    /**
     * Empties the map and rewrites the body with no records; when locking fails, only the
     * in-memory map is cleared and the error is logged.
     */
    override fun clear() {
        val t = sessionManager.openTransaction()
        runLocked(3, t) { t, e ->
            try {
                var error = e
                t.stack.remove(LockState.EXCLUSIVE_LOCK)
                if (error == null) {
                    try {
                        t.process2.remove(LockState.EXCLUSIVE_LOCK)
                    } catch (e: IOException) {
                        error = e
                    }
                }
                map.clear()
                if (error != null) {
                    KvValueCodec.tag.error(error, "IO failed.")
                } else {
                    rebuild()
                }
            } finally {
                t.closeWithWarn()
            }
        }
    }

    /**
     * Moves lockState to -1 so every later runLocked that needs a higher state fails with "Closed"
     * and passes that failure to its lambda.
     */
    override fun close() {
        val t = sessionManager.openTransaction()
        runLocked(-1, t) { t, _ ->
            try {
                // Skips closing when no lock is held or openFile never ran, since mapFile and
                // buffer are only set there.
                if (t.stack.peek() != LockState.NO_LOCK && this::mapFile.isInitialized) {
                    mapFile.closeQuietly()
                    buffer.closeQuietly()
                }
            } finally {
                t.closeWithWarn()
            }
        }
    }

    /**
     * Brings lockState up to state before running fn. 0 opens the file; 1 syncs the header only
     * when the target is 2; 2 clears the map and compacts only when the target is 3. From 0, a
     * target of 3 therefore opens, then clears and compacts, and ends at 3.
     */
    private fun <R> runLocked(state: Int, t: Transaction, fn: (t: Transaction, e: IOException?) -> R): R {
        var failure: IOException? = null
        try {
            if (lockState != state) {
                t.stack.remove(LockState.EXCLUSIVE_LOCK)
                // The state is checked again after the first transaction step, which may return
                // without any state change.
                if (lockState == state) {
                    t.stack.pop()
                } else if (state == -1) {
                    lockState = -1
                } else {
                    // Raise the state step by step until the requested one is reached
                    while (lockState < state) {
                        // A closed store never reopens: the request fails with "Closed" instead of
                        // calling openFile again.
                        if (lockState == -1) {
                            t.stack.pop()
                            throw IOException("Closed")
                        }
                        when (lockState) {
                            0 -> {
                                openFile(t)
                            }
                            1 -> {
                                if (state == 2) {
                                    syncHeader(t)
                                }
                            }
                            2 -> {
                                map.clear()
                                wasted = 0
                                if (state == 3) {
                                    maybeCompact(t)
                                }
                            }
                        }
                        lockState++
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught and passed on; fn always runs, so each caller decides
            // whether to log, skip the write or rethrow.
            failure = e
        }
        return fn(t, failure)
    }

    /**
     * Runs fn at state 3 after merging in changes written to the file elsewhere; a failed reload
     * is only logged as a warning, and fn still reads the current map.
     */
    private fun <T> readLocked(fn: () -> T): T {
        val t = sessionManager.openTransaction()
        return runLocked(3, t) { t, e ->
            try {
                var error = e
                if (error == null) {
                    try {
                        reloadIfChanged(t, allowShared = true)
                    } catch (ex: IOException) {
                        error = ex
                    }
                }
                if (error != null) {
                    KvValueCodec.tag.warnWithLazy(error) { "IO failed when sync." }
                }
                t.stack.push(LockState.INCLUSIVE_LOCK)
                fn()
            } finally {
                t.closeWithWarn()
            }
        }
    }

    /**
     * A null from fn, whether from a missing key or a value of another type, becomes defVal.
     */
    private inline fun <T> readLocked(defVal: T, crossinline fn: () -> T?): T {
        return readLocked { fn() ?: defVal }
    }

    /**
     * The as? T cast is unchecked because of type erasure, so it can hand back a value of a
     * different type than the caller expects.
     */
    override operator fun <T> get(key: String, defVal: T): T {
        return readLocked { map[key]?.getValue() as? T ?: defVal }
    }

    override fun getAll(): Map<String, Any?> = readLocked {
        val result = HashMap<String, Any?>(map.size)
        for (entry in map) {
            result[entry.key] = entry.value.getValue()
        }
        result
    }

    /**
     * Each typed getter returns defVal when the key is missing or holds another type, so an Int
     * stored under a key makes getString return its defVal.
     */
    override fun getArray(key: String, defVal: Array<Any>): Array<Any> {
        return readLocked(defVal) { map[key]?.getValue() as? Array<Any> }
    }

    override fun getBoolean(key: String, defVal: Boolean): Boolean {
        return readLocked(defVal) { map[key]?.getValue() as? Boolean }
    }

    override fun getBooleans(key: String, defVal: BooleanArray): BooleanArray {
        return readLocked(defVal) { map[key]?.getValue() as? BooleanArray }
    }

    override fun getByte(key: String, defVal: Byte): Byte {
        return readLocked(defVal) { map[key]?.getValue() as? Byte }
    }

    override fun getBytes(key: String, defVal: ByteArray): ByteArray {
        return readLocked(defVal) { map[key]?.getValue() as? ByteArray }
    }

    override fun getChar(key: String, defVal: Char): Char {
        return readLocked(defVal) { map[key]?.getValue() as? Char }
    }

    override fun getChars(key: String, defVal: CharArray): CharArray {
        return readLocked(defVal) { map[key]?.getValue() as? CharArray }
    }

    override fun getDouble(key: String, defVal: Double): Double {
        return readLocked(defVal) { map[key]?.getValue() as? Double }
    }

    override fun getDoubles(key: String, defVal: DoubleArray): DoubleArray {
        return readLocked(defVal) { map[key]?.getValue() as? DoubleArray }
    }

    override fun getFloat(key: String, defVal: Float): Float {
        return readLocked(defVal) { map[key]?.getValue() as? Float }
    }

    override fun getFloats(key: String, defVal: FloatArray): FloatArray {
        return readLocked(defVal) { map[key]?.getValue() as? FloatArray }
    }

    override fun getInt(key: String, defVal: Int): Int {
        return readLocked(defVal) { map[key]?.getValue() as? Int }
    }

    override fun getInts(key: String, defVal: IntArray): IntArray {
        return readLocked(defVal) { map[key]?.getValue() as? IntArray }
    }

    override fun getLong(key: String, defVal: Long): Long {
        return readLocked(defVal) { map[key]?.getValue() as? Long }
    }

    override fun getLongs(key: String, defVal: LongArray): LongArray {
        return readLocked(defVal) { map[key]?.getValue() as? LongArray }
    }

    override fun getMap(key: String, defVal: Map<*, *>): Map<*, *> {
        return readLocked(defVal) { map[key]?.getValue() as? Map<*, *> }
    }

    override fun getSet(key: String, defVal: Set<*>): Set<*> {
        return readLocked(defVal) { map[key]?.getValue() as? Set<*> }
    }

    override fun getShort(key: String, defVal: Short): Short {
        return readLocked(defVal) { map[key]?.getValue() as? Short }
    }

    override fun getShorts(key: String, defVal: ShortArray): ShortArray {
        return readLocked(defVal) { map[key]?.getValue() as? ShortArray }
    }

    override fun getString(key: String, defVal: String): String {
        return readLocked(defVal) { map[key]?.getValue() as? String }
    }

    override fun getStrings(key: String, defVal: Array<String>): Array<String> {
        return readLocked(defVal) { map[key]?.getValue() as? Array<String> }
    }

    override fun putArray(key: String, value: Array<Any>): Boolean {
        return putValue(key, value, KvValueCodec.objectArraySize(value), ObjectArrayWriter(value))
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        // Scalar sizes are one leading byte plus the payload, so a Boolean is 2 bytes and an Int
        // is 5.
        return putValue(key, value, Byte.SIZE_BYTES + Byte.SIZE_BYTES, BooleanWriter(value))
    }

    override fun putBooleans(key: String, value: BooleanArray): Boolean {
        // Array sizes are the varint of the element count, one byte, then the elements: a
        // BooleanArray of 3 needs varintSize(3) + 1 + 3 bytes.
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Byte.SIZE_BYTES * value.size,
            BooleanArrayWriter(value)
        )
    }

    override fun putByte(key: String, value: Byte): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Byte.SIZE_BYTES, ByteWriter(value))
    }

    override fun putBytes(key: String, value: ByteArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Byte.SIZE_BYTES * value.size,
            ByteArrayWriter(value)
        )
    }

    override fun putChar(key: String, value: Char): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Char.SIZE_BYTES, CharWriter(value))
    }

    override fun putChars(key: String, value: CharArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Char.SIZE_BYTES * value.size,
            CharArrayWriter(value)
        )
    }

    override fun putDouble(key: String, value: Double): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Double.SIZE_BYTES, DoubleWriter(value))
    }

    override fun putDoubles(key: String, value: DoubleArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Double.SIZE_BYTES * value.size,
            DoubleArrayWriter(value)
        )
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Float.SIZE_BYTES, FloatWriter(value))
    }

    override fun putFloats(key: String, value: FloatArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Float.SIZE_BYTES * value.size,
            FloatArrayWriter(value)
        )
    }

    override fun putInt(key: String, value: Int): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Int.SIZE_BYTES, IntWriter(value))
    }

    override fun putInts(key: String, value: IntArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Int.SIZE_BYTES * value.size,
            IntArrayWriter(value)
        )
    }

    override fun putLong(key: String, value: Long): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Long.SIZE_BYTES, LongWriter(value))
    }

    override fun putLongs(key: String, value: LongArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Long.SIZE_BYTES * value.size,
            LongArrayWriter(value)
        )
    }

    override fun putMap(key: String, value: Map<*, *>): Boolean {
        return putValue(key, value, KvValueCodec.mapSize(value), MapWriter(value))
    }

    override fun putSet(key: String, value: Set<*>): Boolean {
        return putValue(key, value, KvValueCodec.setSize(value), SetWriter(value))
    }

    override fun putShort(key: String, value: Short): Boolean {
        return putValue(key, value, Byte.SIZE_BYTES + Short.SIZE_BYTES, ShortWriter(value))
    }

    override fun putShorts(key: String, value: ShortArray): Boolean {
        return putValue(
            key,
            value,
            KvValueCodec.varintSize(value.size) + Byte.SIZE_BYTES + Short.SIZE_BYTES * value.size,
            ShortArrayWriter(value)
        )
    }

    override fun putString(key: String, value: String): Boolean {
        // The string's UTF-8 length is used, not its char count, so "abc" takes 3 + varintSize(3)
        // + 1 bytes.
        val byteSize = value.utf8Size
        return putValue(
            key,
            value,
            byteSize + KvValueCodec.varintSize(byteSize) + Byte.SIZE_BYTES,
            StringWriter(value)
        )
    }

    override fun putStrings(key: String, value: Array<String>): Boolean {
        return putValue(key, value, KvValueCodec.stringArraySize(value), StringArrayWriter(value))
    }

    /**
     * A null value is written like any other record; rebuild later drops the key from both the
     * file and the map.
     */
    override fun remove(key: String): Boolean {
        return set(key, null)
    }

    override fun <T> set(key: String, value: T): Boolean {
        // KvValueCodec.writerFor supplies the encoded size and writer for the runtime type of
        // value.
        val (size, writer) = KvValueCodec.writerFor(value)
        return putValue(key, value, size, writer)
    }

    /**
     * Merges source into target and appends every key whose value changes to keys; it returns how
     * many existing entries were overwritten, which adds to wasted once the write succeeds.
     */
    private fun mergeInto(
        target: MutableMap<String, LazyValue>,
        source: Map<String, LazyValue>,
        clear: Boolean,
        keys: ArrayList<String>
    ): Int {
        var newWasted = 0
        // Clearing compares the union of both key sets, so keys dropped from target and keys added
        // from source are both reported; it returns 0 because the caller rebuilds anyway.
        if (clear) {
            for (key in target.keys + source.keys) {
                if (target[key] != source[key]) {
                    keys.add(key)
                }
            }
            target.clear()
            target.putAll(source)
        } else {
            for ((key, value) in source) {
                val oldValue = target.put(key, value)
                if (oldValue != value) {
                    keys.add(key)
                }
                if (oldValue != null) {
                    newWasted++
                }
            }
        }
        return newWasted
    }

    /**
     * Updates the map on the calling thread, then writes the file and invokes callback on
     * callbackExecutor; the transaction stays open until that task closes it.
     */
    override fun commitAsync(
        clear: Boolean,
        values: Map<String, LazyValue>,
        callbackExecutor: Executor,
        callback: (changedKeys: ArrayList<String>) -> Unit
    ) {
        val t = sessionManager.openTransaction()
        runLocked(3, t) { t, e ->
            var error = e
            var changed = false
            t.stack.remove(LockState.EXCLUSIVE_LOCK)
            if (error == null) {
                try {
                    t.process2.remove(LockState.EXCLUSIVE_LOCK)
                    changed = reloadIfChanged(t, allowShared = true)
                } catch (e: IOException) {
                    error = e
                }
            }
            // On a lock or reload failure the values are still merged into memory, but nothing is
            // written and callback is never called.
            if (error != null) {
                map.putAll(values)
                KvValueCodec.tag.error(error, "IO failed.")
                t.closeWithWarn()
                return@runLocked
            }

            val changedKeys = ArrayList<String>()
            val newWasted = mergeInto(map, values, clear, changedKeys)
            // With no changed keys the transaction closes here and callback is not called.
            if (changedKeys.isEmpty()) {
                t.closeWithWarn()
                return@runLocked
            }

            t.stack.remove(LockState.NO_LOCK)

            callbackExecutor.execute {
                try {
                    try {
                        // The rebuild decision uses wasted as it stands when the task runs, and
                        // wasted is updated only after a successful write.
                        val needRebuild = clear || changed || shouldCompact(newWasted)
                        writeAll(needRebuild, values)
                        wasted += newWasted
                    } catch (e: IOException) {
                        KvValueCodec.tag.error(e, "IO failed when write async.")
                    }
                } finally {
                    t.closeWithWarn()
                }
                // Called after the transaction closes, and also after a failed write, with the
                // keys whose values changed in memory.
                callback(changedKeys)
            }
        }
    }

    /**
     * Does the same merge and write as commitAsync on the calling thread; changed keys go into
     * keys, and it returns false on any I/O failure.
     */
    override fun commitSync(
        clear: Boolean,
        values: Map<String, LazyValue>,
        keys: ArrayList<String>
    ): Boolean {
        val t = sessionManager.openTransaction()
        return runLocked(3, t) { t, e ->
            try {
                var error = e
                var changed = false
                t.stack.remove(LockState.EXCLUSIVE_LOCK)
                if (error == null) {
                    try {
                        t.process2.remove(LockState.EXCLUSIVE_LOCK)
                        changed = reloadIfChanged(t, allowShared = true)
                    } catch (e: IOException) {
                        error = e
                    }
                }

                if (error != null) {
                    map.putAll(values)
                    KvValueCodec.tag.error(error, "IO failed.")
                    false
                } else {
                    // keys collects the changed keys for the caller even when the write below then
                    // fails.
                    val newWasted = mergeInto(map, values, clear, keys)
                    if (keys.isNotEmpty()) {
                        try {
                            val needRebuild = clear || changed || shouldCompact(newWasted)
                            writeAll(needRebuild, values)
                            wasted += newWasted
                        } catch (e: IOException) {
                            KvValueCodec.tag.error(e, "IO failed when write sync.")
                            return@runLocked false
                        }
                    }
                    true
                }
            } finally {
                t.closeWithWarn()
            }
        }
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=$meta, mapSize=${map.size}, wasted=$wasted)"
    }

    /**
     * With clear true the whole body is rewritten from the map; otherwise only the given values
     * are appended after buffer.position, and the header is updated once after all of them.
     */
    private fun writeAll(clear: Boolean, values: Map<String, LazyValue>) {
        if (clear) {
            rebuild()
        } else {
            ensureCapacity(buffer.position + KvValueCodec.sizeOfKvPairs(values))
            for (entry in values) {
                writeKvPair(buffer, entry.key, entry.value)
            }
            meta.limit = buffer.position
            // clear is always false on this branch, so the header is written the same way as in
            // putValue's append.
            meta.writeTo(buffer, clear)
        }
    }
}
