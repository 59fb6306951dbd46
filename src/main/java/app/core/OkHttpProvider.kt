/*
 * Supplies one shared OkHttp client, built on first access from the app-wide client wrapper's
 * builder.
 */
package app.core

import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.util.concurrent.TimeUnit
import okhttp3.EventListener
import okhttp3.OkHttpClient

internal object OkHttpProvider {

    /**
     * 获取OKHttp实例
     */
    val okhttpClient: OkHttpClient by lazy { buildOkHttpClient() }

    private fun buildOkHttpClient(): OkHttpClient {
        // Connect, read and write each time out after 15000 ms, with no cache and no event
        // listener; redirects are followed and connection failures retried.
        val timeout = 15000L
        val timeUnit = TimeUnit.MILLISECONDS
        val client = OkHttpClientWrapper.get().newBuilder()
            .eventListener(EventListener.NONE)
            .connectTimeout(timeout, timeUnit)
            .readTimeout(timeout, timeUnit)
            .writeTimeout(timeout, timeUnit)
            .cache(null)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
        // A custom DNS is set only when the provider returns one; otherwise the wrapper's resolver
        // stays.
        DnsProvider.instance.dns()?.let { dns ->
            client.dns(dns)
        }
        return client.build()
    }
}
