/*
 * Finds a class's serializer by trying SerializerRegistry3, then the generated lookup. If both
 * return null it throws SerializationException, since generic classes need an explicit serializer.
 */
package app.core

import kotlin.reflect.KClass

public object SerializerLookup {
    @JvmStatic
    public fun <T : Any> KClass<T>.serializer(): KSerializer<T> = SerializerRegistry3.findSerializer(this)
        ?: GeneratedSerializerLookup.generatedSerializer(this)
        ?: throw SerializationException(
            "Can't locate argument-less serializer for " + this + ". For generic classes, such as lists, " +
                    "please provide serializer explicitly."
        )

}
