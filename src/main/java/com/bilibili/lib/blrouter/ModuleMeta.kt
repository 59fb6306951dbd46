/*
 * Declares a module's name, priority, boot mode and attributes.
 */
package com.bilibili.lib.blrouter

/**
 * Module meta
 */
interface ModuleMeta : AttributesHolder {
    val name: String
    val priority: Int
    val bootStrapMode: BootStrapMode
}
