/*
 * Native receiver for a script function call, given its converted arguments.
 */
package com.bilibili.app.comm.dynamicview.js

import com.google.gson.JsonElement

internal fun interface JsCallHandler {
    fun handle(arguments: Array<JsonElement?>?)
}
