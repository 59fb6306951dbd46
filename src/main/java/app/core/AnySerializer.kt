/*
 * Describes kotlin.Any with two named elements, class then value, and a Failure kind.
 */
package app.core

internal object AnySerializer: NamedElementsDescriptor("kotlin.Any") {
    override val kind: SerialKind2 = PolymorphicKind.Failure

    init {
        this.addElement("class")
        this.addElement("value")
    }
}
