/*
 * Binds one config type, described by a TrackReporter, to an environment's store. The type's
 * values live in their own shared-preferences file, and each changed key is published on
 * keyPublisher. The data and header versions live in the environment's shared file. Version reads
 * prefer the stored value and fall back to the prebuilt vers.json map. The observe methods re-read
 * a version whenever its key changes in that shared file.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.fapp
import rx.Observable
import rx.subjects.PublishSubject
import java.io.File

class TypeConfigStore(val type: TrackReporter, val envContext: EnvConfigStore) {
    private val keyListener = { _: SharedPreferences, key: String? ->
        keyPublisher.onNext(key)
    }

    val dataSp by lazy {
        // The file name and size come from the type, so each type gets its own file in the
        // environment's base directory.
        BLKV.getBLSharedPreferences(fapp, File(envContext.baseDir, type.dataSpName), true, type.dataSize).also {
            it.registerOnSharedPreferenceChangeListener(keyListener)
        }
    }

    val keyPublisher: PublishSubject<String> by lazy {
        // Touch dataSp so its change listener is registered before anyone subscribes.
        dataSp.let {
            PublishSubject.create<String>()
        }
    }

    fun clearCache() {
        // Clears the whole shared environment file, which wipes the versions of every type using
        // this EnvConfigStore, not just this one.
        envContext.envBaseSp.edit().clear().apply()
        dataSp.edit().clear().apply()
    }

    fun getCdnUrl(): String {
        return "${type.cdnPrefix}/${envContext.env.label}"
    }

    fun getDataVersion(): String? {
        // The prebuilt Long is turned into a string; the result is null only when both sources
        // lack the key.
        return envContext.envBaseSp.getString(type.versionNameInSp, null)
                ?: envContext.preBuiltJson[type.versionNameInSp]?.toString()
    }

    fun observeDataVersion(): Observable<String?> {
        return envContext.baseSpKeyPublisher.filter { it == type.versionNameInSp }.map { getDataVersion() }
    }

    fun getHeaderVersion(): Long {
        return envContext.envBaseSp.getLong(type.headerVersionNameInSp, -1)
                .let {
                    // Any negative stored value, including the -1 default for an absent key, falls
                    // back to the prebuilt version, and to -1 if that is absent too.
                    if (it >= 0) {
                        return@let it
                    } else {
                        envContext.preBuiltJson[type.headerVersionNameInSp] ?: -1
                    }
                }
    }

    fun observeHeaderVersion(): Observable<Long> {
        return envContext.baseSpKeyPublisher.filter { it == type.headerVersionNameInSp }.map { getHeaderVersion() }
    }

    /**
     * Compares only the raw stored value: stored 5 against prebuilt 3 gives true, and absent
     * stored (-1) against absent prebuilt (-1) gives false.
     */
    fun isHeaderVersionNewer(): Boolean {
        return envContext.envBaseSp.getLong(type.headerVersionNameInSp, -1)
                .let {
                    (envContext.preBuiltJson[type.headerVersionNameInSp] ?: -1).let { lVer -> it > lVer }
                }
    }

    fun setDataVersion(dataVersion: String?) {
        envContext.envBaseSp.edit().putString(type.versionNameInSp, dataVersion).apply()
    }

    fun setHeaderVersion(version: Long) {
        envContext.envBaseSp.edit().putLong(type.headerVersionNameInSp, version).apply()
    }
}
