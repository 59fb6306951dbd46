/*
 * Relays changed keys between processes of one app by sending broadcasts guarded by a
 * package-scoped permission. registerReceiver has to run before broadcastKeys, because it sets the
 * action string that both the filter and every sent Intent use. Each broadcast carries the store
 * name, the changed keys and the sender's process name, and the receiver passes them on to the
 * callback.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.core.processName
import com.bilibili.lib.blkv.MultiProcessDelegate

internal class DefaultMultiProcessDelegate : MultiProcessDelegate {

    class BLSPReceiver(private val callback: (Context, String, ArrayList<String>) -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //分发给同一个进程则不处理
            if (intent.getStringExtra("extra:process") == context.processName) return
            val sp = intent.getStringExtra("extra:name")
            val keys = intent.getStringArrayListExtra("extra:keys")
            // A broadcast that lacks either the name extra or the keys extra is dropped without
            // calling back.
            if (sp != null && keys != null) callback(context, sp, keys)
        }
    }

    private var receiver: BLSPReceiver? = null

    private var action = ""

    override fun registerReceiver(ctx: Context, receiveCallBack: (Context, String, ArrayList<String>) -> Unit) {
        action = getPermission(ctx)
        receiver = BLSPReceiver(receiveCallBack)
        // The same string is the action and the required permission, so only apps holding the
        // package's BLKV permission can deliver to this receiver.
        ctx.registerReceiver(receiver, IntentFilter(action), action, null)
    }

    override fun broadcastKeys(ctx: Context, keys: ArrayList<String>, kvName: String, sync: Boolean) {
        try {
            ctx.sendBroadcast(Intent(action)
                    .putExtra("extra:name", kvName)
                    .putExtra("extra:process", ctx.processName)
                    .putStringArrayListExtra("extra:keys", keys), action)
        } catch (ignore: Exception) {
        }
    }

    override fun onNameChanged(ctx: Context, name: String) {
    }

    override fun close() {

    }

    fun getPermission(context: Context): String = "${context.packageName}.permission.BLKV"
}
