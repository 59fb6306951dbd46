/*
 * Subclass that hands clients the binder of its own messenger2 rather than the parent's messenger,
 * though both are created. On destroy it clears the launcher reply messenger, as the parent's
 * onDestroy also does. It hooks its context the same way through a private helper.
 */
package com.vallevan.projection.remote

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import com.bilibili.lib.tribe.core.internal.Hooks

class LocalCloudProjectionService: CloudProjectionService() {

    private val messenger2 = Messenger(MessengerHandler())

    override fun onBind(intent: Intent?): IBinder? {
        return messenger2.binder
    }

    override fun onDestroy() {
        super.onDestroy()

        DefaultCloudProjectionLauncher.handler?.replyMessenger = null
    }

    private fun superAttachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun attachBaseContext(base: Context?) {
        superAttachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
