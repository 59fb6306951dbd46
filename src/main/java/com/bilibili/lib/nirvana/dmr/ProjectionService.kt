/*
 * An Android bound service that gives clients a binder stub whose calls go straight to NvaDmr. Its
 * base context goes through Hooks.hookAttachContext before the framework attach runs.
 */
package com.bilibili.lib.nirvana.dmr

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener
import com.bilibili.lib.tribe.core.internal.Hooks

class ProjectionService : Service() {

    /**
     * Lets the overriding attachBaseContext still call the superclass version, passing the hooked
     * context.
     */
    private fun attachContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun attachBaseContext(base: Context?) {
        attachContext(Hooks.hookAttachContext(this, base))
    }

    override fun onBind(intent: Intent): IBinder {
        // Each bind creates a new stub, but every stub drives NvaDmr's single wrapper.
        return PlayerServiceStub()
    }

    inner class PlayerServiceStub : IProjectionPlayerService.Stub() {
        override fun bindController(controller: IProjectionPlayerController) {
            NvaDmr.onBindController(controller)
        }

        override fun releaseAll() {
            NvaDmr.onClientRelease()
        }

        override fun getNvaLinkAddress(peerHost: String?): String {
            return NvaDmr.getNvaLinkAddress(peerHost ?: "")
        }

        override fun setNewSessionListener(listener: INvaNewSessionListener) {
            NvaDmr.setNewSessionListener(listener)
        }

    }
}
