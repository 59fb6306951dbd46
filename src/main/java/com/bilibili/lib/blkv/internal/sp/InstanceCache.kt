/*
 * Gives out one shared BatchedSpImpl for each file path within a package, and connects
 * multi-process stores to the broadcast delegate. The first call to openSharedPref stores the
 * application context and registers the receiver. Broadcasts that arrive later reach dispatchKeys,
 * which finds the live instance and notifies it. A thread-local flag marks that dispatch, so keys
 * that came from another process are not broadcast again.
 */
package com.bilibili.lib.blkv.internal.sp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bilibili.lib.blkv.MultiProcessDelegate
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.toKvs
import java.io.File
import java.lang.ref.WeakReference

internal object InstanceCache {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The map goes from package name to file path to instance. Weak references let unused stores
     * be collected, and getOrCreate then builds a new one.
     */
    private val instances = HashMap<String, MutableMap<String, WeakReference<BatchedSpImpl>>>()
    internal var multiProcessDelegate: MultiProcessDelegate = DefaultMultiProcessDelegate()
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null
    private val dispatchingRemote = ThreadLocal<Boolean>()

    private fun getOrCreate(context: Context, name: String, create: () -> BatchedSpImpl): BatchedSpImpl {
        val map = synchronized(instances) {
            instances.getOrPut(context.packageName) {
                hashMapOf()
            }
        }
        return synchronized(map) {
            // Creation happens under the per-package map's lock, so two threads asking for the
            // same path get the same instance.
            map[name]?.get() ?: create().also {
                map[name] = WeakReference(it)
            }
        }
    }

    /**
     * Unlike getOrCreate, this returns null when no instance exists or it has been collected, so
     * remote changes to an unopened store are ignored.
     */
    private fun find(context: Context, name: String): BatchedSpImpl? {
        return synchronized(instances) {
            instances[context.packageName]
        }?.let { map ->
            synchronized(map) {
                map[name]?.get()
            }
        }

    }

    val receiveCallback: (Context, String, ArrayList<String>) -> Unit = { context, name, keys ->
        dispatchKeys(context, name, keys)
    }

    fun mainHandler(): Handler = mainHandler

    fun appContext() = appContext

    fun dispatchKeys(context: Context, name: String, keys: ArrayList<String>) {
        // Remote changes are dispatched with sync set to false and are not broadcast again.
        dispatchingRemote.set(true)
        try {
            find(context, name)?.notifyKeysChanged(keys, false)
        } finally {
            dispatchingRemote.set(false)
        }
    }

    fun openSharedPref(context: Context, file: File, multiProcess: Boolean): SharedPrefX {
        var ctx: Context
        val name = file.absolutePath
        // The receiver is registered only once, when the application context is first stored
        ctx = synchronized(this) {
            appContext ?: (context.applicationContext ?: context).also {
                multiProcessDelegate.registerReceiver(it, receiveCallback)
                appContext = it
            }
        }
        return getOrCreate(ctx, name) {
            if (multiProcess) {
                // Only multi-process stores get this subclass, which reports the name to the
                // delegate and forwards local changes to it.
                object : BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable) {
                    init {
                        multiProcessDelegate.onNameChanged(ctx, name)
                    }

                    override fun notifyKeysChanged(keys: ArrayList<String>, sync: Boolean) {
                        super.notifyKeysChanged(keys, sync)
                        // The flag is read on the calling thread, so this check depends on
                        // dispatchKeys calling this method directly inside its try block. A local
                        // change sees null or false here and is broadcast.
                        if (dispatchingRemote.get() != true) {
                            multiProcessDelegate.broadcastKeys(ctx, keys, name, sync)
                        }
                    }
                }
            } else {
                BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable)
            }
        }
    }
}
