/*
 * Handler that keeps the handshake with KeepLiveService going. A message with arg1 2 schedules
 * ProjectionScreenService.sendHandshake 30 seconds later, reached through a weak reference, so a
 * collected service simply gets no call.
 */
package com.vallevan.projection.service

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class ServiceHandler(service: ProjectionScreenService) : Handler() {
    private val serviceRef: WeakReference<ProjectionScreenService> = WeakReference(service)

    override fun handleMessage(msg: Message) {
        if (2 == msg.arg1) {
            this.postDelayed({ resendHandshake(this) }, 30000L)
        }

    }

    private fun resendHandshake(handler: ServiceHandler) {
        val ref = handler.getServiceRef().get()
        ref?.sendHandshake()
    }

    fun getServiceRef(): WeakReference<ProjectionScreenService> {
        return serviceRef
    }

}
