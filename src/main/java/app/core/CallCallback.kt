package app.core

import okhttp3.Call

/**
 * A single-method listener for the OkHttp Call; implementations must check for null.
 */
interface CallCallback {
    /**
     * @param call the created call, may be null
     */
    fun onCallReady(call: Call?)
}
