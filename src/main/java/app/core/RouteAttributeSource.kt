/*
 * Route match that additionally exposes its attributes as a ResponseChain.
 */
package app.core

interface RouteAttributeSource : com.bilibili.lib.blrouter.RouteMatch {
    fun getAttributes(): ResponseChain
}
