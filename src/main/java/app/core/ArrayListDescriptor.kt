/*
 * Reports the ArrayList type name on top of the list descriptor built from the element descriptor.
 */
package app.core

class ArrayListDescriptor(elementDesc: SerialDescriptor) :
    ListIndexDescriptor(elementDesc) {

    override val name: String
        get() = "kotlin.collections.ArrayList"
}
