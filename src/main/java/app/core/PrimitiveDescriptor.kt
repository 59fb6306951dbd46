package app.core

import kotlinx.serialization.PrimitiveKind
import kotlinx.serialization.SerialDescriptor

/**
 * Descriptor of a primitive value: a serial name and a primitive kind, and no elements.
 */
abstract class PrimitiveDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {
    override val elementsCount: Int get() = 0

    override fun getElementName(index: Int): String = noElements()
    override fun getElementIndex(name: String): Int = noElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = noElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = noElements()
    override fun isElementOptional(index: Int): Boolean = noElements()

    override fun toString(): String = serialName

    private fun noElements(): Nothing = error("Primitive descriptor $serialName has no elements")
}
