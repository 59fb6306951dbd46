/*
 * Contract for reporting a named event with string key-value parameters.
 */
package com.bilibili.lib.tribe.core.api

interface EventReporter {
    fun report(event: String, params: Map<String, String>)
}
