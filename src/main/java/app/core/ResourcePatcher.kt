/*
 * Builds AssetManagers that load the app's own APK followed by every extra path, and swaps them
 * into Resources objects by reflection. attachContext records each context's Resources with its
 * configuration, and records Activity hosts, injecting a matching manager once any extra path
 * exists. addPaths clears the per-configuration cache whenever the path set grows, re-injects into
 * every recorded Resources, then gives Activities whose resources differ from their base context
 * the base context's assets. The host application must be attached before a manager is built,
 * because createAssetManager reads appContext.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources

import com.bilibili.lib.tribe.core.internal.bundle.BundleManager

import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ResourcePatcher : ResourceLoader {
    /**
     * Insertion order keeps extra paths after the APK, in the order first added; repeated paths
     * are dropped.
     */
    private val extraPaths = LinkedHashSet<String>()
    private lateinit var appContext: Context
    /**
     * Values are weak, so a collected manager is simply rebuilt on the next lookup.
     */
    private val assetManagerCache = HashMap<Configuration?, WeakReference<AssetManager>>()
    /**
     * Serves as a weak set of Activities; the value is never read.
     */
    private val activities = WeakHashMap<Activity?, Any>()
    private val resourceConfigs = WeakHashMap<Resources?, Configuration?>()

    private fun createAssetManager(configuration: Configuration?): AssetManager {
        val assetManager = AssetManager::class.java.newInstance()
        val method = ReflectionHolder.getAddAssetPathMethod()
        method.invoke(assetManager, appContext.applicationInfo.sourceDir)
        for (extraPath in extraPaths) {
            method.invoke(assetManager, extraPath)
        }
        // Runs after all paths are added, so the string blocks cover every path.
        ensureStringBlocksMethod.invoke(assetManager)
        return assetManager
    }

    private fun getAssetManager(configuration: Configuration?): AssetManager {
        return assetManagerCache[configuration]?.get()
            ?: createAssetManager(configuration).also { assetManagerCache[configuration] = WeakReference(it) }
    }

    private fun injectAssets(resources: Resources, manager: AssetManager) {
        if (resources.assets != manager) {
            assetsField.set(resources, manager)
            // Reapplying the current configuration makes Resources refresh against the new assets.
            @Suppress("DEPRECATION")
            resources.updateConfiguration(resources.configuration, null)
        }
    }

    override fun addPath(path: String) {
        addPaths(listOf(path))
    }

    override fun attachContext(host: ContextWrapper, context: Context, configuration: Configuration?) {
        if (host === BundleManager.getHostApplication()) {
            this.appContext = context
        }
        val resources = context.resources
        resourceConfigs[resources] = configuration
        // 针对目标Activity的context.
        if (host is Activity) {
            activities[host] = this
        }
        if (extraPaths.isNotEmpty()) {
            injectAssets(resources, getAssetManager(configuration))
        }
    }

    override fun addPaths(paths: List<String>) {
        // addAll returns false when nothing new was added, so adding "a" twice rebuilds and
        // re-injects only the first time.
        if (this.extraPaths.addAll(paths)) {
            // 修改之后清除所有缓存以避免互相干扰.
            assetManagerCache.clear()
            // 针对目标Activity.getResources.
            for ((resources, configuration) in resourceConfigs) {
                // Weak keys can already have been cleared, hence the null check.
                if (resources != null) {
                    injectAssets(resources, getAssetManager(configuration))
                }
            }
            for (activity in activities.keys) {
                if (activity != null) {
                    val baseContext = activity.baseContext
                    // Activity resources that differ from the base context's get the base context's assets.
                    if (activity.resources != baseContext.resources) {
                        injectAssets(activity.resources, baseContext.resources.assets)
                    }
                }
            }
        }
    }

    companion object {
        private val ensureStringBlocksMethod = AssetManager::class.java.getDeclaredMethod("ensureStringBlocks")
            .apply { isAccessible = true }
        private val assetsField = Resources::class.java.getDeclaredField("mAssets").apply { isAccessible = true }
    }
}
