/*
 * Thin wrappers over the default EventBus: sticky posting, and unregistering only after checking
 * the listener is registered.
 */
package com.galrator.tv.yst.util

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun postSticky(event: Any?) {
        EventBus.getDefault().postSticky(event)
    }


    fun unregisterSafely(listener: Any?) {
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener)
        }
    }
}
