/*
 * Implements AttributeContainer by reading every query (names, lookup, containment, emptiness)
 * from one abstract map that subclasses supply. Equality, hashing and the string form also come
 * from that map, so containers match by content alone.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AttributeContainer

/**
 * Attribute container backed by a map of attributes.
 */
abstract class AbstractAttributeContainer : AttributeContainer {

    override val attributes: AttributeContainer
        get() = this

    abstract val attributesMap: Map<String, String>

    override val attributeNames: Set<String>
        get() = attributesMap.keys

    override fun contains(key: String) = attributesMap.containsKey(key)

    /**
     * Any two AbstractAttributeContainer subclasses with equal maps are equal, which agrees with
     * hashCode using the same map.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is AbstractAttributeContainer) false
        else attributesMap == other.attributesMap
    }

    override fun getAttribute(key: String): String? = attributesMap[key]

    override fun hashCode(): Int = attributesMap.hashCode()

    override fun isEmpty() = attributesMap.isEmpty()

    override fun toString() = "AttributeContainer(attributesMap=${attributesMap})"
}
