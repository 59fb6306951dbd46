/*
 * Holds one environment's config storage: a blconfig directory under the environment's foundation
 * directory, a shared-preferences file there whose changed keys are pushed to a publisher, and
 * three JSON files read from the app's assets under the environment's label. Every member is lazy,
 * so directories and files are created or read only on first access. A missing or unparsable asset
 * gives an empty map or null instead of throwing.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.util.gson
import com.bilibili.lib.foundation.util.closeQuietly
import com.google.gson.reflect.TypeToken
import okio.Okio
import java.io.File
import rx.subjects.PublishSubject

class EnvConfigStore(val env: Env) {
    private val spKeyListener = { _: SharedPreferences, key: String? ->
        baseSpKeyPublisher.onNext(key)
    }

    val envBaseSp: SharedPrefX by lazy {
        // The change listener is attached when the file is first opened, so a key change is
        // forwarded only once something has touched envBaseSp.
        BLKV.getBLSharedPreferences(fapp, File(baseDir, "common.sp"), true, 8192).also {
            it.registerOnSharedPreferenceChangeListener(spKeyListener)
        }
    }

    val baseSpKeyPublisher: PublishSubject<String> by lazy {
        // Touch envBaseSp so its change listener is registered before anyone subscribes.
        envBaseSp.let {
            PublishSubject.create<String>()
        }
    }

    /**
     * Reads baseDir first, so both directories are created on demand.
     */
    val patchDir: File by lazy {
        File(baseDir, "patch").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    val baseDir: File by lazy {
        File(env.foundationDir, "blconfig").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * Maps version key names to numbers; TypeConfigStore reads these when envBaseSp holds no
     * usable value.
     */
    val preBuiltJson: Map<String, Long> by lazy {
        try {
            Okio.buffer(Okio.source(fapp.assets.open("blconfig/${env.label}/vers.json"))).let {
                try {
                    gson.fromJson<Map<String, Long>>(it.readUtf8(), object : TypeToken<Map<String, Long>>() {}.type)
                } finally {
                    it.closeQuietly()
                }
            }
        } catch (ex: Exception) {
            emptyMap()
        }
    }

    val preBuiltAB: ABBean? by lazy {
        try {
            fapp.assets.open("blconfig/${env.label}/ab.json").bufferedReader().use { reader ->
                gson.fromJson<ABBean>(reader, object : TypeToken<ABBean>() {}.type)
            }
        } catch (ex: Exception) {
            null
        }
    }

    val preBuiltConfig: Map<String, String> by lazy {
        try {
            fapp.assets.open("blconfig/${env.label}/config.json").bufferedReader().use { reader ->
                gson.fromJson<Map<String, String>>(reader, object : TypeToken<Map<String, String>>() {}.type)
            }
        } catch (ex: Exception) {
            emptyMap()
        }
    }
}
