package com.bilibili.comm.bbc.service

import android.content.Intent
import android.os.Bundle
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.infoeyes.InfoEyesManagerTest
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The broadcast service fetches its nodes from the API host, connects to one, and hands a message
 * pushed for an op to the bound client that subscribed to that op. A local socket speaks the
 * node's framing; a local HTTP responder stands for the API host's node list. The connection is
 * reported.
 */
@RunWith(RobolectricTestRunner::class)
class BbcClientManagerServiceTest {
    private class Frame(val op: Int, val body: String)

    private fun DataInputStream.readFrame(): Frame {
        val packetLength = readInt()
        val headerLength = readShort().toInt()
        readShort() // version
        val op = readInt()
        skipBytes(headerLength - 12)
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

    /**
     * Answers each request on [http] with the node list naming [nodePort] on this machine, until
     * the test closes it: the client restarts on a network change and fetches the list again.
     */
    private fun serveNodeList(http: ServerSocket, nodePort: Int) = thread(isDaemon = true) {
        while (!http.isClosed) {
            try {
                http.accept().use { socket ->
                    val reader = socket.getInputStream().bufferedReader()
                    while (!reader.readLine().isNullOrEmpty()) Unit
                    val body = """{"code":0,"data":{"domain":"127.0.0.1","tcp_port":$nodePort,"heartbeat":30,"nodes":["127.0.0.1"]}}"""
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n" +
                        "Content-Length: ${body.length}\r\nConnection: close\r\n\r\n$body").toByteArray())
                }
            } catch (e: IOException) {
                // A closed socket ends the loop; a fetch that the client dropped leaves it waiting.
            }
        }
    }

    private val reports = InfoEyesManagerTest.Host(true)

    /** The app's set-up that the service reads, then the service, on a node list naming [node]. */
    private fun startService(node: ServerSocket, http: ServerSocket): BbcClientManagerService {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        AppRemoteConfig.createInstance(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        ConnectivityMonitor.getInstance().startup(app)
        InfoEyesManager.initialize(app, reports)
        node.soTimeout = 30_000
        http.soTimeout = 30_000
        serveNodeList(http, node.localPort)
        System.setProperty("stubserver.http", "127.0.0.1:${http.localPort}")
        return Robolectric.buildService(BbcClientManagerService::class.java).create().get()
    }

    /** A bound client; the ops of the messages handed to it go to [received]. */
    private fun bind(service: BbcClientManagerService, received: LinkedBlockingQueue<Int>): IResultReceiver {
        val client = object : ResultReceiver(null) {
            override fun onReceiveResult(paramInt: Int, paramBundle: Bundle?) {
                if (paramInt == 3) received.add(getOpMessage(paramBundle!!)!!.op)
            }
        }
        return IResultReceiver.Stub.asInterface(service.onBind(putClientName(putResultReceiver(Intent(), client))))
    }

    /** Accepts the service's connection on [node], answers its auth and reads on until [op] is asked for. */
    private fun connected(node: ServerSocket, op: Int, block: (DataInputStream, DataOutputStream) -> Unit) {
        node.accept().use { socket ->
            socket.soTimeout = 30_000
            val input = DataInputStream(socket.getInputStream())
            val output = DataOutputStream(socket.getOutputStream())
            val auth = input.readFrame()
            assertEquals(7, auth.op)
            output.writeFrame(8, """{"code":0}""")
            // The op is asked for in the auth, or by its own request once connected.
            var subscribed = auth.body.contains("$op")
            while (!subscribed) {
                val frame = input.readFrame()
                subscribed = frame.op == 14 && JSONObject(frame.body).optInt("operation") == op
            }
            block(input, output)
        }
    }

    @Test
    fun pushedMessageReachesTheClientThatSubscribedToItsOp() {
        ServerSocket(0).use { node ->
            ServerSocket(0).use { http ->
                val service = startService(node, http)
                val received = LinkedBlockingQueue<Int>()
                bind(service, received).send(1, Bundle().apply { putIntArray("bbc_ops", intArrayOf(1007)) })

                connected(node, 1007) { _, output ->
                    output.writeFrame(1007, """{"taskid":"42"}""")
                    assertEquals(1007, received.poll(5, TimeUnit.SECONDS))
                    // The connection was reported (event 2, connected, under the broadcast log id).
                    assertEquals("001513", reports.scheduled.firstOrNull())
                }
                service.onDestroy()
                System.clearProperty("stubserver.http")
            }
        }
    }

    @Test
    fun anOpThatOneClientDropsStillReachesTheOtherThatKeepsIt() {
        ServerSocket(0).use { node ->
            ServerSocket(0).use { http ->
                val service = startService(node, http)
                val received = LinkedBlockingQueue<Int>()
                val leaving = bind(service, LinkedBlockingQueue())
                leaving.send(1, Bundle().apply { putIntArray("bbc_ops", intArrayOf(1007)) })
                bind(service, received).send(1, Bundle().apply { putIntArray("bbc_ops", intArrayOf(1007)) })

                connected(node, 1007) { input, output ->
                    leaving.send(2, Bundle().apply { putInt("bbc_op", 1007) })
                    // the service takes a client's requests in order: once the next one is asked for, the drop was handled
                    leaving.send(1, Bundle().apply { putIntArray("bbc_ops", intArrayOf(1008)) })
                    val asked = mutableListOf<Frame>()
                    while (asked.none { it.op == 14 && JSONObject(it.body).optInt("operation") == 1008 }) asked.add(input.readFrame())
                    // the node isn't told to stop sending the op that the other client still wants
                    assertEquals(emptyList<String>(), asked.filter { it.op == 16 }.map { it.body })
                    output.writeFrame(1007, """{"taskid":"42"}""")
                    assertEquals(1007, received.poll(5, TimeUnit.SECONDS))
                }
                service.onDestroy()
                System.clearProperty("stubserver.http")
            }
        }
    }
}
