package app.core

import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType

/**
 * Hands a successful response's result back to its caller: it must be of the type the call asked
 * for (an Intent, or the matched route).
 */
internal object RouteResultDispatcher {
    fun dispatch(mode: RouteTargetType, obj: Any?, response: RouteResponse) {
        check(obj != null && mode.targetClass.isInstance(obj)) {
            "$response is success, expect ${mode.targetClass} but is $obj."
        }
    }
}
