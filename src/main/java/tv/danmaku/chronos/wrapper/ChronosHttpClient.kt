/*
 * Sends ChronosRequests asynchronously through an OkHttp client derived from the shared wrapper
 * client. Each request is wrapped in a BiliCall whose payload parser ParserFactory picks for that
 * request. A request stays in a list from enqueue until its failure or response arrives, and it is
 * removed before its callback runs. clearCallbacks detaches callbacks from whatever is still
 * listed, so later results reach no one.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.api.base.util.NetworkManager
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.okretro.call.BiliCall
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog

class ChronosHttpClient {

    companion object {
        private const val TAG = "ChronosHttpClient"
    }

    private val requests = ArrayList<ChronosRequest>()

    /**
     * Built once on first use of client, with read and connect timeouts of 10 seconds each;
     * build() is the lambda's last expression and so becomes the stored client.
     */
    private val clientLazy: OkHttpClient by lazy {
        val builder: OkHttpClient.Builder = OkHttpClientWrapper.get().newBuilder()
        builder.readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).build()
    }

    private val client get() = clientLazy


    /**
     * Reaches only requests still in flight. The handlers below use getCallback()?., so a cleared
     * request finishes silently, though it is still logged.
     */
    fun clearCallbacks() {
        requests.forEach { it.clearCallback() }
    }

    fun execute(request: ChronosRequest) {
        // A request that could not be built has already gone to its callback's onError in build().
        if (request.request == null) return
        // Tracked here so clearCallbacks can reach it until one of the two handlers removes it.
        requests.add(request)
        BiliCall<ChronosPayload?>(
            request.request,
            ChronosPayload::class.java,
            arrayOfNulls<Annotation>(0),
            client,
            NetworkManager.getBiliCache()
        )
            .setParser(ParserFactory.createParser(request))
            .enqueue(object : Callback<ChronosPayload?> {
                override fun onFailure(call: Call<ChronosPayload?>, t: Throwable) {
                    requests.remove(request)
                    request.getCallback()?.onError(t)
                    BLog.e(TAG, "request id ${request.id}: $request failed,reason ${t.message}")
                }

                override fun onResponse(
                    call: Call<ChronosPayload?>,
                    response: Response<ChronosPayload?>
                ) {
                    requests.remove(request)
                    request.getCallback()?.onResponse(response)
                    BLog.i(TAG, "request id ${request.id}: $request success")
                }
            })
        BLog.i(TAG, "execute request id ${request.id}: $request")
    }

}
