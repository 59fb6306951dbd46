/*
 * A single-method callback that receives events as plain strings.
 */
package com.bilibili.lib.tribe.core.internal.bundle

internal interface TribeEventListener {

    fun onEvent(event: String)
}
