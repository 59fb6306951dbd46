/*
 * Loads the Lecast adapter class through the plugin's class loader and creates it reflectively. It
 * returns null on any exception or on a non-adapter instance.
 */
package app.core

import com.bilibili.suiseiseki.BiliCastAdapter
import tv.danmaku.android.log.BLog

class LecastAdapterLoader(private val plugin: PluginBase<Renderer>) : Renderer {
    override fun createAdapter(): BiliCastAdapter? {
        try {
            val cls = PluginClassLoader.loadClass(plugin, "com.bilibili.suiseiseki.lecast.LecastAdapter")
            val inst = cls.newInstance()
            return if (inst is BiliCastAdapter) inst else null
        } catch (e: Exception) {
            // Logs only the exception message, and the caller gets null instead of the exception.
            BLog.e("PluginLecastAdapter", e.message)
            return null
        }
    }
}
