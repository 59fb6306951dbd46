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

    @Test
    fun pushedMessageReachesTheClientThatSubscribedToItsOp() {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        AppRemoteConfig.createInstance(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        ConnectivityMonitor.getInstance().startup(app)
        val reports = InfoEyesManagerTest.Host(true)
        InfoEyesManager.initialize(app, reports)
        ServerSocket(0).use { node ->
            ServerSocket(0).use { http ->
                node.soTimeout = 30_000
                http.soTimeout = 30_000
                serveNodeList(http, node.localPort)
                System.setProperty("stubserver.http", "127.0.0.1:${http.localPort}")
                val service = Robolectric.buildService(BbcClientManagerService::class.java).create().get()
                val received = LinkedBlockingQueue<Int>()
                val client = object : ResultReceiver(null) {
                    override fun onReceiveResult(paramInt: Int, paramBundle: Bundle?) {
                        if (paramInt == 3) received.add(getOpMessage(paramBundle!!)!!.op)
                    }
                }
                val intent = putClientName(putResultReceiver(Intent(), client))
                val binder = IResultReceiver.Stub.asInterface(service.onBind(intent))
                binder.send(1, Bundle().apply { putIntArray("bbc_ops", intArrayOf(1007)) })

                node.accept().use { socket ->
                    socket.soTimeout = 30_000
                    val input = DataInputStream(socket.getInputStream())
                    val output = DataOutputStream(socket.getOutputStream())
                    val auth = input.readFrame()
                    assertEquals(7, auth.op)
                    output.writeFrame(8, """{"code":0}""")
                    // The op is asked for in the auth, or by its own request once connected.
                    var subscribed = auth.body.contains("1007")
                    while (!subscribed) {
                        val frame = input.readFrame()
                        subscribed = frame.op == 14 && JSONObject(frame.body).optInt("operation") == 1007
                    }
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
}
