// Stand-in for the key-value library's hook that tells the app's other processes which keys of a store changed.
package com.bilibili.lib.blkv

import android.content.Context
import java.io.Closeable

interface MultiProcessDelegate : Closeable {
    fun registerReceiver(ctx: Context, receiveCallBack: (Context, String, ArrayList<String>) -> Unit)

    fun broadcastKeys(ctx: Context, keys: ArrayList<String>, kvName: String, sync: Boolean)

    fun onNameChanged(ctx: Context, name: String)
}
