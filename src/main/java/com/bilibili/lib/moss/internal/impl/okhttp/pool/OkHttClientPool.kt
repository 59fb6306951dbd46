/*
 * Caches one OkHttpClient per CallOptions hash code and builds missing ones with
 * OkHttpClientFactory; when Dev.newChannel() is true, each call builds a new client that is not
 * cached.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.pool

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.test.Dev
import okhttp3.OkHttpClient

internal object OkHttClientPool {
    val pool = HashMap<Int, OkHttpClient>()
    val builder: (CallOptions) -> OkHttpClient = OkHttpClientFactory


    private fun poolKey(options: CallOptions) = options.hashCode()

    fun obtain(options: CallOptions) = when {
        Dev.newChannel() -> builder(options)//for test only!
        else -> pool.getOrPut(poolKey(options)) { builder(options) }
    }
}
