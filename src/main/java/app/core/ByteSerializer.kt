/*
 * Gives the primitive BYTE descriptor with serial name kotlin.Byte.
 */
package app.core

import kotlinx.serialization.PrimitiveKind

public object ByteSerializer : PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE)
