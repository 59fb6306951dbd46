// Stand-in for the ad SDK's number parser (com.bilibili.cm.core.utils.NumberParser): a long from a string, or the
// fallback when it is missing or not a number. The ad SDK is not rebuilt.
package com.bilibili.cm.core.utils

object NumberParser {
    fun parseLongOr(value: String?, fallback: Long): Long = value?.trim()?.toLongOrNull() ?: fallback
}
