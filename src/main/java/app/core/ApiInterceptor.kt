package app.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API interceptor of the shared client (NetworkInitializer adds it after the settings'
 * interceptor). What it adds to a call has no trace in the tree: it passes each call on unchanged.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
