/*
 * Launch contract that also creates intents: launch takes a request with an array of intents, and
 * transformIntent returns an intent for a route.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

/**
 * Route launcher
 */
interface RouteLauncher : IntentCreator {

    fun launch(context: Context, fragment: Fragment?, request: RouteRequest, pre: Array<Intent>): RouteResponse

    fun transformIntent(context: Context, request: RouteRequest, route: RouteDefinition, intent: Intent): Intent
}
