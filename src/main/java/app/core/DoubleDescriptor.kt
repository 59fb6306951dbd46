/*
 * Shared primitive descriptor for Double, with serial name kotlin.Double and kind DOUBLE.
 */
package app.core

import kotlinx.serialization.PrimitiveKind

internal object DoubleDescriptor : PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE)
