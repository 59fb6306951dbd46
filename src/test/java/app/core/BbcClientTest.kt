package app.core

import org.robolectric.RuntimeEnvironment
import com.bilibili.base.connectivity.ConnectivityMonitor
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A command pushed over the broadcast connection (e.g. a laser task, op 1007) reaches the handler
 * subscribed to its op, once the client has authenticated; a refused authentication is reported.
 * The server here speaks the connection's framing on a local socket.
 */
@RunWith(RobolectricTestRunner::class)
class BbcClientTest {
    private class Frame(val op: Int, val body: String)

    private fun DataInputStream.readFrame(): Frame {
        val packetLength = readInt()
        val headerLength = readShort().toInt()
        readShort() // version
        val op = readInt()
        readInt() // sequence
        readByte() // compressed
        readByte() // content type
        skipBytes(headerLength - 18)
        val body = ByteArray(packetLength - headerLength).also { readFully(it) }
        return Frame(op, String(body))
    }

    private fun DataOutputStream.writeFrame(op: Int, body: String) {
        val bytes = body.toByteArray()
        writeInt(18 + bytes.size)
        writeShort(18)
        writeShort(1)
        writeInt(op)
        writeInt(1)
        writeByte(0)
        writeByte(0)
        write(bytes)
        flush()
    }

    private fun client(server: ServerSocket, events: LinkedBlockingQueue<String>, ready: CountDownLatch = CountDownLatch(0)): BbcClient {
        ConnectivityMonitor.getInstance().startup(RuntimeEnvironment.getApplication())
        val settings = object : ReportSettings() {
            override val maxRetries = 1
            override val threadCount = 1
            override val baseUrl = "test_app"
            override val executor = Executor { it.run() }
            override fun reset() {}
        }
        val nodes = object : NodeListRepository {
            override val policy = BackoffPolicy(100, 100, 1f, 0f)
            // the client connects once the test is ready, so its auth carries what was subscribed before
            override fun fetch() = NodeList(arrayOf(Node("127.0.0.1", server.localPort, 30))).also { ready.await(5, TimeUnit.SECONDS) }
        }
        return BbcClient(settings, nodes).apply {
            listener = object : BbcClient.ClientListener() {
                override fun onStart(client: BbcClient) {}
                override fun onNodeConnecting(node: Node) {}
                override fun onNodeConnected(node: Node) {}
                override fun onNodeFailed(node: Node, t: Throwable?) {}
                override fun onError(t: Throwable?) {}
                override fun onFetchResult(time: Int, list: NodeList?, t: Throwable?) {}
                override fun onFetchRetry(time: Int) {}
                override fun onShutdown(client: BbcClient, serverClose: Boolean) {}
                override fun onStatusChanged(isReconnect: Boolean) { events.add("connected") }
                override fun onRejected(code: Int, msg: String?) { events.add("rejected $code $msg") }
                override fun onThreadStarted() {}
                override fun onDead() {}
            }
        }
    }

    @Test
    fun pushedCommandReachesItsSubscriberAfterAuth() {
        ServerSocket(0).use { server ->
            val events = LinkedBlockingQueue<String>()
            val subscribed = CountDownLatch(1)
            val client = client(server, events, subscribed)
            client.start()
            client.subscribeOperations(intArrayOf(1007), object : MessageListener {
                override fun onMessage(msg: BbcMessage): Boolean {
                    events.add("op ${msg.op} ${(msg as JsonOpMessage).body.getString("taskid")}")
                    return true
                }
            })
            subscribed.countDown()
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val output = DataOutputStream(socket.getOutputStream())
                val auth = input.readFrame()
                assertEquals(7, auth.op)
                assertEquals(1007, JSONObject(auth.body).getJSONArray("accepts").getInt(0))
                output.writeFrame(8, """{"code":0}""")
                assertEquals("connected", events.poll(5, TimeUnit.SECONDS))
                output.writeFrame(1007, """{"taskid":"42"}""")
                assertEquals("op 1007 42", events.poll(5, TimeUnit.SECONDS))
            }
            client.shutdown()
        }
    }

    @Test
    fun aDroppedFrameLeavesTheNextOneWhole() {
        ServerSocket(0).use { server ->
            val events = LinkedBlockingQueue<String>()
            val client = client(server, events)
            client.start()
            client.subscribeOperations(intArrayOf(1007), object : MessageListener {
                override fun onMessage(msg: BbcMessage): Boolean {
                    events.add("op ${msg.op} ${(msg as JsonOpMessage).body.getString("taskid")}")
                    return true
                }
            })
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val output = DataOutputStream(socket.getOutputStream())
                assertEquals(7, input.readFrame().op)
                output.writeFrame(8, """{"code":0}""")
                assertEquals("connected", events.poll(5, TimeUnit.SECONDS))
                // a version 2 frame naming its business type, of a content type the client doesn't take
                output.apply {
                    writeInt(22 + 2); writeShort(22); writeShort(2); writeInt(1007); writeInt(2)
                    writeByte(0); writeByte(5); write("live{}".toByteArray())
                }
                output.writeFrame(1007, """{"taskid":"43"}""")
                assertEquals("op 1007 43", events.poll(5, TimeUnit.SECONDS))
            }
            client.shutdown()
        }
    }

    @Test
    fun refusedAuthIsReported() {
        ServerSocket(0).use { server ->
            val events = LinkedBlockingQueue<String>()
            val client = client(server, events)
            client.start()
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                assertEquals(7, input.readFrame().op)
                DataOutputStream(socket.getOutputStream()).writeFrame(8, """{"code":-101,"message":"no access"}""")
                val event = events.poll(5, TimeUnit.SECONDS)
                assertNotNull(event)
                assertTrue(event, event!!.startsWith("rejected -101 no access"))
            }
            client.shutdown()
        }
    }
}
