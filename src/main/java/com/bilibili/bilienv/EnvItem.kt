/*
 * Base list entry: a key plus the text shown for it.
 */
package com.bilibili.bilienv

open class EnvItem (
    val key: String,
    val desc: String
) {

}
