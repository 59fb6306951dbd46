/*
 * Resolves a route request to a Fragment class plus its argument Bundle, so the page can be
 * embedded rather than launched. The constants are Bundle keys that buildBundle writes.
 */
package com.bilibili.lib.blrouter.extra

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteTargetType

const val BLROUTER_BUNDLE_NAME = "blrouter.bundle.name"
const val BLROUTER_PAGENAME = "blrouter.pagename"
const val BLROUTER_PUREURL = "blrouter.pureurl"
const val BLROUTER_TARGETURL = "blrouter.targeturl"
const val BLROUTER_NESTED = "blrouter.nested"
const val BLROUTER_MATCHRULE = "blrouter.matchrule"

fun BLRouter.findFragment(request: RouteRequest): FragmentInfo? {
    // Runs the call synchronously; the result is null when the call fails, when its object is not
    // a RouteDefinition, or when the matched class is not a Fragment subclass.
    val response = newCall(request, null, null, RouteTargetType.ROUTE, true).execute()
    if (!response.isSuccess) {
        return null
    }
    val route = response.obj

    @Suppress("UNCHECKED_CAST")
    return if (route is RouteDefinition && Fragment::class.java.isAssignableFrom(route.clazz)) {
        // Builds arguments from response.request rather than the request passed in, so they
        // reflect the request as it stands after the call.
        FragmentInfo(route.clazz as Class<Fragment>, buildBundle(response.request, route))
    } else {
        null
    }

}

/**
 * Layers values: request extras come first, and route params fill only keys the extras lack, so an
 * extra "id" is never overwritten by a param "id". Props and forward go under their own keys, and
 * the fixed blrouter keys are written last, overwriting any extra of the same name.
 */
private fun buildBundle(request: RouteRequest, routeInfo: RouteDefinition): Bundle {
    val bundle = request.extras.toBundle()
    routeInfo.params.forEach { (k, v) ->
        if (!bundle.containsKey(k)) {
            bundle.putString(k, v)
        }
    }
    bundle.putBundle("blrouter.props", request.props.toBundle())
    request.forward?.let {
        bundle.putParcelable("blrouter.forward", it)
    }

    bundle.putString(BLROUTER_PUREURL, request.pureUri.toString())
    bundle.putString(BLROUTER_TARGETURL, request.targetUri.toString())
    bundle.putString(BLROUTER_PAGENAME, routeInfo.routeName)
    bundle.putString(BLROUTER_MATCHRULE, routeInfo.matchRule)
    bundle.putBoolean(BLROUTER_NESTED, true)
    return bundle
}
