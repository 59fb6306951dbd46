/*
 * Boolean supplier that always returns true, for callers that need a constant.
 */
package com.galrator.tv.yst.ui.main

internal object TrueProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
