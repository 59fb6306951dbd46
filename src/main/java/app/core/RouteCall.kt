/*
 * Runs one route request through an ordered interceptor chain and reports start, error and success
 * to a listener built by the config's factory. execute locks only to check and set the executed
 * flag, so a second call throws IllegalStateException, even from another thread. The recorder
 * comes first unless the mode is OPEN. With skipGlobalInterceptors set, both configured lists are
 * left out. The chain always ends with the module and intent interceptors.
 */
package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.CallListener
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.internal.incubating.ListenerHolder
import com.bilibili.lib.blrouter.internal.module.ModuleCentral

class RouteCall private constructor(
  private val request: RouteRequest,
  private val mode: RouteTargetType,
  private val skipGlobalInterceptors: Boolean,
  private val central: ModuleCentral,
  private val contextHolder: RouteAttributeSource?,
  private val context: Context?,
  private val fragment: Fragment?
) : ListenerHolder {
  private var executed = false
  /**
   * Created once per call by the configured factory, which receives this call.
   */
  override val listener: CallListener = central.config.mapperFactory(this)

  fun getContext() = context

  fun isExecuted() = executed

  fun getRequest() = request

  override fun execute(): RouteResponse {
    synchronized(this) {
      check(!isExecuted()) { "Executed!" }
      executed = true
    }
    listener.onStart(this)

    val config = central.config
    // Prefers the fragment's activity, then the given context, then the application from the
    // config.
    val ctx = fragment?.activity ?: context ?: config.application

    val interceptors = mutableListOf<RouteInterceptor>()
    // Configured interceptors go before PrevRouteInterceptor, and global ones go after
    // ResolveInterceptor.
    if (!skipGlobalInterceptors) {
      if (mode != RouteTargetType.OPEN) {
        interceptors += ResponseRecorder
      }
      interceptors += config.interceptors
      interceptors += PrevRouteInterceptor
      interceptors += ResolveInterceptor(
          contextHolder)
      interceptors += config.globalInterceptors
    } else {
      if (mode != RouteTargetType.OPEN) {
        interceptors += ResponseRecorder
      }
      interceptors += PrevRouteInterceptor
      interceptors += ResolveInterceptor(
          contextHolder)
    }
    interceptors += ModuleRouteInterceptor
    interceptors += IntentRouteInterceptor

    val response = try {
      RealRouteChain(
          interceptors, 0, request, RouteContext(config, this, central), mode, ctx, fragment).next(
          request)
    } catch (error: Exception) {
      // A handled error becomes an ERROR response, which still reaches onSuccess. An unhandled
      // error is rethrown and skips onSuccess.
      if (listener.onError(this, error)) RouteResponse(RouteResponse.Code.ERROR, request, error.toString(),
          error) else throw error
    }

    listener.onSuccess(this, response)
    return response
  }

  fun getFragment() = fragment

  fun getMode(): RouteTargetType = mode

  companion object Factory {
    fun invoke(
      request: RouteRequest,
      mode: RouteTargetType,
      skipGlobalInterceptors: Boolean,
      central: ModuleCentral,
      contextHolder: RouteAttributeSource?,
      context: Context?,
      fragment: Fragment?
    ): ListenerHolder = RouteCall(request, mode, skipGlobalInterceptors, central, contextHolder, context, fragment)
  }
}
