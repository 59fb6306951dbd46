/*
 * Keeps attributes as a read-only base map plus a mutable override map that is created on demand.
 * The first read of attributesMap copies the base into an insertion-ordered override map, and
 * every later read and write uses that copy. obtainAttributes turns the current contents into an
 * InternalAttributeContainer, or the shared empty one.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.MutableAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.AttributeProvider
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

internal class MapAttributeContainer(
    private var baseAttributes: Map<String, String> = emptyMap(),
    private var overrideAttributes: MutableMap<String, String>? = null
) : AbstractAttributeContainer(), MutableAttributeContainer, AttributeProvider {

    /**
     * This is the key view of the live mutable map, so removing a name here removes the attribute.
     */
    override val attributeNames: MutableSet<String>
        get() = attributesMap.keys

    // Copies the base attributes into a mutable map on first access.
    override val attributesMap: MutableMap<String, String>
        get() = overrideAttributes
        ?: baseAttributes
            .run {
                // The base reference is dropped once its entries move into the override map,
                // because only the override map is read from then on.
                baseAttributes = emptyMap()
                LinkedHashMap(this)
            }
            .apply { overrideAttributes = this }

    /**
     * The first put triggers the base-to-override copy through attributesMap.
     */
    override fun put(key: String, value: String): MutableAttributeContainer {
        attributesMap[key] = value
        return this
    }

    /**
     * With no override map, the base map is used as is. With copy false, the live override map is
     * shared, so later puts show through the returned container. An empty result gives
     * DefaultAttributeContainer.EMPTY.
     */
    override fun obtainAttributes(copy: Boolean): InternalAttributeContainer {
        val vars = overrideAttributes
            ?.run { if (copy) toMap() else this }
            ?: baseAttributes
        return if (vars.isEmpty()) DefaultAttributeContainer.EMPTY
        else DefaultAttributeContainer(vars)
    }

    override val attributes: AttributeContainer
        get() = this.also { toMutable() }

    fun toMutable(): MutableAttributeContainer = this
}
