/*
 * Fetches remote bundle info from a fixed endpoint with a blocking OkHttp call, recording each
 * stage through the TraceLogger. Queries and headers come from the FawkesBundleManager, which also
 * signs the query before the request is built. Connect, HTTP-status, body-read and JSON-parse
 * failures each log, record a distinct code, call finish and rethrow as IOException. Otherwise
 * finish("api success") runs and the parsed data list, which may be null, is returned.
 */
package app.core

import android.os.SystemClock
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

object TribeFawkesClient {

    @JvmStatic
    @Throws(IOException::class)
    fun fetchTribeFawkes(
        tribeFawkes: FawkesBundleManager,
        eventListener: TraceLogger,
        bundles: String? = null,
        priority: String = "0"
    ): List<RemoteBundleInfo>? {
        //请求参数
        val queries = tribeFawkes.queries.toMutableMap().apply {
            // When bundles is null, no bundle parameter is sent and the event is logged as "all".
            if (bundles != null) {
                put("bundle", bundles)
            }
            put("priority", priority)
        }
        //请求头
        val headers = Headers.Builder().apply {
            tribeFawkes.headers.entries.forEach {
                set(it.key, it.value)
            }
        }.build()
        //Request
        val url = HttpUrl.parse(DEFAULT_TRIBE_URL)!!
        // The signed string is set as an already-encoded query, so it replaces any query on the
        // base URL and is not escaped again.
        val requestUrl = url.newBuilder()
            .encodedQuery(tribeFawkes.signQuery(queries))
            .build()
        val request = Request.Builder().url(requestUrl).headers(headers).build()
        //请求
        val start = SystemClock.uptimeMillis()
        eventListener.logEvent(bundles ?: "all")
        val response: Response? = try {
            tribeFawkes.okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            tribeFawkes.log("TribeFawkes", "connect failed", e)
            // Count codes are 101 for connect, 102 for HTTP status, 103 for body read and 100 for
            // completion, each timed from start.
            eventListener.logCount(101, SystemClock.uptimeMillis() - start)
            eventListener.finish("connect failed", e)
            throw e
        }
        val body = response?.run {
            if (!isSuccessful) {
                // The response is closed before throwing so its connection is released.
                close()
                tribeFawkes.log("TribeFawkes", "http response code failed: ${response.code()}")
                eventListener.logCount(102, SystemClock.uptimeMillis() - start)
                eventListener.finish("http response code failed - ${response.code()}")
                throw IOException("http response code: ${response.code()}")
            }
            try {
                response.body()?.string()
            } catch (e: IOException) {
                tribeFawkes.log("TribeFawkes", "read body failed", e)
                eventListener.logCount(103, SystemClock.uptimeMillis() - start)
                eventListener.finish("read body failed", e)
                throw e
            } finally {
                // The body is closed whether or not reading it succeeded.
                response.body()?.close()
            }
        }
        //计数
        eventListener.logCount(100, SystemClock.uptimeMillis() - start)

        //解析
        val startParse = SystemClock.uptimeMillis()
        eventListener.flush()
        val data: List<RemoteBundleInfo>? = body?.let {
            val apiResponse = try {
                Gson().fromJson(it, TribeResponse::class.java)
            } catch (e: Exception) {
                tribeFawkes.log("TribeFawkes", "json parse failed", e)
                // Parse timings use 201 for failure and 200 for success, measured from startParse.
                eventListener.logStatusTime(201, SystemClock.uptimeMillis() - startParse)
                eventListener.finish("json parse failed", e)
                throw IOException("json parse failed", e)
            }

            eventListener.logStatusTime(200, SystemClock.uptimeMillis() - startParse)
            //返回
            apiResponse?.run {
                eventListener.logStatus(code, message)
                // A non-zero API code is only logged, and its data is still returned.
                if (code != 0) {
                    tribeFawkes.log("TribeFawkes", "api code failed $code $message")
                }
                data
            }
        }

        //成功
        tribeFawkes.log("TribeFawkes", "api success")
        eventListener.finish("api success")
        return data
    }

    private const val DEFAULT_TRIBE_URL = "https://app.service.example/x/v2/version/fawkes/tribe"
}
