// Stand-in for the key-value library's entry points: named stores under the app's "blkv" folder, or a given file,
// opened as SharedPrefX (one instance per file, through InstanceCache) or as a raw store (KvStore).
@file:JvmName("BLKVKt")

package com.bilibili.lib.blkv

import android.content.Context
import app.core.FixedByteBuffer
import app.core.KvStore
import com.bilibili.lib.blkv.internal.sp.InstanceCache
import java.io.File

object BLKV {
    private fun named(context: Context, name: String) = File(context.getDir("blkv", Context.MODE_PRIVATE), name)

    @JvmStatic
    @JvmOverloads
    fun getBLSharedPreferences(context: Context, name: String, multiProcess: Boolean = false, initSize: Int = 0): SharedPrefX =
        getBLSharedPreferences(context, named(context, name), multiProcess, initSize)

    @JvmStatic
    fun getBLSharedPreferences(context: Context, file: File, multiProcess: Boolean, initSize: Int): SharedPrefX =
        InstanceCache.openSharedPref(context, file, multiProcess)

    @JvmStatic
    @JvmOverloads
    fun getKvs(context: Context, name: String, multiProcess: Boolean, options: KvOptions = KvOptions.default): RawKV =
        named(context, name).toKvs(multiProcess)
}

@JvmOverloads
fun Context.getBLSharedPreferences(name: String, multiProcess: Boolean = false, initSize: Int = 0): SharedPrefX =
    BLKV.getBLSharedPreferences(this, name, multiProcess, initSize)

fun File.toKvs(multiProcess: Boolean): RawKV = KvStore.obtain(this, multiProcess, 0)

fun ByteArray.asKvEditor(): KvEditor = FixedByteBuffer(this, 0, size)
