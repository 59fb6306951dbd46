package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.bilibili.lib.mod.ModResourcePool
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Resolves web requests to local files in mod resources, using
 * [ModResourceRuleCompat] rules.
 */
class ModResourceResolverCompat : ModResourceLookup {

    @JvmField
    val rules = CopyOnWriteArrayList<ModResourceRule>()

    private var modPool: ModResourcePool? = null

    /**
     * Returns the first rule that is not ignored and matches the [url].
     */
    override fun findRule(url: String): ModResourceRule? {
        return rules.firstOrNull { !it.isIgnored() && it.matches(url) }
    }

    /**
     * Resolves the local file for the given [url].
     *
     * The mod path is the redirect url of a matching disabled rule or, for a
     * url on the offline host, the path of the url. It is split into the mod
     * name and the resource name, which are looked up in the mod pool.
     */
    override fun resolveFile(context: Context, url: Uri, webViewUrl: String?): File? {
        val isAppBundle = (url.toString() == webViewUrl) && (url.host == "offline.example")
        // With no pool, or an empty one, every url falls through to the network.
        val pool = modPool?.takeIf { it.hasEntries() } ?: return null

        val rule = findRule(url.toString())
        // a disabled rule is not redirected in the WebView; its target is served from a mod instead
        val modResourcePath = rule?.takeIf { it.isDisabled() }?.getRedirectUrl()
            ?: if (url.host == "offline.example") url.path else null

        // Also keeps an empty path away from splitModPath, which throws on it.
        if (modResourcePath.isNullOrEmpty()) return null

        val (modName, resName) = splitModPath(modResourcePath)
        if (modName == null) return null
        // Refuses '..' in either part, so the lookup stays inside the mod.
        if (hasParentSegment(modName) || hasParentSegment(resName)) return null
        return pool.getFile(modName, resName)
            ?: null.also { Log.w("ModResourceInterceptor", "'$resName' not found in mod '$modName'") }
    }

    private fun hasParentSegment(path: String): Boolean {
        return path.split('/', '\\').any { it == ".." }
    }

    companion object {
        @VisibleForTesting
        fun splitModPath(modPath: String): Pair<String?, String> {
            val firstSlash = if (modPath.first() == '/') 1 else 0
            val nextSlash = modPath.indexOf('/', firstSlash)

            return if (nextSlash > firstSlash) {
                val module = modPath.substring(firstSlash, nextSlash)
                val path = modPath.substring(nextSlash + 1)
                module to path
            } else {
                null to ""
            }
        }
    }
}
