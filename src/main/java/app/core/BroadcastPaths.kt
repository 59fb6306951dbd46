/*
 * Turns the broadcast gRPC methods' full names into request paths by putting a slash in front of
 * each name. Each path is computed once, when the file's values are first used.
 */
@file:JvmName("BroadcastPaths")

package app.core

import com.fenrafen.bilibili.broadcast.v1.BroadcastGrpc

val authPath: String = buildPath(BroadcastGrpc.getAuthMethod().fullMethodName)
val subscribePath: String = buildPath(BroadcastGrpc.getSubscribeMethod().fullMethodName)
val unsubscribePath: String = buildPath(BroadcastGrpc.getUnsubscribeMethod().fullMethodName)
val messageAckPath: String = buildPath(BroadcastGrpc.getMessageAckMethod().fullMethodName)
val heartbeatPath: String = buildPath(BroadcastGrpc.getHeartbeatMethod().fullMethodName)

/**
 * No check is made for a leading slash, so a full name "pkg.Svc/Method" becomes "/pkg.Svc/Method".
 */
fun buildPath(fullName: String): String = "/" + fullName
