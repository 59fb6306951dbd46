/*
 * Wraps a Gson instance to serialize values and to parse RPC replies into RpcResult. Errors are
 * absorbed rather than thrown. A failed parse gives null or an RpcResult carrying an RpcException,
 * and a failed serialization gives the JSON of such a result.
 */
package app.core

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import tv.danmaku.rpc_api.RpcException
import tv.danmaku.rpc_api.RpcResult

class RpcJsonConverter(private val gson: Gson) {

    fun toJson(src: Any): String {
        return gson.toJsonSafe(src)
    }

    fun fromJson(json: String, type: Class<*>): Any? {
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            // Any parse error, including malformed JSON, returns null.
            null
        }
    }


    fun <T> parseRpcResult(s: String?, resultType: Class<T>): RpcResult<T> {
        val rpcResult = RpcResult<T>()
        return try {
            if (s == null) {
                rpcResult.exception = RpcException(-8000, "json is empty")
                return rpcResult
            }

            val obj = JSONObject(s)
            val exceptionObj = obj.optJSONObject("exception")
            if (exceptionObj != null) {
                val code = try {
                    exceptionObj.getInt("code")
                } catch (e: JSONException) {
                    -1
                }
                // A missing or non-integer code becomes -1, and a missing description becomes an
                // empty string.
                rpcResult.exception = RpcException(code, exceptionObj.optString("description"))
            }
            // The result is parsed even when an exception object is present. A missing "result"
            // field gives an empty string, which Gson turns into null.
            rpcResult.result = gson.fromJson(obj.optString("result"), resultType)
            rpcResult
        } catch (e: Exception) {
            // Any other failure, such as malformed JSON, sets code 2 and overwrites any exception
            // read from the reply; result stays unset.
            rpcResult.exception = RpcException(2, "unknow error")
            rpcResult
        }
    }

    // On serialization failure, returns the JSON of an RpcResult carrying the error instead.
    private fun Gson.toJsonSafe(src: Any): String {
        return try {
            toJson(src)
        } catch (e: Exception) {
            val result = RpcResult<Any>()
            result.exception = RpcException(-7000, e.message ?: "$src to json failed")
            toJson(result)
        }
    }
}
