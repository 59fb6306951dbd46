/*
 * Typed readers over a loosely typed map. Each returns null when the key is absent and otherwise
 * converts the stored value, and the public getters delegate to the private parsers.
 */
package com.bilibili.app.comm.dynamicview.sapling

internal fun Map<String, Any>.getBoolean(key: String): Boolean? = parseBoolean(key)

internal fun Map<String, Any>.getFloat(key: String): Float? {
    return parseFloat(key)
}

internal fun Map<String, Any>.getString(key: String): String? {
    return getStringOrNull(key)
}

private fun Map<String, Any>.parseBoolean(key: String): Boolean? {
    val value = this[key] ?: return null
    // Only a value equal to the string "1" is true. Any other present value, including Boolean
    // true or the number 1, gives false.
    return value == "1"
}

private  fun Map<String, Any>.parseFloat(key: String) : Float? {
    val value = this[key] ?: return null
    return value.toString().toFloatOrNull()
}

private fun Map<String, Any>.getStringOrNull(key: String): String? {
    return this[key]?.toString()
}
