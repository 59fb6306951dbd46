package com.galrator.tv.yst.player.event

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Player events by name: receivers register for the names they handle and get every dispatch of them.
 */
object PlayerV2EventManager {
    private val receivers = ConcurrentHashMap<String, CopyOnWriteArrayList<PlayerV2EventReceiver>>()

    fun register(receiver: PlayerV2EventReceiver, vararg types: String) {
        types.forEach { type ->
            val list = receivers.getOrPut(type) { CopyOnWriteArrayList() }
            if (!list.contains(receiver)) list.add(receiver)
        }
    }

    fun unregister(receiver: PlayerV2EventReceiver) {
        receivers.values.forEach { it.remove(receiver) }
    }

    fun dispatchEventV2(type: String, vararg data: Any?) {
        receivers[type]?.forEach { it.onEvent(type, *data) }
    }
}
