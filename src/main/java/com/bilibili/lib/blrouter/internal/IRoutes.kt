/*
 * Read-only description of one route table entry as built by routesBean: its name and ordering,
 * the path-segment lists it matches, its module, target class, launcher and interceptor classes.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.AttributesHolder
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor

interface IRoutes: AttributesHolder {

    val routeName: String

    val ordinaler: Ordinaler

    val routes: Iterator<List<String>>

    val module: ModuleInfo

    val clazz: Class<*>

    val launcher: Class<out AbstractRouteLauncher>

    val interceptors: Array<Class<out RouteInterceptor>>

    override val attributes: AttributeContainer
}
