/*
 * Wraps one TCP socket in okio buffered streams to send and receive IncomingMessage packets.
 * connect must succeed before send or receive, which check the socket state first and throw
 * SocketException otherwise. Each call sets its own timeout and restores the previous SO_TIMEOUT
 * afterwards, and non-IO exceptions are wrapped in IOException so callers handle one failure type.
 */
package app.core

import java.io.Closeable
import java.io.IOException
import java.io.InterruptedIOException
import java.net.Socket
import java.net.SocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import tv.danmaku.android.log.BLog

class BbcConnection(val remote: SocketAddress) : Closeable {
    private var socket: Socket? = null
    private var source: BufferedSource? = null
    private var sink: BufferedSink? = null

    /**
     * False before connect, since no socket exists yet; the same holds for isConnected below.
     */
    val isClosed: Boolean get() = socket?.isClosed ?: false

    val isConnected: Boolean get() = socket?.isConnected ?: false

    val localAddress: SocketAddress? get() = socket?.localSocketAddress

    /**
     * The fields are assigned only after connect returns, so a failed or timed-out connect leaves
     * the instance unconnected. A timeout of 0 waits without limit, as in Socket.connect.
     */
    @Throws(IOException::class)
    fun connect(timeout: Int) {
        val socket = Socket()
        socket.connect(remote, timeout)
        this.socket = socket
        source = Okio.buffer(Okio.source(socket.getInputStream()))
        sink = Okio.buffer(Okio.sink(socket.getOutputStream()))
    }

    @Throws(IOException::class)
    override fun close() {
        socket?.close()
    }

    /**
     * Order matters: a closed socket is reported as closed even though Socket.isConnected stays
     * true after close.
     */
    private fun checkConnected() {
        when {
            isClosed -> throw SocketException("Socket is closed")
            !isConnected -> throw SocketException("Socket is not connected")
            socket == null -> throw SocketException("connection lost")
        }
    }

    @Throws(IOException::class)
    fun send(message: IncomingMessage, timeout: Int) {
        checkConnected()
        val socket = this.socket!!
        // Saved so the per-call timeout does not leak into later calls on the same socket.
        val originalTimeout = socket.getSoTimeout()
        try {
            socket.setSoTimeout(timeout)
            val length = message.header.packetLength
            val bufferedSink = sink!!
            message.writeTo(bufferedSink)
            sink!!.flush()
            BLog.vfmt("BbcConnection", "Send package: op=%d length=%d", message.header.op, length)
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw IOException("IO error occurred: " + e.message, e)
        } finally {
            try {
                socket.setSoTimeout(originalTimeout)
            } catch (ignored: SocketException) {
            }
        }
    }

    @Throws(IOException::class)
    fun receive(timeout: Int): IncomingMessage {
        checkConnected()
        val socket = this.socket!!
        val originalTimeout = socket.getSoTimeout()
        var message: IncomingMessage? = null
        try {
            socket.setSoTimeout(timeout)
            val source = this.source!!
            // The okio deadline bounds the whole read loop, whereas SO_TIMEOUT only bounds each
            // single blocking read.
            source.timeout().deadline(timeout.toLong(), TimeUnit.MILLISECONDS)
            try {
                // Keep reading until a complete message has been decoded
                do {
                    message = BbcCodec.readMessage(source)
                } while (message == null)
            } catch (e: InterruptedIOException) {
                // An interrupted thread gets the original exception back; Thread.interrupted also
                // clears the interrupt flag.
                if (Thread.interrupted()) {
                    throw e
                }
                if (e is SocketTimeoutException) {
                    throw e
                }
                // Other interruptions, such as the okio deadline expiring, are reported as a plain
                // SocketTimeoutException.
                throw SocketTimeoutException("timeout")
            } finally {
                source.timeout().clearDeadline()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw IOException("IO error occurred: " + e.message, e)
        } finally {
            try {
                socket.setSoTimeout(originalTimeout)
            } catch (ignored: SocketException) {
            }
        }
        // Non-null here because the loop exits only with a message or by throwing.
        return message!!
    }
}
