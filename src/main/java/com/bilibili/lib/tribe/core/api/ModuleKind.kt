/*
 * Three kinds of module: stub, built-in or dynamic.
 */
package com.bilibili.lib.tribe.core.api

enum class ModuleKind {
    STUB,
    BUILT_IN,
    DYNAMIC
}
