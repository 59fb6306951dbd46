package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteLauncher
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.ui.StubSingleFragmentActivity

/**
 * The router's launcher: an activity route opens its activity, a fragment route opens in
 * [StubSingleFragmentActivity]; the request's extras, the route's params and props go with it.
 */
open class DefaultGlobalLauncher : RouteLauncher {

    override fun createIntent(context: Context, request: RouteRequest, route: RouteDefinition): Intent? {
        val clazz = route.clazz
        val bundle = RouteBundles.buildBundle(request, route)
        val intent = when {
            Activity::class.java.isAssignableFrom(clazz) -> Intent(context, clazz).putExtras(bundle)
            Fragment::class.java.isAssignableFrom(clazz) -> Intent(context, StubSingleFragmentActivity::class.java)
                .putExtra("fragment_class_name", clazz.name)
                .putExtra("fragment_args", bundle)
            else -> return null
        }
        request.data?.let { intent.data = it }
        request.clipData?.let { intent.clipData = it }
        return intent
    }

    override fun transformIntent(context: Context, request: RouteRequest, route: RouteDefinition, intent: Intent): Intent {
        return intent
    }

    /**
     * Starts the intents, the target last; with a request code the target alone is started for
     * a result, from the fragment when there is one.
     */
    override fun launch(context: Context, fragment: Fragment?, request: RouteRequest, pre: Array<Intent>): RouteResponse {
        val intent = pre.last()
        val options = request.options
        when {
            request.requestCode >= 0 && fragment != null -> fragment.startActivityForResult(intent, request.requestCode, options)
            request.requestCode >= 0 && context is Activity -> context.startActivityForResult(intent, request.requestCode, options)
            else -> {
                if (context !is Activity) {
                    pre.forEach { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                }
                if (pre.size == 1) context.startActivity(intent, options) else context.startActivities(pre, options)
            }
        }
        if (context is Activity && (request.animIn != 0 || request.animOut != 0)) {
            context.overridePendingTransition(request.animIn, request.animOut)
        }
        return RouteResponse(RouteResponse.Code.OK, request, obj = intent)
    }
}
