/*
 * Single factory for script engines; each call builds a new QuickJS-backed instance.
 */
package com.bilibili.app.comm.dynamicview.js

internal object JsEngineProvider {

    fun createEngine(): JsEngine {
        return newQuickJsEngine()
    }

    private fun newQuickJsEngine(): JsEngine {
        return QuickJsEngine()
    }
}
