/*
 * Hands out gRPC channels built by ChannelFactory, keeping one per parameter list unless
 * Dev.newChannel() asks for a fresh, uncached channel on every call. Lookup and insert run in one
 * synchronized block, so concurrent callers with equal parameters share a single cached channel.
 */
package app.core

import com.bilibili.lib.moss.api.test.Dev
import io.grpc.Channel
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 host、端口及 h2/quic 选项缓存 gRPC Channel，相同参数复用同一个 Channel。
 */
object ChannelPool {

    private val channels = ConcurrentHashMap<List<Any>, Channel>()

    fun cacheKey(
        host: String,
        port: Int,
        h2: Boolean,
        quic: Boolean
    ): List<Any> {
        // Key is the parameters themselves, so two endpoints never share a key.
        return listOf(host, port, h2, quic)
    }

    fun obtainChannel(
        host: String,
        port: Int,
        h2: Boolean = true,
        quic: Boolean = isQuicTestEnabled()
    ): Channel? {
        MossLog.info(TAG, "Obtain channel for $host:$port h2=$h2 quic=$quic.")
        if (Dev.newChannel()) {
            return channelFactory(host, port, h2, quic)
        }
        val key = cacheKey(host, port, h2, quic)
        // Locking the map makes check-then-create atomic; the ConcurrentHashMap alone would let
        // two threads each build and store a channel for the same key.
        synchronized(channels) {
            var channel: Channel? = channels[key]
            if (channel == null) {
                channel = channelFactory(host, port, h2, quic)
                // A null from the factory is not cached, so the next call for that key tries to
                // create the channel again.
                if (channel != null) {
                    channels.put(key, channel)
                }
            }
            return channel
        }
    }

    private val channelFactory: ((String, Int, Boolean, Boolean) -> Channel?) =
        { host, port, h2, quic ->
            ChannelFactory.createChannel(host, port, h2, quic)
        }

    private const val TAG = "moss.channel.pool"
}
