/*
 * Contract only: every uri addition and every resolve call takes an Ordinaler alongside its input,
 * while route sets are added without one.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.net.Uri
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.IRoutes

/**
 * 根据传入的 [RouteRequest] 参数解析并返回 [RouteResponse];
 * 同时允许持续添加 uri 和路由，不支持删除;
 */
interface RouteDispatcher {

    fun addUri(uri: Uri, ordinaler: Ordinaler)

    fun addRoutes(routes: IRoutes)

    fun resolve(request: RouteRequest, ordinaler: Ordinaler): RouteResponse
}
