/*
 * List-index descriptor over an element descriptor that reports the name given at construction.
 */
package app.core

internal class NamedDescriptor(override val name: String, elementDescriptor: SerialDescriptor) :
    ListIndexDescriptor(elementDescriptor)
