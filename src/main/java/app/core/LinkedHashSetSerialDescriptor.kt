/*
 * Describes a LinkedHashSet through the list-style element descriptor.
 */
package app.core

internal class LinkedHashSetSerialDescriptor constructor(elementDesc: SerialDescriptor) : ListIndexDescriptor(elementDesc) {
    override val name: String
        get() {
            return "kotlin.collections.LinkedHashSet"
        }
}
