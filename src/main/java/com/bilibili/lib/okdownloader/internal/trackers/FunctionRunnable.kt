/*
 * Adapts a Kotlin lambda to Runnable for thread APIs that need one.
 */
package com.bilibili.lib.okdownloader.internal.trackers

class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
