package com.bilibili.lib.blkv.internal

import app.core.LazyValue
import com.bilibili.lib.blkv.RawKV
import java.util.concurrent.Executor

/**
 * A store that takes many changes at once; clear drops the old entries first. changedKeys gets
 * the keys whose values changed.
 */
interface Batchable : RawKV {
    fun commitSync(clear: Boolean, values: Map<String, LazyValue>, keys: ArrayList<String>): Boolean

    fun commitAsync(
        clear: Boolean,
        values: Map<String, LazyValue>,
        callbackExecutor: Executor,
        callback: (changedKeys: ArrayList<String>) -> Unit
    )
}
