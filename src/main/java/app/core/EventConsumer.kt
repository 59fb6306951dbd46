package app.core

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent

/**
 * Receives the events of the broadcast stream (start, messages, heartbeats, errors).
 */
interface EventConsumer {
    fun consume(event: BroadcastEvent)
}
