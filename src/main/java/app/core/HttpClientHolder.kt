/*
 * Holds one shared OkHttp client, taken from DisplayConfig when available, otherwise a default
 * one.
 */
package app.core

import com.bilibili.app.comm.dynamicview.DisplayConfig
import okhttp3.OkHttpClient

object HttpClientHolder {
    private val client = DisplayConfig.getOkHttpClient() ?: OkHttpClient()
    fun getClient() = client
}
