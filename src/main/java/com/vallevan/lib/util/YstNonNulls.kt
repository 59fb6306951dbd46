/*
 * Fallbacks for nullable numbers, text and booleans; JvmOverloads lets Java omit the default.
 */
package com.vallevan.lib.util

/**
 * Null becomes dft, which is zero unless given, e.g. `count.nullOr(1)`.
 */
@JvmOverloads
fun Int?.nullOr (dft: Int = 0) = this ?: dft

@JvmOverloads
fun Long?.nullOr (dft: Long = 0L) = this ?: dft

@JvmOverloads
fun Float?.nullOr (dft: Float = 0F) = this ?: dft

@JvmOverloads
fun Double?.nullOr (dft: Double = 0.toDouble()) = this ?: dft

@JvmOverloads
fun Short?.nullOr (dft: Short = 0) = this ?: dft

@JvmOverloads
fun Byte?.nullOr (dft: Byte = 0) = this ?: dft

/**
 * A non-null input is returned as is, spans intact.
 */
fun CharSequence?.nullOr (dft: String = ""): CharSequence = this ?: dft

fun Boolean?.orFalse () = this ?: false

/**
 * Null counts as true, e.g. a missing bitmap in getDominantColor.
 */
fun Boolean?.orTrue () = this ?: true
