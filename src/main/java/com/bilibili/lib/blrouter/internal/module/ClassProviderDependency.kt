/*
 * Describes a dependency that is found by a class, obtained from a provider, plus a provider name.
 */
package com.bilibili.lib.blrouter.internal.module

import javax.inject.Provider

internal class ClassProviderDependency : Dependency {
    lateinit var classProvider: Provider<Class<*>>
        private set
    lateinit var name: String
        private set
}
