/*
 * Extends the library router configuration with mutable request and response interceptor lists, an
 * attribute-backed config and a builder whose setters return it for chaining.
 */
package app.core

import com.bilibili.lib.blrouter.RouteInterceptor

interface RouterConfig : com.bilibili.lib.blrouter.RouterConfig {
    /**
     * 请求拦截器
     */
    val requestInterceptors: MutableList<RouteInterceptor>

    /**
     * 响应拦截器
     */
    val responseInterceptors: MutableList<RouteInterceptor>

    /**
     * 配置项
     */
    val config: AttributeOwner

    fun toBuilder(): Builder

    interface Builder : com.bilibili.lib.blrouter.RouterConfig.RouterConfigBuilder {

        fun setOptions(options: com.bilibili.lib.blrouter.RedirectHandler): Builder

        fun addSource(call: com.bilibili.lib.blrouter.CallListener.ListenerProvider): Builder

        fun build(): RouterConfig
    }
}
