/*
 * Rewrites every request whose URL scheme is https, in any letter case, to the same URL with
 * scheme http before passing it down the chain; other requests pass through unchanged.
 */
package app.core

import okhttp3.Interceptor
import okhttp3.Response

class HttpsToHttpInterceptor()
    :Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val request=chain.request()
        val requestUrl=request.url()
        val scheme = requestUrl.scheme()
        if (scheme.equals("https", ignoreCase = true)) {
            val url = requestUrl.newBuilder().scheme("http").build()
            val newRequest = request.newBuilder().url(url).build()
            return chain.proceed(newRequest)
        }
         return chain.proceed(request)
    }
}
