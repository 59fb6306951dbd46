/*
 * Merges the existing request headers with binary metadata, device, network and restriction values
 * from MossRequestHeaders, and an authorization value when it is non-blank, then forwards the
 * rebuilt request.
 */
package app.core

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Moss metadata, device, network and restriction headers to every request,
 * plus the authorization header when one is available.
 */
class MetadataHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        
        // Starting from the original headers keeps them, and add appends rather than replaces, so
        // an existing header with the same name appears twice.
        val requestBuilder = originalRequest.headers().newBuilder()
        requestBuilder.add("x-bili-metadata-bin", MossRequestHeaders.reqMetaHeader())
        val authHeader = MossRequestHeaders.authHeader()
        // A blank value leaves the authorization header out entirely.
        if (authHeader.isNotBlank()) {
            requestBuilder.add("authorization", authHeader)
        }
        requestBuilder.add("x-bili-device-bin", MossRequestHeaders.encodedDevice())
        requestBuilder.add("x-bili-network-bin", MossRequestHeaders.reqNetworkHeader())
        requestBuilder.add("x-bili-restriction-bin", MossRequestHeaders.reqRestrictionHeader())

        // The request is immutable, so a copy carries the merged headers.
        val newRequest = originalRequest.newBuilder()
            .headers(requestBuilder.build())
            .build()

        // The response comes back unchanged.
        return chain.proceed(newRequest)
    }
}
