/*
 * Counts stream traffic events under one guid: network, auth and retry totals, plus ack and
 * heartbeat counts per registered connection, and renders them as a JSON string. Every mutator
 * holds the write lock and toJson holds the read lock, so a snapshot never mixes half-applied
 * updates. Per-connection increments for an id that was never passed to addConnection are dropped.
 */
package com.bilibili.lib.moss.internal.stream.internal.traffic

import androidx.annotation.UiThread
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

internal class ConnectionTracker(private var guid: String) {

    /**
     * Counters start at zero and are changed only under the tracker's write lock.
     */
    class ConnectionEntry(
        val connectionId: String,
        val session: String,
    ) {
        var ackCount = 0
        var heartbeatReqCount = 0
        var heartbeatRespCount = 0
    }

    private val lock = ReentrantReadWriteLock()
    private val readLock = lock.readLock()
    private val writeLock = lock.writeLock()

    private var networkChangedCount = 0
    private var authChangedCount = 0
    private var retryCount = 0

    /**
     * This is a plain HashMap, so every access must stay inside lock.
     */
    private val connections = HashMap<String, ConnectionEntry>()

    fun incrementAck(connectionId: String): Unit = writeLock.withLock {
        connections[connectionId]?.also {
            it.ackCount++
        }
    }

    fun incrementAuthChanged(): Unit = writeLock.withLock {
        authChangedCount++
    }

    fun incrementHeartbeatReq(connectionId: String): Unit = writeLock.withLock {
        connections[connectionId]?.also {
            it.heartbeatReqCount++
        }
    }

    fun incrementHeartbeatResp(connectionId: String): Unit = writeLock.withLock {
        connections[connectionId]?.also {
            it.heartbeatRespCount++
        }
    }

    @UiThread
    fun incrementNetworkChanged(): Unit = writeLock.withLock {
        networkChangedCount++
    }

    /**
     * Re-adding an existing id replaces its entry, which resets its ack and heartbeat counts to
     * zero.
     */
    fun addConnection(connectionId: String, session: String) = writeLock.withLock {
        connections[connectionId] = ConnectionEntry(connectionId, session)
    }

    fun incrementRetry(): Unit = writeLock.withLock {
        retryCount++
    }

    fun toJson(): String = readLock.withLock {
        val root = JSONObject()
        root.put("guid", guid)
        root.put("network_changed", networkChangedCount)
        root.put("auth_changed", authChangedCount)
        root.put("retry", retryCount)
        val arr = JSONArray()
        // HashMap iteration order is unspecified, so the order of the connections array can vary
        // between calls.
        for (entry in connections.values) {
            JSONObject().let { connJs ->
                connJs.put("connection_id", entry.connectionId)
                connJs.put("session", entry.session)
                connJs.put("ack", entry.ackCount)
                connJs.put("heartbeat_req", entry.heartbeatReqCount)
                connJs.put("heartbeat_resp", entry.heartbeatRespCount)
                arr.put(connJs)
            }
        }
        root.put("connections", arr)
        root.toString()
    }
}
