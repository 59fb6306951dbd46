/*
 * Adds mutation to an attribute container: a mutable name set and a put that returns a container.
 */
package com.bilibili.lib.blrouter

/**
 * Mutable attribute container
 */
interface MutableAttributeContainer : AttributeContainer {

    override val attributeNames: MutableSet<String>

    fun put(key: String, value: String): MutableAttributeContainer
}
