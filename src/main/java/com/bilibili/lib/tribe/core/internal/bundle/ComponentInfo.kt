/*
 * Presents a component's metadata as a PluginInfo, reading name and type on each access.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.ComponentMeta
import com.bilibili.lib.tribe.core.api.PluginInfo

internal class ComponentInfo(private val component: ComponentMeta) : PluginInfo {
	override val name: String
		get() = component.name

	override val type: String
		get() = component.type
}
