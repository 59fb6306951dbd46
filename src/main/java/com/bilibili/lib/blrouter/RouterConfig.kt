/*
 * Groups the services the router depends on, from logging and interception to launching, threading
 * and object creation. The nested builder returns itself from each call, so settings can be
 * chained.
 */
package com.bilibili.lib.blrouter

import android.app.Application

import java.util.concurrent.ExecutorService

/**
 * Router config
 */
interface RouterConfig {

    val logger: Logger

    val interceptors: List<RouteInterceptor>

    val application: Application

    val mapperFactory: CallListener.ListenerProvider

    val runtimeSequence: RuntimeSequence

    val globalInterceptors: List<RouteInterceptor>

    val redirectHandler: RedirectHandler

    val launcher: RouteLauncher

    val executor: ExecutorService

    val objectFactory: ObjectFactory

    val moduleInterceptor: ModuleInterceptor

    val routeResolver: EventReporter

    /**
     * The builder covers only some of the config's values; the others have no setter here.
     */
    interface RouterConfigBuilder {

        fun addInterceptor(interceptor: RouteInterceptor): RouterConfigBuilder

        fun setLogger(logger: Logger): RouterConfigBuilder

        fun setRuntimeSequence(sequence: RuntimeSequence): RouterConfigBuilder

        fun addGlobalInterceptor(interceptor: RouteInterceptor): RouterConfigBuilder

        fun setModuleInterceptor(interceptor: ModuleInterceptor): RouterConfigBuilder

        fun setLauncher(launcher: RouteLauncher): RouterConfigBuilder

        fun setExecutor(executor: ExecutorService): RouterConfigBuilder
    }
}
