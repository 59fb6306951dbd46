package com.bilibili.lib.blrouter

/**
 * When a module is created: ON_INIT modules are created when the router is set up.
 */
enum class BootStrapMode {
    ON_INIT
}
