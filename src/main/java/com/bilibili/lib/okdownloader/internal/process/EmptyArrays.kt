/*
 * Shared empty string array, passed as the extra-data argument of events that carry none.
 */
package com.bilibili.lib.okdownloader.internal.process

val emptyStrings = arrayOf<String>()
