/*
 * Static entry points that only forward to MossBroadcastManager and MossRoomService, with no state
 * of their own.
 */
package com.bilibili.lib.moss.api

import androidx.annotation.AnyThread
import app.core.MossBroadcastManager
import app.core.MossRoomService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmStatic

@Suppress("UNUSED")// 该类作为对外使用的api类，允许有未使用的方法
object MossBroadcast {

    @AnyThread
    @JvmStatic
    fun start() {
        MossBroadcastManager.disconnect()
    }

    @AnyThread
    @JvmStatic
    fun unregister(method: MethodDescriptor<*, *>) {
        MossBroadcastManager.cancelCall(method)
    }

    @AnyThread
    @JvmStatic
    fun authChanged(enabled: Boolean) {
        MossBroadcastManager.setForeground(enabled)
    }

    @AnyThread
    fun startRoom() {
        MossRoomService.subscribe()
    }
}
