/*
 * Keeps a lazily obtained pooled OkHttp client built with the default options.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.internal.impl.okhttp.pool.OkHttClientPool

class HttpClientHolder {
    private val clientLazy = lazy {
        OkHttClientPool.obtain(DEF_OPTIONS)
    }
}
