package app.core

import com.bilibili.lib.blrouter.ModularProvider
import javax.inject.Provider

/**
 * 模块化服务注册表实现：管理服务提供者的注册
 * 
 * 功能：
 * 1. 服务注册：注册服务提供者到 map
 * 2. 重复检查：检测并拒绝重复注册的服务
 * 
 * 注意：此实现仅支持 register 方法，其他方法均抛出 UnsupportedOperationException
 * 
 * @param clazz 服务类型（Class 对象）
 * @param map 服务提供者映射表（可选，默认为新的 HashMap）
 */
open class ServiceProviderRegistry<S>(
    val clazz: Class<S>,
    val map: MutableMap<String, ModularProvider<out S>> = HashMap()
) : ModuleRegistry<S> {

    /**
     * 注册服务提供者
     * 
     * 实现流程：
     * 1. 将服务提供者添加到 map
     * 2. 如果名称（name）已存在，返回旧的服务提供者
     * 3. 如果返回非空结果，说明服务名称重复，抛出异常
     * 
     * @param name 服务名称
     * @param provider 服务提供者
     * @throws IllegalStateException 如果服务名称重复
     */
    override fun register(
        name: String,
        provider: ModularProvider<out S>
    ) {
        // 尝试将服务提供者添加到 map
        // 如果返回非空结果，说明服务名称重复
        map.put(name, provider)?.let {
            // 服务名称重复，抛出异常
            throw IllegalStateException(
                "Found Duplicated service ${clazz.name} named '$name'"
            )
        }
    }

    /**
     * 添加服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun add(name: String, provider: Provider<out S>) {
        // Only register writes to map, and get, getAll and getProvider all throw, so entries are
        // read through the public map property. The put in register runs before its duplicate
        // check. When it throws IllegalStateException, the later provider has already replaced the
        // earlier one under that name.
        throw UnsupportedOperationException()
    }

    /**
     * 添加动态服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun addDynamic(name: String, provider: Provider<out S>) {
        throw UnsupportedOperationException()
    }

    /**
     * 获取服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun get(name: String): S? {
        throw UnsupportedOperationException()
    }

    /**
     * 获取全部服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override val all: Map<String, S>
        get() = throw UnsupportedOperationException()

    /**
     * 获取服务提供者（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun getProvider(name: String): ModularProvider<out S>? {
        throw UnsupportedOperationException()
    }

    /**
     * 移除服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun remove(name: String): ModularProvider<out S>? {
        // This class only ever adds to map; neither remove method takes anything out.
        throw UnsupportedOperationException()
    }

    /**
     * 移除动态服务（不支持）
     * 
     * @throws UnsupportedOperationException 此实现不支持此方法
     */
    override fun removeDynamic(name: String): ModularProvider<out S>? {
        throw UnsupportedOperationException()
    }
}
