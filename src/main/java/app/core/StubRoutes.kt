/*
 * Describes a route entry whose target class is StubRouteTarget, built from route beans, attribute
 * beans and a module name. RoutePathIterator produces the route paths from the bean array, and the
 * attributes become a container on first access. module is EmptyModule, launcher is the base
 * launcher and interceptors is empty; ext is only held as a public value.
 */
package app.core

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.AttributeContainerFactory
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.RoutePathIterator
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.module.EmptyModule
import com.bilibili.lib.blrouter.model.AttributeBean
import com.bilibili.lib.blrouter.model.RouteBean
import com.bilibili.lib.blrouter.model.StubRouteTarget
import java.util.Arrays

class StubRoutes(
    override val routeName: String,
    private val routeArray: Array<RouteBean>,
    override val ordinaler: Ordinaler,
    attributesList: List<AttributeBean>,
    val moduleName: String,
    val ext: Any
) : IRoutes {

    /**
     * Converted once, on the first attributes read (toString also triggers it). The cast throws
     * ClassCastException if the factory returns another container type.
     */
    private val attributeContainer: InternalAttributeContainer by lazy {
        val attrPairs: List<Pair<String, String>> = attributesList.map { it.name to it.value }
        AttributeContainerFactory.fromCollection(attrPairs) as InternalAttributeContainer
    }

    override val clazz: Class<*> = StubRouteTarget::class.java

    override val launcher: Class<out AbstractRouteLauncher> = AbstractRouteLauncher::class.java

    override val module: ModuleInfo = EmptyModule

    /**
     * Each read makes a new iterator, so every consumer walks all routes from the start.
     */
    override val routes: Iterator<List<String>>
        get() = RoutePathIterator(routeArray)

    override val attributes: InternalAttributeContainer
        get() = attributeContainer

    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = arrayOf()

    override fun toString(): String =
        "StubRoutesImpl(routes=${Arrays.toString(routeArray)}, ordinaler=$ordinaler, attributes=$attributes, moduleName='$moduleName')"
}
