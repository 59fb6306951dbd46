package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AttributeContainer

/**
 * Attribute container backed by a map of attributes.
 */
internal abstract class AbstractAttributeContainer : AttributeContainer {

    override val attributes: AttributeContainer
        get() = this

    abstract fun getAttributesMap(): Map<String, String>

    override fun getAttributeNames() = getAttributesMap().keys

    override fun contains(key: String) = getAttributesMap().containsKey(key)

    /**
     * Equality and hash come only from the map, so two containers of different subclasses with the
     * same entries are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is AbstractAttributeContainer) false
        else getAttributesMap() == other.getAttributesMap()
    }

    override fun getAttribute(key: String): String? = getAttributesMap()[key]

    override fun hashCode(): Int = getAttributesMap().hashCode()

    override fun isEmpty() = getAttributesMap().isEmpty()

    override fun toString() = "AttributeContainer(attributesMap=${getAttributesMap()})"
}
