/*
 * Script engine contract: register native functions, evaluate scripts to JSON, and release
 * resources.
 */
package com.bilibili.app.comm.dynamicview.js

import com.google.gson.JsonElement

internal interface JsEngine {
    fun addFunction(objectName: String, functionName: String, function: JsCallHandler)
    fun evaluate(script: String, fileName: String): JsonElement?
    fun close()
}
