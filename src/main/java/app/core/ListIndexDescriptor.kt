/*
 * Describes a list with one element descriptor and decimal index names. Equality and hash use the
 * element descriptor and name.
 */
package app.core

sealed class ListIndexDescriptor(private val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val elementsCount: Int
        get() = 1

    override fun getElementName(index: Int): String = index.toString()
    /**
     * Only numeric names map to an index: "3" gives 3, while "x" throws.
     */
    override fun getElementIndex(name: String): Int = name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")
    override fun getElementDescriptor(index: Int) = elementDescriptor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListIndexDescriptor) return false
        return (elementDescriptor == other.elementDescriptor && name == other.name)
    }

    override val kind: SerialKind2
        get() = SerialKinds.LIST

    override fun hashCode(): Int {
        return elementDescriptor.hashCode() * 31 + name.hashCode()
    }
}
