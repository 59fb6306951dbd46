package com.bilibili.app.comm.dynamicview.js

import com.google.gson.JsonObject

/** Handles the script's bridge calls of one module (a view tag, or an app module such as "new_dynamic"). */
fun interface DynamicJsBridgeDelegate {
    fun call(module: String, method: String, params: JsonObject, callbackId: String)
}
