/*
 * Bound service that exposes IProjectionPlayerService to clients and forwards each call straight
 * to the NvaDmr singleton: binding a controller, releasing the client, looking up a link address
 * and setting a session listener. A new stub is returned on every bind, but all of them share
 * NvaDmr's state.
 */
package com.vallevan.projection.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerController
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerService
import com.bilibili.lib.nirvana.dmr.NvaDmr
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener
import com.bilibili.lib.tribe.core.internal.Hooks
import tv.danmaku.android.log.BLog

class LocalProjectionService : Service() {

    override fun onBind(intent: Intent): IBinder {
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
            // A null peer host is passed on as an empty string.
            return NvaDmr.getNvaLinkAddress(peerHost ?: "")
        }

        override fun setNewSessionListener(listener: INvaNewSessionListener) {
            try {
                NvaDmr.setNewSessionListener(listener)
            } catch (e: UninitializedPropertyAccessException) {
                BLog.e(e.message)
            }
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
