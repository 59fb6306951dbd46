/*
 * Downloads the list of broadcast server nodes and hands it to the client core as a NodeList.
 * fetch must run off the main thread. It calls BroadcastServiceApi with a custom parser that
 * builds a GeneralResponse from the raw JSON. It then throws on HTTP failure, a non-zero code,
 * missing data or an empty node list. The first response whose data carries a backoff object fixes
 * the policy for the life of this repository; until then the default policy applies.
 */
package com.bilibili.comm.bbc.service

import app.core.BackoffPolicy
import app.core.Node
import app.core.NodeList
import app.core.NodeListRepository
import com.bilibili.base.MainThread
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.converter.IParser
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

public class ServerNodeRepository : NodeListRepository {
    // Backoff policy from the first successful server response
    private var remotePolicy: BackoffPolicy? = null

    override val policy: BackoffPolicy
        get() {
            val p = this.remotePolicy
            // Falls back to NodeListRepository.DEFAULT_POLICY until a response has supplied a
            // backoff object.
            return p ?: NodeListRepository.DEFAULT_POLICY
        }

    private fun parseNodeData(obj: JSONObject?): NodeListData? {
        if (obj == null) {
            return null
        }
        val domain = obj.optString("domain")
        // getInt throws JSONException when tcp_port is missing, and convert wraps that in a
        // RuntimeException; heartbeat instead defaults to 30 when absent.
        val tcpPort = obj.getInt("tcp_port")
        val heartbeat = obj.optInt("heartbeat", 30)
        val nodesArray = obj.getJSONArray("nodes")
        val nodes = if (nodesArray != null) parseNodes(nodesArray) else null
        val backoffObj = obj.optJSONObject("backoff")
        var backoff: BackoffPolicy? = null
        if (backoffObj != null) {
            // All four backoff fields are required once the object is present; factor and jitter
            // are read as doubles and narrowed to Float, e.g. 1.5 becomes 1.5f.
            backoff = BackoffPolicy(backoffObj.getInt("base_delay"), backoffObj.getInt("max_delay"), backoffObj.getDouble("factor").toFloat(), backoffObj.getDouble("jitter").toFloat())
        }
        return NodeListData(domain, heartbeat, tcpPort, nodes, backoff)
    }

    @Throws(JSONException::class)
    private fun parseNodes(array: JSONArray): Array<String> {
        if (array.length() == 0) {
            return arrayOf()
        }
        // Each entry is stringified, so a numeric entry such as 42 becomes "42".
        return Array(array.length()) { idx ->
            array.get(idx).toString()
        }
    }

    override fun fetch(): NodeList {
        if (MainThread.isMainThread()) {
            // The request below runs synchronously through execute(), which is why fetch refuses
            // to run on the main thread.
            throw RuntimeException("should not run in main thread!")
        }
        val parser = object : IParser<GeneralResponse<NodeListData>> {
            override fun convert(body: ResponseBody): GeneralResponse<NodeListData> {
                val s = body.string()
                try {
                    val obj = JSONObject(s)
                    val code = obj.getInt("code")
                    val message = obj.optString("message")
                    // A non-zero code skips parsing data entirely, and fetch then throws with that
                    // code and message.
                    val nodeData = if (code != 0) null else parseNodeData(obj.optJSONObject("data"))
                    val response = GeneralResponse<NodeListData>()
                    response.code = code
                    response.message = message
                    response.data = nodeData
                    return response
                } catch (e: JSONException) {
                    // Malformed JSON surfaces from convert as an unchecked RuntimeException.
                    throw RuntimeException(e)
                }
            }
        }
        val createService = ServiceGenerator.createService(BroadcastServiceApi::class.java)
        val response = createService.fetchServers().setParser(parser).execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        val coreResponse = response.body() ?: throw NullPointerException("null response")
        if (coreResponse.code != 0) {
            throw IllegalStateException("code=${coreResponse.code} message=${coreResponse.message}")
        }
        val data: NodeListData = coreResponse.data as NodeListData?
                ?: throw NullPointerException("null data")
        // A tcpPort of 0 or below, or a null or empty node array, all count as no usable nodes.
        if (data.tcpPort <= 0 || data.nodes == null || data.nodes.isEmpty()) {
            throw NullPointerException("empty nodes")
        }
        // Only the first non-null backoff is kept, and later responses never replace it.
        if (remotePolicy == null) {
            remotePolicy = data.backoff
        }
        // Every address shares the response's tcpPort and heartbeat, e.g. nodes [a, b] with port
        // 8000 and heartbeat 30 give Node(a, 8000, 30) and Node(b, 8000, 30).
        return NodeList(Array(data.nodes.size) { idx ->
            Node(data.nodes[idx], data.tcpPort, data.heartbeat)
        })
    }
}
