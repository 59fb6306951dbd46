package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

/**
 * Abstract route launcher
 */
abstract class AbstractRouteLauncher : IntentCreator {

    /**
     * Launches [route] for [request]
     *
     * @param context Android context
     * @param fragment Android fragment
     * @param request the route request
     * @param route the route definition
     */
    open fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        route: RouteDefinition
    ): RouteResponse {
        // Passes an empty vararg to the deprecated overload, which throws, so a subclass must
        // override one of the two launch methods.
        return launch(context, fragment, request, route, *emptyArray())
    }

    @Deprecated(
        "Don't support launch with pre intents anymore.",
        ReplaceWith("launch")
    )
    open fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        route: RouteDefinition,
        vararg pre: Intent
    ): RouteResponse {
        // Every call that reaches this body fails with UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    /**
     * The base class builds no Intent and returns null for every route.
     */
    override fun createIntent(context: Context, request: RouteRequest, route: RouteDefinition): Intent? {
        return null
    }
}
