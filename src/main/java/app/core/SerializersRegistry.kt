/*
 * A sink for contextual serializers per class and for polymorphic subclass serializers under a
 * base class.
 */
package app.core

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface SerializersRegistry {

    fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>)

    fun <Base : Any, Sub : Base> polymorphic(baseClass: KClass<Base>, actualClass: KClass<Sub>, actualSerializer: KSerializer<Sub>)

}
