/*
 * Shared primitive descriptor for Kotlin strings with kind STRING.
 */
package app.core

import kotlinx.serialization.PrimitiveKind

object StringSerializer : PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING)
