package com.bilibili.lib.blrouter

import android.content.Context

import androidx.fragment.app.Fragment

/**
 * Route match
 */
interface RouteMatch {

    /**
     * @param context Android context
     * @param fragment Android fragment
     */
    fun resolve(context: Context?, fragment: Fragment?, advance: Boolean): RouteResponse

    /**
     * Returns every route definition this match holds.
     */
    fun getInfo(): List<RouteDefinition>

    fun getRequest(): RouteRequest
}
