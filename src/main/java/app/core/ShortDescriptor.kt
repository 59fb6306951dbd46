package app.core

/**
 * Primitive descriptor with serial name "kotlin.Short" and kind SHORT.
 */
object ShortDescriptor : PrimitiveSerialDescriptor(
    "kotlin.Short",
    PrimitiveKind.SHORT
)
