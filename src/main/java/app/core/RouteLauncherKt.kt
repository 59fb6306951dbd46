package app.core

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.IntentCreator
import com.bilibili.lib.blrouter.RouterConfig
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.RoutesProvider

/**
 * Launchers of the global launcher type are looked up by the route's ordinal and fall back to the
 * configured launcher; any other launcher type comes from the services or the object factory.
 */
@Suppress("UNCHECKED_CAST")
internal fun ServiceCentral.findLauncher(route: RoutesProvider, config: RouterConfig): IntentCreator {
    val launcherClass = route.launcher
    // Only the exact global launcher type is keyed by the route's ordinal. A miss falls back to
    // config.launcher, so this branch never throws.
    return if (launcherClass == AbstractRouteLauncher::class.java) {
        val ordinal = route.ordinaler.ordinal
        getService(AbstractRouteLauncher::class.java, ordinal.toString()) ?: config.launcher
    } else {
        launcherClass.getOrCreateService(config, this)
    }
}

/**
 * Tries the service registered as "default", then the object factory, and throws only when both
 * give null.
 */
internal fun <T> Class<out T>.getOrCreateService(config: RouterConfig, central: ServiceCentral): T {
    val clazz = this
    return central.getService(clazz, "default") ?: config.objectFactory.create(clazz)
    ?: throw IllegalArgumentException("MissFactory returns null for class ${clazz.canonicalName}")
}
