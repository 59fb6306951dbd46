/*
 * Forms a chain of route responses in which each next link is built lazily, at most once, from the
 * same request and the interceptor at the current index. With three interceptors, the links run
 * from index 0 to 3, and index 3 has no next.
 */
package app.core

import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse

internal class RouteChain(
    private val interceptors: List<Ordinaler>,
    private val index: Int,
    private val routeCentral: RouteResolver2,
    private val request: RouteRequest,
    private val response: RouteResponse
): ResponseChain {

    override val value: RouteResponse
        get() = response

    /**
     * Each resolve call uses the original request, not the previous link's response.
     */
    override val next: ResponseChain? by lazy {
        if (index < interceptors.size) {
            RouteChain(
                interceptors,
                index + 1,
                routeCentral,
                request,
                routeCentral.resolve(request, interceptors[index])
            )
        } else {
            null
        }
    }
}
