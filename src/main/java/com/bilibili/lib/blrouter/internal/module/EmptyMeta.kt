/*
 * Placeholder module metadata with the name "empty", priority 0, ON_INIT boot mode, and an
 * attribute container built from no pairs.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.AttributeContainerFactory
import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.ModuleMeta

internal object EmptyMeta : ModuleMeta {
    override val name: String get() = "empty"
    override val priority: Int get() = 0
    override val bootStrapMode: BootStrapMode get() = BootStrapMode.ON_INIT

    /**
     * A new container is built on every read, not cached.
     */
    override val attributes: AttributeContainer
        get() = AttributeContainerFactory.fromPairs()
}
