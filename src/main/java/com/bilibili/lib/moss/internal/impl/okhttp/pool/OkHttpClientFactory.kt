package com.bilibili.lib.moss.internal.impl.okhttp.pool

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import app.core.FawkesInterceptor
import app.core.MetadataHeaderInterceptor
import app.core.factory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttpClientFactory : (CallOptions) -> OkHttpClient {
    override fun invoke(options: CallOptions) : OkHttpClient {
      // If timeoutInMs is null, the builder's default timeouts stay. MetadataHeaderInterceptor is
      // added before FawkesInterceptor, so it runs first.
      return OkHttpClientWrapper.newBuilder().also { builder ->
            options.timeoutInMs?.let {
                // The total is split evenly over connect, read and write, so 9000 ms gives 3000 ms
                // each.
                val t : Long = it.toLong() / 3
                builder.connectTimeout(t, TimeUnit.MILLISECONDS)
                    .readTimeout(t, TimeUnit.MILLISECONDS)
                    .writeTimeout(t, TimeUnit.MILLISECONDS)
            }
        }.eventListenerFactory(factory)
              .addInterceptor(MetadataHeaderInterceptor())
            // an intermediate client is built and discarded
            .also { it.build() }
            .addInterceptor(FawkesInterceptor())
            .build()
    }
}
