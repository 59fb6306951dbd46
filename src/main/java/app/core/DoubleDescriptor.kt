package app.core

/**
 * Descriptor for kotlin.Double, reported with PrimitiveKind.DOUBLE.
 */
internal object DoubleDescriptor : PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE)
