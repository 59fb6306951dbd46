/*
 * Holds two sets of response codes, one to include and one to exclude, filled through chainable
 * calls that return the same filter; a repeated code is stored once.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import androidx.annotation.RestrictTo
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StatusCodeFilter {

    /**
     * 包含的响应码。
     */
    private val includedCodes = CopyOnWriteArraySet<Int>()
    /**
     * 排除的响应码。
     */
    private val excludedCodes = CopyOnWriteArraySet<Int>()

    fun includeCode(code: Int): StatusCodeFilter {
        includedCodes.add(code)
        return this
    }

    fun excludeCode(code: Int): StatusCodeFilter {
        excludedCodes.add(code)
        return this
    }

    fun clear() {
        includedCodes.clear()
        excludedCodes.clear()
    }

    /**
     * Returns the live set itself, so later includeCode or clear calls show through.
     */
    internal fun getIncludedCodes(): CopyOnWriteArraySet<Int> {
        return includedCodes
    }

    internal fun getExcludedCodes(): CopyOnWriteArraySet<Int> {
        return excludedCodes
    }
}
