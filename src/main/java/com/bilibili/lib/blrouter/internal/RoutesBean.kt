/*
 * Implements IRoutes for one route name from fixed arrays plus providers for interceptors,
 * launcher and target class. Those three are fetched from their providers on every access.
 * Attributes are merged once, on first use. Route paths are produced by a new RoutePathIterator
 * each time.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.model.RouteBean
import java.util.Arrays
import javax.inject.Provider

internal class RoutesBean(
    override val routeName: String,
    private val routeArray: Array<RouteBean>,
    override val ordinaler: Ordinaler,
    private val attributesArray: Array<Pair<String, String>>,
    private val interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    private val launcherProvider: Provider<Class<out AbstractRouteLauncher>>,
    private val clazzProvider: Provider<Class<*>>,
    override val module: ModuleWrapper
) : IRoutes {

    /**
     * Without route-specific pairs, the module's container is reused directly. Otherwise each pair
     * is put over a builder from the module attributes, so a pair overrides a module key with the
     * same name and a later duplicate pair wins. obtainAttributes(false) then takes the builder's
     * map without a copy, since the builder is not kept here.
     */
    private val attributesLazy = lazy<InternalAttributeContainer> {
        if (attributesArray.isEmpty()) module.attributes
        else module.attributes.toBuilder()
            .run {
                for ((key, value) in attributesArray) put(key, value)
                obtainAttributes(false)
            }
    }

    /**
     * Each access calls the provider again; no caching happens at this level.
     */
    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = interceptorsProvider.get()

    override val launcher: Class<out AbstractRouteLauncher>
        get() = launcherProvider.get()

    override val clazz: Class<*>
        get() = clazzProvider.get()

    override val attributes: AttributeContainer
        get() = attributesLazy.value

    /**
     * A new iterator per access is needed because the iterator holds position state and is used up
     * after one pass.
     */
    override val routes: Iterator<List<String>>
        get() = RoutePathIterator(routeArray)

    /**
     * Building the string forces the lazy attributes and calls every provider.
     */
    override fun toString(): String {
        return "RoutesBean(" +
                "routeArray=${Arrays.toString(routeArray)}, " +
                "attributes=${attributes}, " +
                "ordinaler=${ordinaler}, " +
                "interceptors=${Arrays.toString(interceptors)}, " +
                "launcher=${launcher}, " +
                "clazz=${clazz})"
    }
}
