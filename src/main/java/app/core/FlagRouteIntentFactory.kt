/*
 * Builds the launch intent with DefaultGlobalLauncher and then adds the request's flags to it;
 * when the parent returns null, null is passed back unchanged.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteRequest

/**
 * 支持路由请求自定义intent - flag的实现,在[DefaultGlobalLauncher]创建的intent上追加请求的flags
 */
class FlagRouteIntentFactory : DefaultGlobalLauncher() {
    override fun createIntent(context: Context, request: RouteRequest, route: RouteDefinition): Intent? {
        return super.createIntent(context, request, route)?.apply {
            addFlags(request.flags)
        }
    }
}
