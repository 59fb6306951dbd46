/*
 * Adapts a router Action into an IRoutes entry for the blrouter route table. The Action can be
 * given either as an instance or as a class provider. The nested iterator splits each URI string
 * into scheme, host and path segments, which is the shape the routes property hands out, and the
 * first URI also serves as the route name. The action and its class are read through providers, so
 * with the class-based constructor every actionProvider.get() call creates a new Action.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.router.Action
import java.util.Arrays
import javax.inject.Provider

class ActionRoutesBean private constructor(
    private val uris: Array<String>,
    val actionProvider: Provider<out Action<*>>,
    private val actionClass: Provider<Class<*>>,
    override val module: ModuleInfo
) : IRoutes {

    /**
     * Wraps an existing Action, so every actionProvider.get() returns that same instance and clazz
     * reports its runtime class.
     */
    constructor(uris: Array<String>, action: Action<*>, module: ModuleInfo) : this(
        uris,
        Provider<Action<*>> { action },
        Provider<Class<*>> { action::class.java },
        module
    )

    /**
     * Nothing is instantiated until actionProvider.get() is called. asSubclass throws
     * ClassCastException if the class is not an Action, and newInstance needs an accessible no-arg
     * constructor.
     */
    constructor(
        uris: Array<String>,
        actionClass: Provider<Class<*>>,
        module: ModuleInfo
    ) : this(
        uris,
        Provider<Action<*>> { actionClass.get().asSubclass(Action::class.java).newInstance() },
        actionClass,
        module
    )

    /**
     * Yields one segment list per URI, in array order; each read of routes builds a fresh iterator
     * that starts at the first URI.
     */
    private class UrlPathIterator(private val uris: Array<String>) : Iterator<List<String>> {
        private var index = 0
        override fun hasNext(): Boolean = index < uris.size
        override fun next(): List<String> = ArrayList<String>().also {
            val uri = Uri.parse(uris[index])
            // A URI with no scheme, or with a missing or empty host, is rejected with
            // IllegalArgumentException instead of yielding a partial route.
            val scheme = uri.scheme ?: throw IllegalArgumentException("Illegal action url: $uri")
            val authority = uri.host?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("Illegal action url: $uri")
            val uriPathSegments = uri.pathSegments

            // Room for scheme, host, every path segment and a possible trailing empty segment.
            it.ensureCapacity(2 + uriPathSegments.size + 1)
            it.add(scheme)
            it.add(authority)
            it.addAll(uriPathSegments)
            if (uris[index++].endsWith('/')) {
                it.add("")
            }
        }
    }

    override val clazz: Class<*>
        get() = actionClass.get()

    override val launcher: Class<out AbstractRouteLauncher>
        get() = AbstractRouteLauncher::class.java

    override val ordinaler: Ordinaler
        get() = CompatAction.COMPAT

    /**
     * Reads the first URI, so an empty uris array throws here.
     */
    override val routeName: String
        get() = uris[0]

    override val routes: Iterator<List<String>>
        get() = UrlPathIterator(uris)

    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = emptyArray()

    override val attributes: AttributeContainer
        get() = DefaultAttributeContainer.CREATOR.empty()

    override fun toString(): String =
        "ActionRoutesBean(uris=${Arrays.toString(uris)}, actionClass=${actionClass.get()})"
}
