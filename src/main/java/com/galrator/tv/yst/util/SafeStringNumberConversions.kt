/*
 * Extension functions that parse a String as Double, Float, Int or Long and return zero of that
 * type instead of throwing on malformed input; for example, "12a".safeToInt() gives 0.
 */
package com.galrator.tv.yst.util

fun String.safeToDouble(): Double {
    return try {
        this.toDouble()
    } catch (e: Exception) {
        0.0
    }
}

fun String.safeToFloat(): Float {
    return try {
        this.toFloat()
    } catch (e: Exception) {
        0f
    }
}

fun String.safeToInt(): Int {
    return try {
        this.toInt()
    } catch (e: Exception) {
        0
    }
}

fun String.safeToLong(): Long {
    return try {
        this.toLong()
    } catch (e: Exception) {
        0L
    }
}
