package app.core

import kotlinx.serialization.PrimitiveKind

/**
 * A [SerialDescriptor] of [Float] type.
 */
object FloatDescriptor : PrimitiveDescriptor(
    "kotlin.Float",
    PrimitiveKind.FLOAT
)
