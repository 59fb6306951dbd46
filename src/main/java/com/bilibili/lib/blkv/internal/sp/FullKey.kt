/*
 * Joins the receiver, a name and a trailing "__" into one key.
 */
package com.bilibili.lib.blkv.internal.sp

fun String.toFullKey(name: String) = "$this$name${"__"}"
