/*
 * Builds attribute containers from key-value pairs, and fromPairs forwards to fromCollection.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer

object AttributeContainerFactory {

    /**
     * Attribute container factory
     */
    fun fromCollection(attributes: Collection<Pair<String, String>>): AttributeContainer {
        if (attributes.isEmpty()) {
            return DefaultAttributeContainer.CREATOR.empty()
        }
        // toMap keeps the last value for a repeated key, so (a,1),(a,2) gives a=2.
        return DefaultAttributeContainer(attributes.toMap())
    }

    fun fromPairs(vararg attributes: Pair<String, String>): AttributeContainer {
        return fromCollection(attributes.asList())
    }
}
