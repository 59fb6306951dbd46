/*
 * Extension helpers that show toasts, parse colors, convert between objects and JSON with
 * fastjson, and Base64-encode or decode text. Each conversion catches failures and returns a
 * default or empty string instead of throwing.
 */
package com.vallevan.lib.util

import android.graphics.Color
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.support.TvToastHelper

fun String?.asLongToastShown() {
    TvToastHelper.showToastLong(fapp, this ?: "")
}

fun String?.asShortToastShown() {
    TvToastHelper.showToastShort(fapp, this ?: "")
}

/**
 * A null or malformed color string throws inside runCatching, so getOrNull yields null before
 * nullOr applies the fallback.
 */
fun String?.parseColor(dft:Int = Color.WHITE) : Int {
    return this.runCatching {
        Color.parseColor(this)
    }.getOrNull().nullOr(dft)
}

@JvmOverloads
fun <T>String?.parseObject(c: Class<T>?, dft: T? = null): T? {
    // Null input skips fastjson entirely, and any parse exception also falls back to dft.
    if (this == null) return dft
    return try {
        JSON.parseObject(this, c)
    } catch (e: Exception) {
        dft
    }
}

@JvmOverloads
fun <T>T?.toJSONString(dft: String? = "{}"): String? {
    // A null receiver returns dft, which defaults to an empty JSON object.
    if (this == null) return dft
    return try {
        JSON.toJSONString(this)
    } catch (e: Exception) {
        dft
    }
}

@JvmOverloads
fun <T>String?.parseObject(c: TypeReference<T>?, dft: T? = null): T? {
    if (this == null) return dft
    return try {
        JSON.parseObject(this, c)
    } catch (e: Exception) {
        dft
    }
}

@JvmOverloads
fun String?.decode(flags: Int = Base64.NO_WRAP): String {
    return try {
        // Null is decoded as empty input, and invalid Base64 gives an empty string instead of
        // throwing.
        val origin = Base64.decode(this ?: "", flags)
        String(origin)
    } catch (e: Exception) {
        ""
    }
}

@JvmOverloads
fun <T>T.encode2String(flags: Int = Base64.NO_WRAP): String {
    return try {
        // A null receiver becomes empty bytes, giving an empty result, while "hi" encodes to
        // "aGk=".
        val origin = (this?.toString() ?: "").toByteArray()
        Base64.encodeToString(origin, flags)
    } catch (e: Exception) {
        ""
    }
}
