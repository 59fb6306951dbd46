/*
 * Immutable description of one module: name, boot mode, priority, attribute pairs and dependency
 * specs.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.BootStrapMode

class ModuleData(
    val name: String,
    val mode: BootStrapMode,
    val priority: Int,
    val attributes: Array<Pair<String, String>>,
    val dependencies: List<ModuleDependencySpec>
) {
    override fun toString(): String {
        // contentToString is used because an Array's own toString prints only its identity, not
        // its pairs.
        return "ModuleData(name='$name', mode=$mode, priority=$priority, attributes=${attributes.contentToString()}, dependencies=$dependencies)"
    }
}
