/*
 * Receives a startup task together with its result mask and sort store.
 */
package app.core

interface ResponseCallback {
    fun onResult(task: StartupTask<*>, resultMask: Any?, resultSort: StartupSortStore)
}
