/*
 * Small helpers for gRPC and HTTP calls: error text, proto printing, status comparison, URL
 * building and request size estimates.
 */
package com.bilibili.lib.moss.utils

import android.net.Uri
import com.google.protobuf.GeneratedMessageLite
import io.grpc.Status
import java.util.Date
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Prefers the cause's message, then this throwable's message, then an empty string.
 */
internal fun Throwable.details(): String = cause?.message ?: message.orEmpty()

internal val Date?.timeOrZero get() = this?.time ?: 0

internal fun GeneratedMessageLite<*, *>.printProto() =
    try {
        toString().replace("\n", "")
    } catch (e: Exception) {
        ""
    }

/**
 * Compares only status codes and ignores description and cause; a null code counts as 0.
 */
internal fun statusEquals(l: Status, r: Status) =
    (l.code?.value() ?: 0) == (r.code?.value() ?: 0)

internal fun ts(): Long {
    return System.currentTimeMillis()
}

internal fun url(host: String, port: Int, fullMethodName: String) = Uri.Builder()
    .scheme(defaultScheme(port))
    .authority(host)
    .path(fullMethodName)
    .build()
    .toString()

internal fun url(
    scheme: String,
    host: String,
    path: String
) = Uri.Builder()
    .scheme(scheme)
    .authority(host)
    .path(path)
    .build()
    .toString()

/**
 * Port 80 yields http; every other port, including 443 and 8080, yields https.
 */
internal fun defaultScheme(port: Int) = when (port) {
    80 -> "http"
    else -> "https"
}

internal fun httpUrl(host: String, port: Int, method: String): HttpUrl {
    return HttpUrl.Builder()
        .let {
            it.host(host)
            it.scheme(defaultScheme(port))
            it.addPathSegments(method)
        }
        .build()
}

/**
 * Sums method length, URL string length and header byte count, so GET with a 30-character URL and
 * 50 header bytes gives 83; any exception yields 0.
 */
internal fun Request.headerSize(): Long =
    runCatching {
        method().length +
                url().url().toString().length +
                headers().byteCount()
    }.getOrDefault(0)

internal fun Boolean.toInt() = if (this) 1 else 0
