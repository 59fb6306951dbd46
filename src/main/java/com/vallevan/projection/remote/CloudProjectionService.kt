/*
 * Bound service whose clients get the binder of a Messenger backed by MessengerHandler, so their
 * messages reach that handler. On destroy it clears the launcher handler's reply messenger. Its
 * base context goes through Hooks.hookAttachContext first.
 */
package com.vallevan.projection.remote

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import com.bilibili.lib.tribe.core.internal.Hooks

open class CloudProjectionService : Service() {

    private val messenger = Messenger(MessengerHandler())

    override fun onBind(intent: Intent?): IBinder? {
        return messenger.binder
    }

    override fun onDestroy() {
        super.onDestroy()

        DefaultCloudProjectionLauncher.handler?.replyMessenger = null
    }

    /**
     * Private bridge so the hooked context reaches Service's own attachBaseContext.
     */
    private fun superAttachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun attachBaseContext(base: Context?) {
        superAttachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
