/*
 * Converts QuickJS values into Gson trees so bridge code works on JSON alone. toJsonElement walks
 * a value recursively, toJsonElementArray applies it to each call argument, and getStringOrNull
 * reads positional strings from the result.
 */
package com.bilibili.app.comm.dynamicview.js

import app.core.DynamicErrorReporter

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.hippo.quickjs.android.JSArray
import com.hippo.quickjs.android.JSBoolean
import com.hippo.quickjs.android.JSNull
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue

/**
 * Out-of-range indexes, JSON null, objects and arrays all give null, while numbers give their
 * text.
 */
internal fun Array<JsonElement?>.getStringOrNull(index: Int): String? {
    return this.getOrNull(index).let {
        if (it == null || !it.isJsonPrimitive) return null
        it.asString
    }
}

/**
 * True when the value survives a round trip through Int, as 3.0 does but 3.5 does not. NaN and
 * out-of-range values fail because toInt maps them to a different number.
 */
internal fun JSNumber.isInt(): Boolean {
    return with(double) {
        toInt().toDouble() == this
    }
}

/**
 * Any exception is reported and the value becomes JSON null. Because children convert through
 * their own calls, a failing child nulls only itself.
 */
internal fun JSValue.toJsonElement(): JsonElement {
    return try {
        when (this) {
            is JSNull -> JsonNull.INSTANCE
            is JSString -> JsonPrimitive(this.string)
            is JSBoolean -> JsonPrimitive(this.boolean)
            is JSNumber -> {
                if (isInt()) JsonPrimitive(this.int) else JsonPrimitive(this.double)
            }
            is JSArray -> {
                val array = JsonArray()
                val length = this.length
                var i = 0
                while (i < length) {
                    array.add(this.getProperty(i).toJsonElement())
                    i++
                }
                array
            }
            is JSObject -> {
                val obj = JsonObject()
                // If the keys value is not an array, the result is an empty object.
                val outKeys = this.keys as? JSArray
                if (outKeys != null) {
                    val length = outKeys.length
                    var i = 0
                    while (i < length) {
                        val key = outKeys.getProperty(i).cast(JSString::class.java).string
                        obj.add(key, getProperty(key).toJsonElement())
                        i++
                    }
                }
                obj
            }
            else -> JsonNull.INSTANCE
        }
    } catch (e: Exception) {
        DynamicErrorReporter.reportDynamicError("JSValueToJsonElementError", "toJsonElement", e)
        JsonNull.INSTANCE
    }
}

internal fun Array<out JSValue>.toJsonElementArray(): Array<JsonElement?> {
    return Array(this.size) {
        this[it].toJsonElement()
    }
}
