/*
 * Callback interface through which an operation hands back a single Boolean result.
 */
package com.galrator.tv.yst.support

interface BoolCallback {
    fun onResult(result: Boolean)
}
