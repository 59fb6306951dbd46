/*
 * Sizes power-of-two hash tables. It turns an element count and a load factor into a table size,
 * gives the resize threshold for a size, and doubles a size, with a cap of 2^30 slots. It also
 * mixes long keys into int hashes.
 */
package app.core

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * Hash table数相关的计算工具类
 */
object HashCapacityCalculator {
    /**
     * Calculate the threshold for a given [elementCapacity] and load factor.
     */
    fun thresholdFor(elementCapacity: Int, loadFactor: Double): Int {
        // Capped at capacity minus one so at least one slot stays free; for example, 16 at 0.75
        // gives min(15, 12) = 12.
        return minOf(elementCapacity-1, ceil(elementCapacity*loadFactor).toInt())
    }

    fun capacityFor(elements: Int, loadFactor: Double): Int {
        val exactCapacity = ceil(elements/loadFactor).toLong().let { capacity ->
            if (capacity == elements.toLong()) {
                // Bumps an exact fit by one so the table is never full; for example, 3 elements at
                // 1.0 give 3, raised to 4.
                capacity + 1
            } else capacity
        }
        // For example, 12 elements at 0.75 need 16, which is already a power of two; any size
        // below 4 is raised to 4.
        val sizeUpperBound = max(4L, nextPowerOfTwo(exactCapacity))
        if (sizeUpperBound > 1073741824L) {
            throw RuntimeException(
                String.format(
                    Locale.ROOT, "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)",
                    elements, loadFactor
                )
            )
        }
        return sizeUpperBound.toInt()
    }

    fun doubleCapacity(
        currentCapacity: Int, elements: Int, loadFactor: Double
    ): Int {
        if (currentCapacity == 1073741824) {
            throw RuntimeException(
                String.format(
                    Locale.ROOT, "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)",
                    elements, loadFactor
                )
            )
        }
        return currentCapacity shl 1
    }

    fun hashLong(value: Long): Int {
        // Multiplies by a fixed constant, then folds the high 32 bits into the low ones before
        // truncating to Int.
        val mixVal = value * -7046029254386353131L
        return (mixVal xor (mixVal ushr 32)).toInt()
    }

    fun nextPowerOfTwo(x: Long): Long {
        // Spreads the top set bit of x-1 into every lower bit, then adds one: 17 gives 16, then
        // 31, then 32, while 16 stays 16.
        var v = x - 1
        v = v or (v shr 1)
        v = v or (v shr 2)
        v = v or (v shr 4)
        v = v or (v shr 8)
        v = v or (v shr 16)
        v = v or (v shr 32)
        return v + 1
    }
}
