package app.core

import android.app.Activity

/**
 * What ActivityBoundCallback hands a request's outcome on to, while its activity is still alive.
 */
interface CallbackProxy<T> {
    fun handleError(activity: Activity, t: Throwable?)

    fun handleSuccess()
}
