// Stand-in for the heap-dump analysis library of the memory monitor (KOOM's kshark, not served): the
// hprof model types that the app's leak-trace and field readers name, with only what they read.
package kshark

/** A primitive field or array type, with its hprof type code and width in bytes. */
enum class PrimitiveType(val hprofType: Int, val byteSize: Int) {
    BOOLEAN(4, 1),
    CHAR(5, 2),
    FLOAT(6, 4),
    DOUBLE(7, 8),
    BYTE(8, 1),
    SHORT(9, 2),
    INT(10, 4),
    LONG(11, 8)
}

/** A field value read from an instance dump. */
sealed class ValueHolder {
    class ReferenceHolder(val value: Long) : ValueHolder()
    class BooleanHolder(val value: Boolean) : ValueHolder()
    class IntHolder(val value: Int) : ValueHolder()
    class LongHolder(val value: Long) : ValueHolder()
}

/** A garbage-collection root of the heap dump. */
sealed class GcRoot {
    abstract val id: Long
}

/** A reference pattern that marks a path as a known leak or as not leaking. */
sealed class ReferenceMatcher

class LeakTraceReference {
    /** How the parent object holds the reference. */
    enum class ReferenceType { INSTANCE_FIELD, STATIC_FIELD, LOCAL, ARRAY_ENTRY }
}

sealed class HprofRecord {
    sealed class HeapDumpRecord : HprofRecord() {
        sealed class ObjectRecord : HeapDumpRecord() {
            /** An instance's field values, in the order of its class's field records. */
            class InstanceDumpRecord(val id: Long, val classObjectId: Long, val fieldValues: ByteArray) : ObjectRecord()

            class ClassDumpRecord : ObjectRecord() {
                /** One instance field of a class: its name's string id and its type code. */
                class FieldRecord(val nameStringId: Long, val type: Int)
            }
        }
    }
}
