/*
 * A module dependency spec carrying a name that outside code can read but not set.
 */
package com.bilibili.lib.blrouter.internal.module

class ModuleDependency : ModuleDependencySpec {

    lateinit var name: String
        private set
}
