package com.bilibili.app.comm.dynamicview.js

import com.bilibili.app.comm.dynamicview.DynamicContext
import java.io.File

/**
 * A card's script host: one engine a card, made on first use with the template's script loaded and
 * the native bridge registered as `bridge.call(module, method, data, callbackId)`; answers go back
 * through the script's `bridge.callback(callbackId, data)`. Script errors are reported, not thrown.
 */
class DynamicJsRunner(private val dynamicContext: DynamicContext) {

    private val bridge = DynamicJsBridge(this)

    private val engine: JsEngine by lazy {
        JsEngineProvider.createEngine().also { engine ->
            engine.addFunction("bridge", "call") { bridge.call(it) }
            val template = dynamicContext.dynamicModel.template
            template.jsPath?.let { File(template.templateRootPath, it) }?.takeIf { it.isFile }?.let {
                engine.evaluate(it.readText(), it.name)
            }
        }
    }

    fun getDynamicContext(): DynamicContext = dynamicContext

    fun execute(script: String) {
        try {
            engine.evaluate(script, "event.js")
        } catch (e: Exception) {
            dynamicContext.reportError("JsExecuteException", "script = $script, message = ${e.message}")
        }
    }

    fun registerJsBridgeDelegate(module: String, delegate: DynamicJsBridgeDelegate) {
        bridge.registerModule(module, delegate)
    }

    fun callbackToJs(callbackId: String, data: Any) {
        execute("bridge.callback(${com.google.gson.JsonPrimitive(callbackId)}, $data)")
    }
}
