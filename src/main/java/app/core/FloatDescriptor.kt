package app.core

/**
 * A [SerialDescriptor] of [Float] type.
 */
object FloatDescriptor : PrimitiveDescriptor(
    "kotlin.Float",
    PrimitiveKind.FLOAT
)
