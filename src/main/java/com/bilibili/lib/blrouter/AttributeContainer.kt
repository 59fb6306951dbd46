package com.bilibili.lib.blrouter

/**
 * Attribute container
 */
interface AttributeContainer : AttributesHolder {

    /**
     * attributeNames lists the keys that getAttribute can return a value for.
     */
    val attributeNames: Set<String>

    fun contains(name: String): Boolean

    /**
     * Get attribute by [name] or null if not contains
     */
    fun getAttribute(name: String): String?

    fun isEmpty(): Boolean
}
