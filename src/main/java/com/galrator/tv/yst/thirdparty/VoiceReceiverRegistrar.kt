/*
 * Registers a voice-control broadcast receiver on the given activity for one fixed intent action,
 * and removes it again. register creates the receiver only while none exists and binds it to the
 * container and controller set beforehand, so the setters must be called before register. Later
 * setter calls only reach a receiver that is created after the next unregister. Exceptions from
 * registering or unregistering are caught and printed rather than thrown.
 */
package com.galrator.tv.yst.thirdparty

import android.app.Activity
import android.content.IntentFilter
import com.galrator.tv.yst.player.base.IPlayerController
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer

class VoiceReceiverRegistrar(private val activity: Activity) {
    private var receiver: JimiVoiceControlBroadcastReceiver? = null
    private var registered: Boolean = false
    private var containerRef: WeakReference<IPlayerContainer>? = null
    private var controllerRef: WeakReference<IPlayerController>? = null

    fun register() {
        try {
            // Checking both the flag and the field means repeated register calls leave a single
            // receiver on the activity.
            if (!registered && receiver == null) {
                receiver = JimiVoiceControlBroadcastReceiver().apply {
                    bindPlayerContainer(containerRef?.get())
                    bindPlayerController(controllerRef?.get())
                }
                val filter = IntentFilter("com.xgimi.voice.control")
                activity.registerReceiver(receiver, filter)
                registered = true
                BLog.ifmt("jimi", "Register Jimi receiver. object: $receiver")
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPlayerContainer(container: IPlayerContainer?) {
        containerRef = WeakReference(container)
    }

    fun setPlayerController(controller: IPlayerController?) {
        controllerRef = WeakReference(controller)
    }

    fun unregister() {
        try {
            if (registered && receiver != null) {
                activity.unregisterReceiver(receiver)
                // Clearing the field lets the next register build a fresh receiver with the
                // references current at that time.
                receiver = null
                registered = false
                BLog.ifmt("jimi", "Unregister Jimi receiver. object: $receiver")
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
