// Stand-in for the legacy router (com.bilibili.lib.router.Router): its calls go through BLRouter.
package com.bilibili.lib.router

import android.content.Context
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest

class Router private constructor() {

    /** Module bootstraps registered with the legacy router, by module name; none are. */
    val bootstraps: List<Pair<String, Any?>> = emptyList()

    fun with(context: Context?): RouterProxy = RouterProxy(context)

    class RouterProxy internal constructor(private val context: Context?) {
        private val extras = LinkedHashMap<String, String>()
        private var requestCode = -1

        fun with(key: String, value: String?): RouterProxy {
            if (value != null) extras[key] = value
            return this
        }

        fun forResult(requestCode: Int): RouterProxy {
            this.requestCode = requestCode
            return this
        }

        /** Runs the action at [uri] and returns its result, or null when none answers. */
        fun call(uri: String): Any? {
            val response = BLRouter.routeTo(request(uri), context)
            return if (response.isSuccess) response.obj else null
        }

        fun open(uri: String) {
            BLRouter.routeTo(request(uri), context)
        }

        private fun request(uri: String): RouteRequest = RouteRequest.Builder(uri)
            .requestCode(requestCode)
            .extras { putAll(extras) }
            .build()
    }

    companion object {
        private val instance = Router()

        @JvmStatic
        fun global(): Router = instance
    }
}
