/*
 * Primitive descriptor naming kotlin.Short with the SHORT kind.
 */
package app.core

import kotlinx.serialization.PrimitiveKind

object ShortDescriptor : PrimitiveDescriptor(
    "kotlin.Short",
    PrimitiveKind.SHORT
)
