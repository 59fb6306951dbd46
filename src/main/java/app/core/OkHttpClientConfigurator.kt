package app.core

import com.bilibili.lib.okhttp.OkHttpClientWrapper

/**
 * The last step of the shared client's set-up. What it changes has no trace in the tree: the
 * wrapper is left as NetworkInitializer set it.
 */
object OkHttpClientConfigurator {
    @JvmStatic
    fun configure(wrapper: OkHttpClientWrapper) {
    }
}
