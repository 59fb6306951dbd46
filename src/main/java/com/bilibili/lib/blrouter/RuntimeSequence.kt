/*
 * Maps a request to an ordered runtime list; the default ignores the request and always returns
 * the same five entries.
 */
package com.bilibili.lib.blrouter

import app.core.CompatAction

/**
 * Runtime sequence
 */
interface RuntimeSequence : (RouteRequest) -> List<Ordinaler> {

    companion object DEFAULT : RuntimeSequence {
        override fun invoke(request: RouteRequest): List<Ordinaler> =
            listOf(Runtime.NATIVE, CompatAction.COMPAT, Runtime.FLUTTER, Runtime.MINI, Runtime.WEB)
    }
}
