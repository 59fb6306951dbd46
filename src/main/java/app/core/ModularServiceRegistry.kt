/*
 * Keeps one provider registry per service class and has two phases. Before markInitialized,
 * providerFor creates plain ServiceProviderRegistry entries without locking. markInitialized swaps
 * every entry for a DynamicProviders wrapper that shares the old static map. After that, lookups
 * lock on this object and new registrations go into each wrapper's separate dynamic map. onResult
 * merges another registry's entries into this one.
 */
package app.core

import androidx.collection.ArrayMap
import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.ServiceRegistry
import com.bilibili.lib.blrouter.internal.module.ModuleCentral
import javax.inject.Provider

class ModularServiceRegistry(private val central: ModuleCentral) : ServiceRegistryBase(), ServiceRegistry, ResultCallback<ModularServiceRegistry> {

    /**
     * Keyed by service class. After markInitialized, every value is a DynamicProviders.
     */
    private var providers = HashMap<Class<*>, ServiceProviderRegistry<*>>()

    override fun deferred(): ServiceCentral {
        return central.services
    }

    /**
     * Get-or-create. Before initialization there is no locking; afterwards creation is
     * synchronized on this registry.
     */
    fun <T> providerFor(clazz: Class<T>): ModuleRegistry<T> {
        return if(isInitialized()) {
            synchronized(this) {
                // The return inside apply leaves providerFor at once with the cached registry.
                providers[clazz]?.apply {
                    @Suppress("UNCHECKED_CAST")
                    return this as ServiceProviderRegistry<T>
                }
                DynamicProviders(clazz).apply {
                    this@ModularServiceRegistry.providers[clazz] = this
                }
            }
        } else {
            providers[clazz]?.apply {
                @Suppress("UNCHECKED_CAST")
                return this as ServiceProviderRegistry<T>
            }
            ServiceProviderRegistry(clazz).apply {
                this@ModularServiceRegistry.providers[clazz] = this
            }
        }
    }

    /**
     * For each class in the other registry, an absent entry is taken over as the same registry
     * object. An existing entry has the other's static entries copied in, and names already
     * present are overwritten. The other registry's map is emptied afterwards.
     */
    override fun onResult(other: ModularServiceRegistry) {
        other.providers.let {
            for ((key, value) in it) {
                val reg = providers[key]
                if (reg == null) {
                    providers[key] = value
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (reg as ServiceProviderRegistry<Any?>).map.putAll(value.map)
                }
            }
            it.clear()
        }
    }

    override fun markInitialized() {
        super.markInitialized()

        // Each wrapper is built with the secondary constructor, so it reuses the old registry's
        // class and static map. Providers registered before initialization therefore stay visible
        // through get.
        val emulate = HashMap<Class<*>, ServiceProviderRegistry<*>>()
        providers.forEach { (key, impl) ->
            emulate[key] = DynamicProviders(impl)
        }
        providers = emulate
    }

    /**
     * After initialization this goes to addDynamic, where a repeated name is ignored. Before
     * initialization it goes to the static registry's register.
     */
    override fun <T> registerService(clazz: Class<T>, name: String, modularProvider: ModularProvider<out T>) {
        val registry = providerFor(clazz)
        if (registry is DynamicProviders<*>) {
            @Suppress("UNCHECKED_CAST")
            (registry as DynamicProviders<T>).addDynamic(name, modularProvider)
        } else {
            registry.register(name, modularProvider)
        }
    }

    inner class DynamicProviders<T>(
            clazz: Class<T>,
            map: MutableMap<String, ModularProvider<out T>> = ArrayMap() // empty by default
    ) : ServiceProviderRegistry<T>(clazz, map) {

        /**
         * Held apart from the static map, so add and remove only ever touch this map.
         */
        private val dynamicProviders: MutableMap<String, ModularProvider<out T>>
        override fun add(name: String, provider: Provider<out T>) {
            addDynamic(name, provider)
        }

        @Synchronized
        override fun addDynamic(name: String, provider: Provider<out T>) {
            // The first provider registered under a name is kept, and later ones are only logged.
            if (dynamicProviders.containsKey(name)) {
                central.config.logger
                    .debug { "Service $clazz named $name exists, do nothing." }
            } else {
                // Plain javax providers are wrapped in ModularProviderAdapter so this map holds
                // only ModularProvider values.
                dynamicProviders[name] = if (provider is ModularProvider<out T>) provider else ModularProviderAdapter(provider)
            }
        }

        @Synchronized
        override fun get(name: String): T? {
            // The static map is checked first, so a static provider shadows a dynamic one with the
            // same name.
            var provider = map[name]
            if (provider == null) {
                provider = dynamicProviders[name]
            }
            return if (provider == null) null else provider.get()
        }

        override val all: Map<String, T>
            get() {
                val map: Map<String, ModularProvider<out T>>
                // The snapshot is taken under the lock. With Map plus, a dynamic entry replaces a
                // static one of the same name here. The providers are then resolved outside the
                // lock.
                synchronized(this) { map = this.map + dynamicProviders }
                val result = LinkedHashMap<String, T>(map.size)
                for (entry in map) {
                    result[entry.key] = entry.value.get()
                }
                return result
            }

        @Synchronized
        override fun getProvider(name: String): ModularProvider<out T>? {
            val provider = map[name]
            return provider ?: dynamicProviders[name]
        }

        /**
         * Removes only dynamic entries, so static entries stay in place through this wrapper.
         */
        override fun remove(name: String): ModularProvider<out T>? {
            return removeDynamic(name)
        }

        @Synchronized
        override fun removeDynamic(name: String): ModularProvider<out T>? {
            return dynamicProviders.remove(name)
        }

        constructor(staticServicesProviderImpl: ServiceProviderRegistry<T>) :
                this(staticServicesProviderImpl.clazz, staticServicesProviderImpl.map)

        init {
            dynamicProviders = ArrayMap()
        }
    }

}
