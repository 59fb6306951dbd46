/*
 * A sealed family of timestamped samples: a plain value, a value with a count, a counted window
 * with a duration, and a count for a primitive type. Every variant exposes timeMillis, so callers
 * can order or group samples without checking which variant they hold.
 */
package app.core

import kshark.PrimitiveType

sealed class TimedSample {
    abstract val timeMillis: Long

    class ValueSample(
        override val timeMillis: Long,
        val value: Long
    ) : TimedSample()

    class ValueCountSample(
        override val timeMillis: Long,
        val value: Long,
        val count: Int
    ) : TimedSample()

    class CountedWindow(
        override val timeMillis: Long,
        val duration: Long,
        val count: Int
    ) : TimedSample()

    class PrimitiveSample(
        override val timeMillis: Long,
        primitiveType: PrimitiveType,
        val count: Int
    ) : TimedSample() {
        // the type is kept as its ordinal to save memory
        private val primitiveTypeOrdinal: Byte = primitiveType.ordinal.toByte()

        /**
         * Rebuilt by indexing PrimitiveType.values() with the stored byte ordinal.
         */
        val primitiveType: PrimitiveType
            get() = PrimitiveType.values()[primitiveTypeOrdinal.toInt()]
    }
}
