package com.bilibili.lib.okhttp

import com.alibaba.fastjson.JSON
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OkHttpUrlStreamHandlerFactoryTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun open(path: String): HttpURLConnection {
        val handler = OkHttpUrlStreamHandlerFactory().createURLStreamHandler("http")
        return URL(null, "http://api.video.example$path", handler).openConnection() as HttpURLConnection
    }

    @Test
    fun urlConnectionsGoThroughTheSharedClient() {
        val post = open("/x/tv/history/add")
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        post.doOutput = true
        post.outputStream.write("aid=10001&cid=20001&pro=42".toByteArray())
        assertEquals(200, post.responseCode)

        val list = open("/x/tv/history")
        val body = JSON.parseObject(list.inputStream.bufferedReader().readText())
        assertEquals(10001L, body.getJSONArray("data").getJSONObject(0).getLongValue("oid"))
        assertEquals("application/json", list.getHeaderField("Content-Type").substringBefore(";"))

        val missing = open("/x/no/such/path")
        assertEquals(404, missing.responseCode)
        try {
            missing.inputStream
        } catch (expected: FileNotFoundException) {
        }
        assertEquals(-404, JSON.parseObject(missing.errorStream.bufferedReader().readText()).getIntValue("code"))
    }
}
