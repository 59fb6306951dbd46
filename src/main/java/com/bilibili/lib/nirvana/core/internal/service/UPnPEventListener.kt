/*
 * Adds a callback that receives event variables as a map of strings.
 */
package com.bilibili.lib.nirvana.core.internal.service

internal interface UPnPEventListener : UPnPJvmServiceInternal {

    fun onEvent(variables: Map<String, String>)
}
