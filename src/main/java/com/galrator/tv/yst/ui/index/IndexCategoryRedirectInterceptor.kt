/*
 * Route interceptor that turns requests whose bundle_cat_type extra equals "1" into a redirect to
 * the /index/bangumi scheme URI. Every other request first asks ActivityStackManager to kill
 * IndexActivity and then continues down the chain unchanged.
 */
package com.galrator.tv.yst.ui.index

import android.net.Uri
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.vallevan.lib.route.schemeUri

class IndexCategoryRedirectInterceptor : RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val request = chain.request
        val response = if (request.extras["bundle_cat_type"] == "1") {
            request.newBuilder().apply {
                targetUri = Uri.parse(schemeUri("/index/bangumi"))
            }.build().let {
                // The redirect response keeps the original request and carries a new one, built
                // from request.newBuilder(), where only targetUri is set here.
                RouteResponse(RouteResponse.Code.REDIRECT, request, redirect = it)
            }
        } else {
            ActivityStackManager.getInstance().killActivity(IndexActivity::class.java)
            chain.next(request)
        }

        return response
    }
}
