/*
 * Serializes sets by decoding elements into a HashSet, so input order and duplicate elements are
 * not kept.
 */
package app.core

class HashSetSerializer<E>(eSerializer: KSerializer<E>) : AbstractCollectionSerializer<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: CollectionDescriptor = CollectionDescriptor(eSerializer.descriptor)

    override fun emptyBuilder(): HashSet<E> = HashSet()

    override fun HashSet<E>.builderSize() = size

    override fun HashSet<E>.checkCapacity(size: Int) {}

    /**
     * Reuses the set when it is already a HashSet, otherwise copies it.
     */
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)

    override fun HashSet<E>.toResult(): Set<E> = this

    override fun HashSet<E>.insert(index: Int, element: E) {
        add(element)
    }
}
