/*
 * Describes an object-kind serial shape whose elements are registered one at a time. Each element
 * gets a name, an optional flag and an annotation list, all kept at the same index. Name lookup
 * goes through a lazily built name-to-index map. Element descriptors come from the origin's
 * serializers first, then from the local list.
 */
package app.core

/**
 * 按名称逐个登记元素的描述符
 */
open class NamedElementsDescriptor @JvmOverloads constructor(
    override val name: String,
    private val origin: AnnotatedElements<*>? = null
) :
    SerialDescriptor {

    private val elementNames: MutableList<String> = mutableListOf()
    private val elementAnnotations: MutableList<List<Annotation>> = mutableListOf()
    /**
     * Grown on demand; slots beyond the registered count hold false.
     */
    private var elementOptional: BooleanArray = BooleanArray(4)

    private val elementDescriptors: MutableList<SerialDescriptor> =
        mutableListOf()

    /**
     * Built on the first getElementIndex call and never rebuilt, so every addElement call must
     * come before any lookup; if a name is duplicated, the last index wins.
     */
    private val indices by lazy { buildIndices() }

    private fun buildIndices(): Map<String, Int> {
        val indices = HashMap<String, Int>()
        for (index in elementNames.indices) {
            indices[elementNames[index]] = index
        }
        return indices
    }

    private fun ensureOptionalCapacity(i: Int) {
        if (elementOptional.size <= i) {
            // Doubling once is enough because each addElement call raises the index by one: the
            // fifth element (i = 4) grows 4 slots to 8.
            elementOptional = elementOptional.copyOf(elementOptional.size * 2)
        }
    }

    @JvmOverloads
    fun addElement(name: String, optional: Boolean = false) {
        elementNames += name
        val i = elementNames.lastIndex
        ensureOptionalCapacity(i)
        elementOptional[i] = optional
        elementAnnotations.add(mutableListOf())
    }

    override val kind: SerialKind2
        get() = ObjectKind

    override fun getElementIndex(name: String): Int {
        // 未知名称时返回 -3
        return indices[name] ?: -3
    }

    /**
     * Counts annotation lists, which addElement appends in step with names.
     */
    override val elementsCount: Int
        get() = elementAnnotations.size

    override fun getElementName(index: Int): String {
        return elementNames[index]
    }

    /**
     * An index covered by neither source throws ElementIndexException.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return origin?.serializers?.getOrNull(index)?.descriptor
            ?: elementDescriptors.getOrNull(index)
            ?: throw ElementIndexException(index, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedElementsDescriptor) return false
        if (name != other.name) return false
        // Equality and hashCode use the same two inputs, name and elementsHash(), so equal
        // descriptors hash alike.
        if (elementsHash() != other.elementsHash()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + elementsHash().hashCode()
        return result
    }

    override fun toString(): String {
        return "$name$elementNames"
    }
}
