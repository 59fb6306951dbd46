// Stand-in for the remote-settings library's entry point: config values and AB switches of the current environment,
// read from the downloaded data (kept in BLKV stores), else the APK's built-in blconfig/<env>/ assets, else the
// caller's default. Responses that carry a new header version start a download (see PatchGlobals).
package com.bilibili.lib.blconfig

import com.bilibili.lib.blconfig.internal.ABBean
import com.bilibili.lib.blconfig.internal.ConfigFactory
import com.bilibili.lib.blconfig.internal.EnvConfigStore
import com.bilibili.lib.blconfig.internal.PatchGlobals
import com.bilibili.lib.blconfig.internal.PatchManager
import com.bilibili.lib.blconfig.internal.TrackReporter
import com.bilibili.lib.blconfig.internal.TypeConfigStore
import com.bilibili.lib.blconfig.internal.TypedConfig
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.foundation.util.gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File

class ConfigManager private constructor() {
    private val envStores = HashMap<Env, EnvConfigStore>()
    private val typed = HashMap<Pair<Env, TrackReporter>, TypedConfig<*>>()

    private val factory = object : ConfigFactory {
        override fun getEnabled(env: Env): TypedConfig<Boolean?> = typed(env, TrackReporter.AB, { source, store ->
            val flags = gson.fromJson(source.readUtf8(), ABBean::class.java)?.flags.orEmpty()
            store.dataSp.edit().clear().apply { flags.forEach { (k, v) -> putBoolean(k, v) } }.commit()
        }) { store, key, def ->
            if (store.dataSp.contains(key)) store.dataSp.getBoolean(key, false)
            else store.envContext.preBuiltAB?.flags?.get(key) ?: def
        }

        override fun getConfig(env: Env): TypedConfig<String?> = typed(env, TrackReporter.CONFIG, { source, store ->
            val values = gson.fromJson<Map<String, String>>(source.readUtf8(), Map::class.java).orEmpty()
            store.dataSp.edit().clear().apply { values.forEach { (k, v) -> putString(k, v) } }.commit()
        }) { store, key, def ->
            store.dataSp.getString(key, null) ?: store.envContext.preBuiltConfig[key] ?: def
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T> typed(
        env: Env,
        type: TrackReporter,
        saver: (okio.BufferedSource, TypeConfigStore) -> Unit,
        source: (TypeConfigStore, String, T?) -> T?
    ): TypedConfig<T> = typed.getOrPut(env to type) {
        val store = TypeConfigStore(type, envStores.getOrPut(env) { EnvConfigStore(env) })
        TypedConfig<T>({ key, def -> source(store, key, def) }, PatchManager(saver, store), store)
    } as TypedConfig<T>

    fun getAb(): Contract<Boolean?> = factory.getEnabled(EnvManager.current)

    fun getConfig(): Contract<String?> = factory.getConfig(EnvManager.current)

    /**
     * Hands the header versions that responses carry to the settings they announce.
     */
    fun getInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        for (contract in listOf(getConfig(), getAb())) {
            response.header(contract.getHeaderName())?.let { contract.onVersion(it) }
        }
        response
    }

    /**
     * AB switches are per user: a sign-in or sign-out drops the downloaded ones until the next
     * version arrives.
     */
    fun onLoggingStateChanged(mid: Long?) {
        factory.getEnabled(EnvManager.current).flush()
    }

    companion object {
        private val instance by lazy { ConfigManager() }

        @JvmStatic
        fun instance(): ConfigManager = instance

        /**
         * The app's hooks for the settings downloads: the patch applier (old data, new data, patch)
         * and the HTTP client. The buvid and network suppliers are request parameters of the
         * library's own server, which this stand-in's downloads don't send.
         */
        @JvmStatic
        fun init(
            patcher: (File, File, File) -> Unit,
            buvid: () -> String?,
            network: () -> String,
            client: () -> OkHttpClient
        ) {
            PatchGlobals.patchApplier = patcher
            PatchGlobals.okHttpProvider = client
        }

        @JvmStatic
        fun config(): Contract<String?> = instance.getConfig()

        @JvmStatic
        fun ab(): Contract<Boolean?> = instance.getAb()

        /** A feature flag is an AB switch read by its key, off unless the switch says on. */
        @JvmStatic
        fun isHitFF(key: String): Boolean = ab().get(key, false) == true
    }
}
