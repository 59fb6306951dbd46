/*
 * Adapts a Batchable key-value store to the SharedPreferences-style SharedPrefX interface. Reads
 * go through get, which turns a sentinel miss into the default and turns stored arrays back into
 * sets. Writes are buffered in a BatchEditor and handed to the Batchable, synchronously on commit
 * or with a shared single-thread executor on apply. Changed keys then pass through
 * notifyKeysChanged to onKeysChanged, which delivers them on the main thread to a snapshot of the
 * registered listeners.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import app.core.LazyValue
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Sentinel default for batchable.get, compared by identity so an absent key is told apart from any
 * stored value.
 */
private val missing = Any()

/**
 * 如果 android 平台下创建多个该类的实例去处理同一个文件会导致这个实例的监听器无法收到其他实例产生的变化
 */
open class BatchedSpImpl(private val context: Context, val batchable: Batchable) : SharedPrefX {

    /// 首次调用时把同名的 android SharedPreferences 迁移进来，并写入 "__compat_android_sp:<name>__" 标记
    override fun compatAndroidSp(name: String): SharedPrefX {
        // With name "prefs" the marker key is "__compat_android_sp:prefs__".
        val key = "__compat_android_sp:".toFullKey(name)
        // Migration runs only while the marker is absent, and the marker is written in the same
        // commit as the migrated entries, so later calls skip it.
        if (batchable.get(key, missing) === missing) {
            val all = context.getSharedPreferences(name, Context.MODE_PRIVATE).all as MutableMap<String, Any?>
            all[key] = true
            // cleared=false keeps existing entries, and the key list is thrown away, so no
            // listener is notified of the migration.
            batchable.commitSync(
                false,
                all.mapValues {
                    // Sets are stored as String arrays, the same form putStringSet writes and get
                    // and getAll turn back into sets.
                    LazyValue.create(if (it.value is Set<*>) (it.value as Set<*>).map { it.toString() }.toTypedArray() else it.value)
                },
                ArrayList()
            )
        }
        return this
    }

    private val listeners = ArrayList<OnSharedPreferenceChangeListener>()
    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            // A null listener makes requireNotNull throw, and registering the same listener twice
            // adds it twice.
            listeners.add(requireNotNull(listener))
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun <T> get(key: String?, defValue: T?): T? {
        return (if (key != null) {
            val got = batchable.get(key, missing)
            when {
                // An absent key becomes null, so the elvis below returns defValue, and a stored
                // null falls back to defValue too.
                got === missing -> null
                got is Array<*> -> got.toSet()
                else -> got
            } as T?
        } else null) ?: defValue
    }

    override fun getAll(): MutableMap<String, *> {
        val all = batchable.getAll() as MutableMap<String, Any?>
        val each = all.iterator()
        while (each.hasNext()) {
            val e = each.next()
            // Marker keys from compatAndroidSp are hidden, and array values are replaced by sets
            // in the map that is returned.
            if (e.key.startsWith("__compat_android_sp:")) {
                each.remove()
            } else if (e.value is Array<*>) {
                e.setValue((e.value as Array<*>).toSet())
            }
        }
        return all
    }

    // Passing missing as the default means any stored non-null value, even false or 0, counts as
    // present.
    override fun contains(key: String?) = key != null && get<Any>(key, missing) != missing

    override fun getString(key: String?, defValue: String?) = get(key, defValue as Any?) as String?
    override fun getStringSet(key: String?, defValue: Set<String>?) =
        get(key, defValue as Any?) as Set<String>?

    override fun getBoolean(key: String?, defValue: Boolean) = get(key, defValue)!!
    override fun getFloat(key: String?, defValue: Float) = get(key, defValue)!!
    override fun getInt(key: String?, defValue: Int) = get(key, defValue)!!
    override fun getLong(key: String?, defValue: Long) = get(key, defValue)!!

    open fun notifyKeysChanged(keys: ArrayList<String>, fromBackground: Boolean) {
        onKeysChanged(keys, fromBackground)
    }

    /**
     * 在主线程上通知监听器；不在主线程时，带着当前监听器的快照转发到主线程。
     */
    fun onKeysChanged(
        keys: ArrayList<String>,
        fromBackground: Boolean,
        snapshot: Array<OnSharedPreferenceChangeListener>? = null
    ) {
        // The listener list is copied under the lock so that listeners can change during delivery,
        // and the forwarded call reuses that copy.
        val local = snapshot ?: synchronized(listeners) {
            listeners.toTypedArray()
        }
        // Writes from apply pass fromBackground=true, so they always take the posting branch, even
        // when apply was called on the main thread.
        if (!fromBackground && Looper.myLooper() == Looper.getMainLooper()) {
            for (l in local) {
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    l.onSharedPreferenceChanged(this, iterator.next())
                }
            }
        } else {
            InstanceCache.mainHandler().post {
                // The repost passes fromBackground=false together with the snapshot, so on the
                // main looper it delivers directly.
                onKeysChanged(keys, false, local)
            }
        }
    }

    override fun edit(): Editor = BatchEditor()
    override fun toString() = "BatchedSpImpl(raw=$batchable, listeners=$listeners)"

    companion object {
        private object ExecutorThreadFactory : ThreadFactory {
            override fun newThread(r: Runnable) = Executors.defaultThreadFactory().newThread(r).apply {
                name = "BLSP"
            }
        }

        /**
         * A single named thread shared by every instance and handed to commitAsync by apply.
         */
        private val executor =
            Executors.newSingleThreadExecutor(ExecutorThreadFactory)
    }

    inner class BatchEditor : Editor {
        private var cleared = false
        /**
         * A null value marks a removal, because remove stores null through putValue.
         */
        private val pending = HashMap<String, LazyValue>()

        @Synchronized
        private fun putValue(key: String?, value: Any?): Editor {
            if (key != null) {
                pending[key] = LazyValue.create(value)
            }
            return this
        }

        override fun putString(key: String?, value: String?) = putValue(key, value)
        override fun putStringSet(key: String?, values: MutableSet<String>?) =
            putValue(key, values?.toTypedArray())

        override fun putBoolean(key: String?, value: Boolean) = putValue(key, value)
        override fun putFloat(key: String?, value: Float) = putValue(key, value)
        override fun putInt(key: String?, value: Int) = putValue(key, value)
        override fun putLong(key: String?, value: Long) = putValue(key, value)

        override fun remove(key: String?) = putValue(key, null)

        override fun clear(): Editor {
            cleared = true
            return this
        }

        @Synchronized
        override fun commit(): Boolean {
            val keys = ArrayList<String>()
            // The Batchable fills keys, and listeners are told synchronously only when it reports
            // a write and at least one key changed.
            val wrote = batchable.commitSync(cleared, pending, keys)
            if (wrote && keys.isNotEmpty()) {
                notifyKeysChanged(keys, false)
            }
            return wrote
        }

        @Synchronized
        override fun apply() {
            // The callback gets the changed keys and notifies with fromBackground=true, so
            // listeners run through a main-thread post.
            batchable.commitAsync(
                cleared,
                pending,
                executor
            ) { notifyKeysChanged(it, true) }
        }
    }
}
