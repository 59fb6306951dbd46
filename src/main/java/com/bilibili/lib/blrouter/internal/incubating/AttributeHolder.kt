/*
 * Extends module info with internal-typed attributes and a hook that creates the module on demand.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.ModuleInfo

interface AttributeHolder : ModuleInfo {

    override val attributes: InternalAttributeContainer

    fun maybeCreate(): AttributeHolder
}
