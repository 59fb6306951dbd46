/*
 * Serializes any object to JSON through one shared default Gson instance.
 */
@file:JvmName("JsonUtils")

package com.bilibili.lib.foundation.util

import com.google.gson.Gson

val gson = Gson()

fun Any.toJsonString(): String {
    return gson.toJson(this)
}
