/*
 * Gathers helpers for assembling route tables: builders that wrap route beans into IRoutes, string
 * normalisers for wildcards and paths, and shared empty or stub providers that spare each route
 * from allocating its own.
 */
package com.bilibili.lib.blrouter.internal

import app.core.ActionRoutesBean
import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.model.RouteBean
import javax.inject.Provider

fun routesBean(
    routeName: String,
    routeArray: Array<RouteBean>,
    ordinaler: Ordinaler,
    attributesArray: Array<Pair<String, String>>,
    interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    launcherProvider: Provider<Class<out AbstractRouteLauncher>>,
    clazzProvider: Provider<Class<*>>,
    module: ModuleWrapper
): IRoutes {
    return RoutesBean(
        routeName,
        routeArray,
        ordinaler,
        attributesArray,
        interceptorsProvider,
        launcherProvider,
        clazzProvider,
        module
    )
}

fun routesBean(
    routeArray: Array<RouteBean>,
    ordinaler: Ordinaler,
    attributesArray: Array<Pair<String, String>>,
    interceptorsProvider: Provider<Array<Class<out RouteInterceptor>>>,
    launcherProvider: Provider<Class<out AbstractRouteLauncher>>,
    clazzProvider: Provider<Class<*>>,
    module: ModuleWrapper
): IRoutes {
    // first() throws NoSuchElementException on an empty array, and scheme[0] fails when the first
    // bean has no scheme.
    val routeBean = routeArray.first()
    val uri = buildRouteUri(routeBean.scheme[0], routeBean.host, routeBean.path)
    return routesBean(
        uri,
        routeArray,
        ordinaler,
        attributesArray,
        interceptorsProvider,
        launcherProvider,
        clazzProvider,
        module
    )
}

// Joins scheme, host and path; a non-empty path gets a leading '/'
private fun buildRouteUri(scheme: String, host: String, path: String): String {
    val normalizedPath = when {
        path.isEmpty() -> ""
        !path.startsWith('/') -> "/$path"
        else -> path
    }
    return "$scheme://$host$normalizedPath"
}

/**
 * Replaces only a leading '*': "*abc" becomes "{}abc", a lone "*" becomes "{}", and "a*" is
 * unchanged.
 */
internal fun String.normalizeWildcard(): String {
    return if (startsWith("*")) {
        "{}${substring(1)}"
    } else {
        this
    }
}

/**
 * Splits on '/', dropping empty segments at the start and between separators, but the last piece
 * is always added: "/a//b" gives [a, b] while "a/" gives [a, ""]. A string with no '/' comes back
 * as a one-item list, even when empty.
 */
internal fun String.normalizePath(): List<String> {
    val index = indexOf('/')
    return if (index >= 0) {
        val list = mutableListOf<String>()
        var last = 0
        var current = index
        while (current >= 0) {
            if (last < current) {
                list.add(substring(last, current))
            }
            last = current + 1
            current = indexOf('/', last)
        }
        list.add(substring(last))
        list
    } else {
        listOf(this)
    }
}

private val emptyAttributes: Array<Pair<String, String>> = emptyArray()

/**
 * Returns one shared zero-length array rather than allocating a new one per call.
 */
internal fun emptyAttributesArray(): Array<Pair<String, String>> {
    return emptyAttributes
}

private val emptyClassArrayProvider = EmptyClassArrayProvider

/**
 * The unchecked cast holds at runtime because generics are erased and the provided array is always
 * empty, so no element of the wrong type can appear.
 */
internal fun <T> emptyArrayProvider(): Provider<Array<Class<out T>>> {
    @Suppress("UNCHECKED_CAST")
    return emptyClassArrayProvider as Provider<Array<Class<out T>>>
}

private val stubLauncher: Provider<Class<out AbstractRouteLauncher>> = StubLauncherProvider

/**
 * Hands out the shared provider that yields AbstractRouteLauncher itself as the launcher class.
 */
internal fun stubLauncherProvider(): Provider<Class<out AbstractRouteLauncher>> {
    return stubLauncher
}

internal fun <T> singletonProvider(provider: Provider<T>): Provider<T> {
    return LazyProvider(provider)
}

internal fun <T: Any> modularProvider(provider: Provider<T>, module: ModuleWrapper): ModularProvider<T> {
    return ModuleBoundProvider(provider, module)
}

/**
 * Returns the value typed as non-null; msg becomes the message of the thrown NullPointerException.
 */
fun <T> requireNonNull(obj: T?, msg: String): T {
    return obj ?: throw NullPointerException(msg)
}

fun actionRoutesBean(uris: Array<String>, clazz: Provider<Class<*>>, moduleWrapper: ModuleWrapper): ActionRoutesBean {
    return ActionRoutesBean(uris, clazz, moduleWrapper)
}
