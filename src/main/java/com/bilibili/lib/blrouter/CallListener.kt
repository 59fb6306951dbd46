/*
 * Defines observer hooks for the stages of a route call; every hook does nothing by default and
 * onError returns false, so subclasses override only the stages they need. The companion turns one
 * listener into a ListenerProvider.
 */
package com.bilibili.lib.blrouter

open class CallListener {

    interface ListenerProvider : (RouteAction) -> CallListener

    open fun onStart(call: RouteAction) {}

    open fun onRouteMatched(call: RouteAction, route: RouteDefinition) {}

    open fun onInterceptorsEnd(call: RouteAction) {}

    open fun onRequest(call: RouteAction, request: RouteRequest) {}

    open fun onResponse(call: RouteAction, response: RouteResponse) {}

    open fun onError(call: RouteAction, e: Exception): Boolean = false

    open fun onRetry(call: RouteAction, retry: Boolean) {}

    open fun onCancel(call: RouteAction) {}

    open fun onSuccess(call: RouteAction, response: RouteResponse) {}

    open fun onComplete(call: RouteAction, response: RouteResponse) {}

    companion object ListenerFactory {

        private class ListenerWrapper(
            private val listener: CallListener
        ) : ListenerProvider {
            /**
             * Ignores the call argument, so every call served by this provider gets the same
             * listener instance and shares any state it holds.
             */
            override fun invoke(call: RouteAction) = listener
        }

        fun wrap(listener: CallListener): ListenerProvider {
            return ListenerWrapper(listener)
        }

    }

}
