/*
 * Runs scripts on QuickJS, with one library instance shared lazily across all engines and a
 * separate runtime and context per engine. Native functions are exposed as properties of named
 * global objects, and evaluation results come back as Gson trees.
 */
package com.bilibili.app.comm.dynamicview.js

import com.bilibili.lib.foundation.util.closeQuietly
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.hippo.quickjs.android.JSFunctionCallback
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSUndefined
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.QuickJS

internal class QuickJsEngine : JsEngine {

    companion object {

        private val quickJsLazy: Lazy<QuickJS> = lazy {
            QuickJS.Builder().build()
        }

        private val quickJs: QuickJS
            get() = quickJsLazy.value
    }

    private val runtime = quickJs.createJSRuntime()
    private val context = runtime.createJSContext()

    private fun createCallback(function: JsCallHandler): JSFunctionCallback {
        // The handler's result is discarded, and the script always receives null.
        return JSFunctionCallback { jsContext, arguments ->
            function.handle(arguments?.toJsonElementArray())
            jsContext.createJSNull()
        }
    }

    override fun addFunction(objectName: String, functionName: String, function: JsCallHandler) {
        val global = context.globalObject
        var obj: JSValue? = global.getProperty(objectName)
        // An existing object is reused, so several functions can share one namespace. A non-object
        // value already stored under that name makes the cast below throw.
        if (obj == null || obj is JSUndefined) {
            obj = context.createJSObject()
            global.setProperty(objectName, obj)
        }
        val jsFunction = context.createJSFunction(createCallback(function))
        (obj as JSObject).setProperty(functionName, jsFunction)
    }

    override fun evaluate(script: String, fileName: String): JsonElement {
        return context.evaluate(script, fileName, 0, 0, JSValue::class.java)?.toJsonElement() ?: JsonNull.INSTANCE
    }

    /**
     * The context was created from the runtime, so it is closed first.
     */
    override fun close() {
        context.closeQuietly()
        runtime.closeQuietly()
    }
}
