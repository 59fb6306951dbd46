/*
 * Holds the routes matched for one request as a linked response chain and exposes them as a route
 * attribute source. The chain is built from the ordered routes starting at index 0, with a shared
 * stub response as its seed. The matched definitions are collected from the chain on first access.
 * resolve hands this object to a route call that opens the target.
 */
package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.blrouter.internal.module.ModuleCentral

internal class RealMatchedRoutes(
    private val request: RouteRequest,
    rts: List<Ordinaler>,
    private val central: ModuleCentral
) : RouteAttributeSource {

    private val chainHead: ResponseChain =
        RouteChain(rts, 0, central.dispatcher, request, stubResponse)

    private val infoList by lazy {
        mutableListOf<RouteDefinition>().apply {
            // Starts after the head and follows next until it is null. Only successful values are
            // kept, each cast to RouteDefinition, and the list is built once.
            for (next in generateSequence(chainHead.next) { it.next }) {
                if (next.value.isSuccess) {
                    add(next.value.obj as RouteDefinition)
                }
            }
        }
    }

    override fun getRequest(): RouteRequest = request

    override fun getInfo(): List<RouteDefinition> = infoList

    override fun getAttributes(): ResponseChain = chainHead

    override fun toString(): String {
        return "RealMatchedRoutes(request=$request, info=${getInfo()})"
    }

    override fun resolve(ctx: Context?, fr: Fragment?, check: Boolean): RouteResponse {
        return RouteCall.invoke(
            getRequest(),
            RouteTargetType.OPEN,
            check,
            central,
            this,
            ctx,
            fr
        ).execute()
    }

    private val previousRoutes: RouteAttributeSource? by lazy {
        getRequest().prev?.let {
            central.dispatcher.resolve(it)
        }
    }

    companion object {
        private val stubResponse = RouteResponse(RouteResponse.Code.OK, "stub://stub".toRouteRequest(), "Stub!")
    }
}
