/*
 * Maps each target type to a class: Intent, Intent and RouteDefinition.
 */
package com.bilibili.lib.blrouter

import android.content.Intent

/**
 * Route target type
 */
enum class RouteTargetType(val targetClass: Class<*>) {
    OPEN(Intent::class.java),
    INTENT(Intent::class.java),
    ROUTE(RouteDefinition::class.java)
}
