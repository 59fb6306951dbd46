/*
 * Serializes arrays element by element, collecting them in an ArrayList where insert places each
 * element at its index and checkCapacity pre-sizes the list. toResult turns the list into an Array
 * of kClass through makeCollection, and toBuilder copies an existing array into a new list.
 */
package app.core

import kotlin.reflect.KClass

internal class ObjectArraySerializer<T : Any, E : T>(
        private val kClass: KClass<T>,
        eSerializer: KSerializer<E>
) : ObjectIndexDataSource<E, Array<E>, ArrayList<E>>(eSerializer) {
    override val descriptor: ArraySerializer = ArraySerializer(eSerializer.descriptor)

    override fun builder(): ArrayList<E> = ArrayList()

    override fun ArrayList<E>.builderSize(): Int = size

    override fun ArrayList<E>.checkCapacity(size: Int) {
        ensureCapacity(size)
    }

    override fun ArrayList<E>.insert(index: Int, element: E) {
        add(index, element)
    }

    override fun Array<E>.toBuilder(): ArrayList<E> =
            ArrayList(this.asList())

    override fun ArrayList<E>.toResult(): Array<E> = makeCollection(kClass)

}
