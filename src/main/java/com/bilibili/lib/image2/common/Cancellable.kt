/*
 * Declares one cancel() method for anything whose pending work can be stopped.
 */
package com.bilibili.lib.image2.common

interface Cancellable {
    fun cancel()
}
