/*
 * Declares a hook that builds an Intent for a request and route, or returns null.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent

/**
 * Intent creator
 */
interface IntentCreator {

    fun createIntent(context: Context, request: RouteRequest, route: RouteDefinition): Intent?
}
