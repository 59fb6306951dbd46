/*
 * IllegalArgumentException for duplicate serializer registration; the public constructors phrase
 * the message for a base-class scope or a whole module.
 */
package app.core

import kotlin.reflect.KClass

class SerializerAlreadyRegisteredException private constructor(msg: String)
        : IllegalArgumentException(msg) {
    constructor(baseClass: KClass<*>, concreteClass: KClass<*>) : this(
            "Serializer for $concreteClass already registered in the scope of $baseClass"
    )
    constructor(forClass: KClass<*>) : this(
            "Serializer for $forClass already registered in this module"
    )
}
