package com.bilibili.lib.blrouter

/**
 * Route action
 */
fun interface RouteAction {

    /**
     * Executes the action and returns the result
     */
    fun execute(): RouteResponse
}
