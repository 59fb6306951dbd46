@file:JvmName("IOUtils")

package com.bilibili.lib.foundation.util

import java.io.Closeable

/**
 * Closes the receiver and drops any error; a null receiver is skipped.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: Exception) {
    }
}

@JvmName("closeQuietlyArg")
fun closeQuietly(closeable: Closeable?) = closeable.closeQuietly()
