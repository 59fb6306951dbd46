/*
 * Offers a small DSL for building a Gson JsonObject: string-receiver extensions inside the wrapper
 * add members to its object, and the top-level function runs a block on an empty builder and
 * returns the result.
 */
package com.galrator.tv.ystdynamicview.util

import androidx.annotation.RestrictTo
import com.google.gson.JsonElement
import com.google.gson.JsonObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
@JvmInline
value class JsonObjectBuilder(val json: JsonObject = JsonObject()) {

    /** `"key" { ... }`: a nested object under the key. */
    operator fun String.invoke(block: JsonObjectBuilder.() -> Unit) {
        // Builds the nested object with its own builder before adding it under this key.
        kv(JsonObjectBuilder(block))
    }

    /** `"key" - "value"`: a text value under the key. */
    operator fun String.minus(value: String?) {
        kv(value)
    }

    fun String.kv(value: JsonElement?) {
        // Gson replaces any member with the same key and stores null as JSON null.
        json.add(this, value)
    }

    fun String.kvNotNull(value: JsonElement?) {
        // The NotNull variants omit the key for null instead.
        value?.let { kv(it) }
    }

    fun String.kv(value: String?) {
        json.addProperty(this, value)
    }

    fun String.kvNotNull(value: String?) {
        value?.let { kv(it) }
    }

    fun String.kv(value: Boolean?) {
        json.addProperty(this, value)
    }

    fun String.kvNotNull(value: Boolean?) {
        value?.let { kv(it) }
    }

    fun String.kv(value: Number?) {
        json.addProperty(this, value)
    }

    fun String.kvNotNull(value: Number?) {
        value?.let { kv(it) }
    }

    fun String.kv(value: Char?) {
        json.addProperty(this, value)
    }

    fun String.kvNotNull(value: Char?) {
        value?.let { kv(it) }
    }
}

/** Builds a JSON object with the builder's `"key" - value` and `"key" { ... }` forms. */
fun JsonObjectBuilder(block: JsonObjectBuilder.() -> Unit): JsonObject =
    JsonObjectBuilder().apply(block).json
