/*
 * Defines a route interceptor, which gets a Chain with the request, context, fragment, mode and
 * matched route and returns a RouteResponse. It can continue the chain by calling next, possibly
 * on a chain from withRoute or withMode, or return its own response.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 路由拦截器
 */
interface RouteInterceptor {

    fun intercept(chain: Chain): RouteResponse

    interface Chain {
        /** 输入路由 */
        val request: RouteRequest

        /** fragment */
        val fragment: Fragment?

        /** 路由上下文 */
        val context: Context

        /**
         * routeTo sends OPEN and findRouteWithInterceptors sends ROUTE when the call is made.
         */
        val mode: RouteTargetType

        /**
         * 匹配到的路由
         *
         * 可以为 null
         */
        val route: RouteDefinition?

        /**
         * 继续执行拦截器链
         */
        fun next(request: RouteRequest): RouteResponse

        /**
         * 以新指定的路由返回拦截器链
         */
        fun withRoute(newRoute: RouteDefinition): Chain

        /**
         * 以新指定的路由模式返回拦截器链
         */
        fun withMode(mode: RouteTargetType): Chain
    }
}
