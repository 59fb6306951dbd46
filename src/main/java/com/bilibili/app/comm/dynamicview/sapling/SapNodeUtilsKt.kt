package com.bilibili.app.comm.dynamicview.sapling

import app.core.gson
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Every value is read with asString, so a JSON object or null value makes this throw.
 */
private fun parseStrings(json: String): HashMap<String, String> {
    val jsonObj = gson.fromJson(json, JsonObject::class.java)
    return jsonObj.entrySet().fold(HashMap<String, String>()) {
        map, (key, value) -> map[key] = value.asString
        map
    }
}

/**
 * JSON null and other unrecognised values are dropped, not stored. Numbers stay as Gson Number,
 * and objects and arrays stay as Gson trees.
 */
private fun parseProps(json: String): HashMap<String, Any> {
    val jsonObj = gson.fromJson(json, JsonObject::class.java)
    return jsonObj.entrySet().fold(HashMap<String, Any>()) {
        map, (key, value) ->
        val nextValue: Any? = if (value.isJsonPrimitive) {
            val primitive = value.asJsonPrimitive
            when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asNumber
                primitive.isString -> primitive.asString
                else -> null
            }
        } else if (value.isJsonObject) {
            value.asJsonObject
        } else if (value.isJsonArray) {
            value.asJsonArray
        } else {
            null
        }
        if (nextValue != null) {
            map[key] = nextValue
        }
        map
    }
}

/**
 * Converts the whole subtree recursively, parsing the styles, props and events JSON of every node
 * on each call.
 */
fun SapNode2.toSapNode(): SapNode {
    val that = this
    return SapNode(that.node).apply {
        tag = that.tag
        frame = that.frame
        children = that.children.mapTo(ArrayList(), SapNode2::toSapNode)
        bindingView = that.bindingView
        styles = parseStrings(that.styles)
        props = parseProps(that.props)
        events = parseProps(that.events)
        nodeId = that.nodeId
    }
}

/**
 * Zero counts as not positive.
 */
fun isPositive(value: Int): Boolean {
    return value > 0
}

/**
 * Parses the lowercase form of the receiving String as a [Boolean]
 * ("true", "1", "yes" or "false", "0", "no").
 * @return the parsed [Boolean], or [default] if the String is none of these.
 */
fun String.toBooleanOr(default: Boolean): Boolean {
    return toBooleanOrNull() ?: default
}

/**
 * Parses the lowercase form of the receiving String as a [Boolean]
 * ("true", "1", "yes" or "false", "0", "no").
 * @return the parsed [Boolean] or `null` if the String is none of these.
 */
fun String.toBooleanOrNull(): Boolean? {
    // Locale.ROOT keeps the lowercase mapping independent of the device locale.
    return when (toLowerCase(Locale.ROOT)) {
        "true", "1", "yes" -> true
        "false", "0", "no" -> false
        else -> null
    }
}
