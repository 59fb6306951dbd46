package stubserver

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private lateinit var server: StubServer
    private val client = OkHttpClient()

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun call(path: String, form: Map<String, String>? = null): JSONObject {
        val url = "http://${System.getProperty(StubServer.HTTP_PROPERTY)}$path"
        val request = Request.Builder().url(url)
        if (form != null) request.post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        return client.newCall(request.build()).execute().use { JSON.parseObject(it.body()!!.string()) }
    }

    @Test
    fun followShowsInTheListUntilUnfollowed() {
        assertEquals(0, call("/x/tv/upper/follow", mapOf("fid" to "502")).getIntValue("code"))
        val list = call("/x/tv/upper/followings").getJSONArray("data")
        assertEquals(listOf(502), list.map { (it as JSONObject).getIntValue("mid") })
        assertEquals("Kitchen Ro", list.getJSONObject(0).getString("name"))
        call("/x/tv/upper/unfollow", mapOf("fid" to "502"))
        assertTrue(call("/x/tv/upper/followings").getJSONArray("data").isEmpty())
    }

    @Test
    fun historyRecordsPlaysAndForgetsDeletedOnes() {
        call("/x/tv/history/add", mapOf("aid" to "10001", "cid" to "20001", "pro" to "42"))
        call("/x/tv/history/add", mapOf("aid" to "10003", "cid" to "20003", "pro" to "7"))
        call("/x/tv/history/add", mapOf("aid" to "10001", "cid" to "20001", "pro" to "60"))
        val list = call("/x/tv/history").getJSONArray("data")
        assertEquals(listOf(10001L, 10003L), list.map { (it as JSONObject).getLongValue("oid") })
        assertEquals(60, list.getJSONObject(0).getIntValue("pro"))
        call("/x/tv/history/delete", mapOf("kid" to "10003", "business" to "archive"))
        assertEquals(1, call("/x/tv/history").getJSONArray("data").size)
    }

    @Test
    fun searchFiltersTheCatalogueByKeyword() {
        val data = call("/x/tv/search/v2?keyword=Piano").getJSONObject("data")
        assertEquals(listOf(10003), data.getJSONArray("ugc").map { (it as JSONObject).getIntValue("id") })
        assertTrue(data.getJSONArray("pgc").isEmpty())
        assertEquals(-404, call("/x/tv/no/such/path").getIntValue("code"))
    }

    @Test
    fun ordersStayUnpaidUntilTheTestPaysThem() {
        val order = call("/x/tv/vip/order/qr", mapOf("pid" to "101")).getJSONObject("data")
        val token = order.getString("token")
        fun status() = call("/x/tv/vip/token/info?token=$token").getJSONArray("data").getJSONObject(0).getIntValue("status")
        assertEquals(0, status())
        assertTrue(server.markPaid(order.getString("order_no")))
        assertEquals(2, status())
    }
}
