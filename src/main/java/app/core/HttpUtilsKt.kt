/*
 * Extension helpers: approximate request header size, and host address strings of a DNS record.
 */
package app.core

import okhttp3.Dns
import okhttp3.Request

/**
 * Adds method length, URL length and headers.byteCount(); any exception gives 0.
 */
internal fun Request.headerSize(): Long {
    return runCatching {
        method.length.toLong() + url.toString().length + headers.byteCount()
    }.getOrDefault(0)
}

internal fun Dns.Record.ips(): List<String> = addresses.map { it.hostAddress }
