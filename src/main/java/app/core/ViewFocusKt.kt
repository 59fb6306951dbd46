/*
 * Lets several focus listeners share one view by installing a FocusListenerMultiplexer as its
 * listener and keying listeners by id; both public functions install it first, replacing any plain
 * listener already set.
 */
package app.core

import android.view.View

private fun View.getOrInstallListener(): FocusListenerMultiplexer {
    val currentListener = this.onFocusChangeListener
    if (currentListener is FocusListenerMultiplexer) {
        return currentListener
    }
    return FocusListenerMultiplexer().apply {
        this@getOrInstallListener.onFocusChangeListener = this
    }
}

fun View.removeOnFocusChangeListener(listenerId: Int) {
    getOrInstallListener().listeners.remove(listenerId)
}

fun View.replaceOnFocusChangeListener(listenerId: Int, listener: View.OnFocusChangeListener?) {
    getOrInstallListener().listeners.put(listenerId, listener)
}
