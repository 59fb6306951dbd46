/*
 * Primitive descriptor object for Kotlin Long values, with the LONG kind.
 */
package app.core

import kotlinx.serialization.PrimitiveKind

object LongDescriptor : PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG)
