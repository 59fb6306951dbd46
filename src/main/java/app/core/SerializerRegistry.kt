package app.core

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerialModuleCollector

/**
 * 序列化注册表
 */
interface SerializerRegistry {

    /**
     * Entries go from this registry into the given collector.
     */
    fun copyTo(collector: SerialModuleCollector)

    /**
     * 通过[KClass]查找序列化器
     *
     * @param kClass 需要被序列化的类型
     * @param forClassName 为指定的类型查找序列化器
     * @return 返回查找到的序列化器，找不到返回null
     */
    fun <T: Any> findSerializer(kClass: KClass<T>, forClassName: String): KSerializer<out T>?
}
