/*
 * Runs an action on the main thread: directly when already there, otherwise posted to it.
 */
package app.core

import android.os.Handler
import android.os.Looper

fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

fun runOnMainThread(action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        Handler(Looper.getMainLooper()).post(action)
    }
}
