/*
 * Text conversions for values. Booleans travel as "1" or "0", and bad or null input parses to
 * false or 0 rather than throwing.
 */
@file:JvmName("ValueConverter")

package com.bilibili.lib.nirvana.api

/**
 * null becomes "", anything else goes through toString.
 */
fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""

/**
 * Case-insensitive: "TRUE" and "Yes" give true, while null, "on" or "2" give false.
 */
fun String?.parseBoolean(): Boolean = when(this?.toLowerCase()) {
    "1", "yes", "true" -> true
    else -> false
}
/**
 * null or "abc" gives 0.
 */
fun String?.parseInt(): Int = this?.toIntOrNull() ?: 0
/**
 * "70000" overflows a Short and also gives 0.
 */
fun String?.parseShort(): Short = this?.toShortOrNull() ?: 0

/**
 * Output parses back to the same Boolean through parseBoolean.
 */
fun Boolean.booleanToString(): String {
    return if (this) "1" else "0"
}
