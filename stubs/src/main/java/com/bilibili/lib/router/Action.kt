// Stand-in for the legacy router's Action (com.bilibili.lib.router): a route target that runs and returns a value.
package com.bilibili.lib.router

interface Action<T> {

    fun act(params: RouteParams): T?

    interface Callback<T> {
        fun onActionDone(result: T)
    }
}
