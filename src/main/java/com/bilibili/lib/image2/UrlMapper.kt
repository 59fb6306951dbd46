/*
 * A single-method string transform, so Kotlin callers can pass a lambda.
 */
package com.bilibili.lib.image2

fun interface UrlMapper {
    fun transform(url: String): String
}
