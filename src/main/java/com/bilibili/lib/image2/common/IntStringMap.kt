/*
 * Process-wide singleton mapping Int keys to String values; put overwrites any earlier value for
 * the same key.
 */
package com.bilibili.lib.image2.common

object IntStringMap {

    private val values = mutableMapOf<Int, String>()

    fun put(key: Int, value: String) {
        values[key] = value
    }

    /**
     * Gives false for an absent key, because the lookup yields null and value is non-null.
     */
    fun matches(key: Int, value: String): Boolean {
        return values[key] == value
    }

    fun remove(key: Int) {
        values.remove(key)
    }

}
