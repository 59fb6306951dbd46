package com.bilibili.lib.blrouter

/**
 * Names the module that a [ModuleApi] class is the entry of.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ModuleDescriptor(val name: String)
