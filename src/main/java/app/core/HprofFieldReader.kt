/*
 * Walks the raw field bytes of one heap-dump instance record, one field per readValue call.
 * position is shared state that each call advances, so callers must pass fields in the exact order
 * they are laid out. References, booleans, ints and longs come back as ValueHolders. Char, float,
 * double, byte and short are skipped by width and give null. A new reader is needed per pass,
 * because position never resets.
 */
package app.core

import kshark.PrimitiveType
import kshark.ValueHolder

class HprofFieldReader(
    private val record: kshark.HprofRecord.HeapDumpRecord.ObjectRecord.InstanceDumpRecord, private val idSize: Int
) {
    /**
     * Byte offset into record.fieldValues. Every read or skip must advance it by the field's exact width,
     * or all later fields are misread.
     */
    private var position = 0

    private fun readBoolean(): Boolean {
        val haha = record.fieldValues
        // Reads a single byte, and any nonzero value counts as true.
        val single = haha[position].toByte()
        position++
        return single != 0.toByte()
    }

    private fun skipByte() {
        position++
    }

    private fun skipChar() {
        position += 2
    }

    private fun skipLong() {
        position += 8
    }

    private fun skipFloat() {
        position += 4
    }

    private fun readId(): Long {
        // A 4-byte id is read as an Int and sign-extended, so bytes FF FF FF FF become -1L rather
        // than 4294967295.
        return when (idSize) {
            4 -> readInt().toLong()
            8 -> readLong()
            else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
        }
    }

    private fun readInt(): Int {
        val r = HprofBytes.readInt(record.fieldValues, position)
        position += 4
        return r
    }

    private fun readLong(): Long {
        val r = HprofBytes.readLong(record.fieldValues, position)
        position += 8
        return r
    }

    private fun skipShort() {
        position += 2
    }

    fun readValue(field: kshark.HprofRecord.HeapDumpRecord.ObjectRecord.ClassDumpRecord.FieldRecord): ValueHolder? {
        var r: ValueHolder? = null
        when (field.type) {
            // type 2 is an object reference
            2 -> r = ValueHolder.ReferenceHolder(readId())
            booleanType -> r = ValueHolder.BooleanHolder(readBoolean())
            charType -> skipChar()
            floatType -> skipFloat()
            // A double is 8 bytes wide, the same as a long, so the long skip serves for it.
            doubleType -> skipLong()
            byteType -> skipByte()
            shortType -> skipShort()
            intType -> r = ValueHolder.IntHolder(readInt())
            longType -> r = ValueHolder.LongHolder(readLong())
            else -> throw IllegalStateException("Unknown type " + field.type)
        }
        return r
    }


    companion object {
        /**
         * These are kshark's HPROF type codes, matched against field.type in readValue.
         */
        private val booleanType = PrimitiveType.BOOLEAN.hprofType
        private val charType = PrimitiveType.CHAR.hprofType
        private val floatType = PrimitiveType.FLOAT.hprofType
        private val doubleType = PrimitiveType.DOUBLE.hprofType
        private val byteType = PrimitiveType.BYTE.hprofType
        private val shortType = PrimitiveType.SHORT.hprofType
        private val intType = PrimitiveType.INT.hprofType
        private val longType = PrimitiveType.LONG.hprofType
    }
}
