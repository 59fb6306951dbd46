/*
 * Reuses the list-index descriptor layout but reports its serial name as a hash set.
 */
package app.core

class CollectionDescriptor(elementDesc: SerialDescriptor) :
    ListIndexDescriptor(elementDesc) {

    override val name: String
        get() = "kotlin.collections.HashSet"
}
