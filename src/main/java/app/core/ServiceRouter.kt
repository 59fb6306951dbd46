/*
 * Answers service lookups by delegating to a ModularServiceRegistry and injects fields using
 * generated injector classes. attachServiceTable must be called before any lookup, or the lateinit
 * field throws. inject fetches an injector by class name from a cache and binds the target object
 * with this router as the service source.
 */
package app.core

import android.util.LruCache
import com.bilibili.lib.blrouter.ServiceInjector
import com.bilibili.lib.blrouter.ServicesProvider
import com.bilibili.lib.blrouter.internal.ServiceCentral
import javax.inject.Provider

class ServiceRouter : ServiceRegistry2 {

    private lateinit var serviceTable: ModularServiceRegistry

    fun attachServiceTable(serviceTable: ModularServiceRegistry) {
        this.serviceTable = serviceTable
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProvider(clazz: Class<T>, name: String): Provider<T>? {
        // The unchecked cast narrows the wildcard provider to the caller's exact type.
        return getProviderWildcard(clazz, name) as Provider<T>?
    }

    override fun <T> getProviderWildcard(clazz: Class<T>, name: String): Provider<out T>? {
        return serviceTable.providerFor(clazz).getProvider(name)
    }

    override fun <T> getService(clazz: Class<T>, name: String): T? {
        return serviceTable.providerFor(clazz).get(name)
    }

    override fun <T> getServices(clazz: Class<T>): ServicesProvider<T> {
        return serviceTable.providerFor(clazz)
    }

    override fun inject(clazz: Class<*>, o: Any) {
        val injector = injectorCache[clazz.name] as ServiceInjector<Any>
        injector.bind(o, this)
    }

    private class InjectorCache(maxSize: Int) : LruCache<String, ServiceInjector<Any>>(maxSize) {

        @Suppress("UNCHECKED_CAST")
        override fun create(key: String): ServiceInjector<Any>? {
            try {
                // For example, key "a.b.Foo" loads the class "a.b.Foo$$BLInjector".
                val injectorCls = Class.forName("$key\$\$BLInjector")
                return injectorCls.asSubclass(ServiceInjector::class.java).newInstance() as ServiceInjector<Any>
            } catch (e: ClassNotFoundException) {
                // no generated injector: fall back to the no-op companion
                return ServiceRouter
            }
        }
    }

    /**
     * Up to 64 injectors are kept, keyed by class name, and the least recently used are evicted.
     */
    private val injectorCache = InjectorCache(64)

    companion object : ServiceInjector<Any> {
        // The bind does nothing, which serves classes that have no generated injector.
        override fun bind(o: Any, services: ServiceCentral) {}
    }
}
