/*
 * Provider that always returns the abstract AbstractRouteLauncher class; stubLauncherProvider
 * hands out this one shared object.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import javax.inject.Provider

internal object StubLauncherProvider: Provider<Class<out AbstractRouteLauncher>> {

    override fun get() = AbstractRouteLauncher::class.java

}
