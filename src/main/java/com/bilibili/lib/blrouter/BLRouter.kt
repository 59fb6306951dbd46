/*
 * Exposes one shared router entry point over a single ModuleManager, which holds the route
 * dispatcher, the service registry and the current config. Route calls are built by newCall
 * through RouteCall with that manager, then run with execute(). routeTo uses the default OPEN mode
 * with global interceptors, and findRouteWithInterceptors uses ROUTE mode and skips them. Service
 * lookups, registration and injection all go to manager.services, keyed by Class and a name that
 * defaults to "default". setUp fills a RouterConfig builder and passes the result to
 * manager.initialize.
 */
package com.bilibili.lib.blrouter

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import app.core.RouteCall
import app.core.RouterConfigImpl
import app.core.createRouteHandler
import com.bilibili.lib.blrouter.internal.module.ModuleManager
import com.bilibili.lib.blrouter.internal.singletonProvider
import javax.inject.Provider

/**
 * 最外层设计, 主要放置 SDK 初始化相关代码 和 部分支撑函数
 *
 * 主要类为 [ModuleManager]
 *
 * 服务在 [ServicesProvider] 里注册, 可通过 [registerService] / [unregisterService] 动态增删
 */
object BLRouter {
    /**
     * The one manager behind every function here: dispatcher, services and config are all read
     * from it, so they are shared by every caller in the process.
     */
    internal val manager: ModuleManager = ModuleManager()

    /** 创建一次路由调用 */
    @JvmStatic
    fun newCall(
        request: RouteRequest,
        context: Context?,
        fragment: Fragment?,
        mode: RouteTargetType = RouteTargetType.OPEN,
        skipGlobalInterceptors: Boolean = false
    ): RouteAction {
        // routeTo and findRouteWithInterceptors both come through here and then call execute() on
        // the returned RouteAction.
        return RouteCall.invoke(request, mode, skipGlobalInterceptors, manager, null, context, fragment)
    }

    /** 直接执行路由请求 */
    @JvmStatic
    fun routeTo(
        request: RouteRequest,
        context: Context? = null
    ): RouteResponse {
        // Runs with the default OPEN mode, global interceptors included and no fragment.
        return newCall(request, context, null).execute()
    }

    /** 直接执行路由请求 */
    @JvmStatic
    fun routeTo(
        request: RouteRequest,
        fragment: Fragment
    ): RouteResponse {
        return newCall(request, null, fragment).execute()
    }

    /** 查找与请求匹配的路由 */
    @JvmStatic
    fun findRoutes(request: RouteRequest): RouteMatch {
        // Resolves straight on the dispatcher, so no RouteCall is made and no interceptor runs,
        // unlike findRouteWithInterceptors.
        return manager.dispatcher.resolve(request)
    }

    /** 返回匹配的路由, 并执行路由拦截器链 (跳过全局拦截器) */
    fun findRouteWithInterceptors(request: RouteRequest): RouteResponse {
        // Uses ROUTE mode with global interceptors skipped and no context or fragment, so only the
        // interceptor chain after matching applies.
        return newCall(
            request,
            null,
            null,
            mode = RouteTargetType.ROUTE,
            skipGlobalInterceptors = true
        ).execute()
    }

    /** 获取对应服务并处理默认服务 */
    fun <T> getServiceProvider(
        clazz: Class<T>,
        name: String = "default"
    ): Provider<out T>? {
        // The result is nullable and comes from the ServicesProvider registered for clazz, looked
        // up under name.
        return getServices(clazz).getProvider(name)
    }

    /** 获取对应服务并处理默认服务 */
    fun <T> getServices(clazz: Class<T>): ServicesProvider<T> {
        val services = manager.services
        return services.getServices(clazz)
    }

    fun injectServices(o: Any) {
        // Injection is keyed by the runtime class of o, so a subclass instance is injected as its
        // own class and not as a declared supertype.
        manager.services.inject(o::class.java, o)
    }

    /** 通知所有模块创建完成 */
    fun postCreateModules() {
        manager.dispatchPostCreated()
    }

    /** 获取实例 */
    inline fun <reified T : Any> get(key: String = "default"): T? {
        return get(T::class.java, key)
    }

    /** 获取实例 */
    fun <T> get(clazz: Class<T>, name: String = "default"): T? {
        // Looks up the per-class ServicesProvider on every call and reads name from it; the
        // reified get above routes here with T::class.java.
        return getServices(clazz).get(name)
    }

    /** 注册服务
     * @see [ServicesProvider.addDynamic]
     * */
    fun <T> registerService(
        clazz: Class<T>,
        name: String = "default",
        singleton: Boolean = false,
        provider: Provider<T>
    ) {
        // With singleton true the provider is wrapped by singletonProvider before registering
        // under name; with false it is registered as given.
        val dynamicProvider = if (!singleton) provider else singletonProvider(provider)
        getServices(clazz).addDynamic(name, dynamicProvider)
    }

    /** 反注册服务
     * @see [ServicesProvider.removeDynamic]
     * */
    fun unregisterService(
        clazz: Class<*>,
        name: String = "default"
    ): Boolean {
        // True only when removeDynamic returned a non-null value for name.
        return getServices(clazz).removeDynamic(name) != null
    }

    /**
     * 添加全局拦截器
     */
    @Deprecated("register interceptor when setUp")
    fun registerGlobalInterceptor(interceptor: RouteInterceptor) {
        registerPreMatchInterceptor(interceptor)
    }

    @Deprecated("register interceptor when setUp")
    fun registerPreMatchInterceptor(interceptor: RouteInterceptor) {
        manager.config.responseInterceptors.add(interceptor)
    }

    @Deprecated("register interceptor when setUp")
    fun registerPostMatchInterceptor(interceptor: RouteInterceptor) {
        manager.config.requestInterceptors.add(interceptor)
    }

    @Deprecated(
        "Use setUp(Application, (GlobalConfiguration.Builder) -> Unit)",
        ReplaceWith("setUp(Application, (GlobalConfiguration.Builder) -> Unit)")
    )
    fun setUp(app: Application, routerConfig: RuntimeSelector) {
        // createRouteHandler turns the selector into the builder block taken by the overload
        // below.
        setUp(app, createRouteHandler(routerConfig))
    }

    /** 初始化路由配置 */
    fun setUp(
        app: Application,
        build: (app.core.RouterConfig.Builder) -> Unit,
    ) {
        val builder = RouterConfigImpl.RouterConfigImplBuilder(app)
        // The caller's block runs on the builder before build(), so every option it sets is in the
        // config given to manager.initialize.
        build(builder)
        val routerConfig = builder.build()
        manager.initialize(routerConfig)
    }

    @Deprecated("Use GlobalConfiguration.Builder")
    var authenticator: RedirectHandler
        get() {
            return config.redirectHandler
        }
        set(value) {
            // The setter swaps manager.config for a new object rebuilt through toBuilder() and
            // does not change the old config in place.
            val config = manager.config
            manager.config = config.toBuilder().setOptions(value).build()
        }

    @Deprecated("Use GlobalConfiguration.Builder")
    var routeListenerFactory: CallListener.ListenerProvider
        get() {
            return config.mapperFactory
        }
        set(value) {
            val config = manager.config
            manager.config = config.toBuilder().addSource(value).build()
        }

    /**
     * Reads manager.config on every access, so it shows the config from setUp and any later
     * replacement.
     */
    val config: RouterConfig
        get() {
            return manager.config
        }
}
