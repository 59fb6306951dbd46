package app.core

import android.net.Uri
import com.bilibili.lib.rpc.track.model.BizEvent
import okhttp3.Call

/**
 * One call's tracking callback: gathers what the call reports (its request, result or error) into a
 * business event and hands that to the consumer when the call finishes.
 */
class ConsumerProducer(private val consumer: BizEventListener) : ReportCallback {
    private val eventBuilder: BizEvent.Builder = BizEvent.newBuilder()

    override fun onCall(call: Call) {
        val url = call.request().url().toString()
        val parsed = Uri.parse(url)
        eventBuilder.setUrl(url)
        eventBuilder.setScheme(parsed.scheme ?: "")
        eventBuilder.setHost(parsed.host ?: "")
        eventBuilder.setPath(parsed.path ?: "")
    }

    override fun onStart() {
        eventBuilder.setRequestTime(System.currentTimeMillis())
    }

    override fun onRequest(first: String, second: String, value: Long) {}

    override fun onMessage(message: String) {}

    override fun onResponse(body: ByteArray?, error: Throwable?) {}

    override fun onResult(value: Long, code: Int, first: String?, second: String?, third: String?, error: Throwable?) {
        // The call got an answer: the code is the business code of its body.
        eventBuilder.setNetworkSuccess(true)
        eventBuilder.setTransportSuccess(true)
        eventBuilder.setBizCode(code)
        first?.let { eventBuilder.setBizMessage(it) }
    }

    override fun onError(code: Int, message: String?, error: Throwable?) {
        eventBuilder.setNetworkSuccess(false)
        eventBuilder.setTransportSuccess(false)
        eventBuilder.setNetworkCode(code)
        eventBuilder.setNetworkMessage(message ?: "")
        error?.let { eventBuilder.setException(it.javaClass.name) }
    }

    override fun onStop() {
        eventBuilder.setResponseTime(System.currentTimeMillis())
    }

    override fun finish() {
        if (eventBuilder.responseTime == 0L) {
            eventBuilder.setResponseTime(System.currentTimeMillis())
        }
        eventBuilder.setCost(eventBuilder.responseTime - eventBuilder.requestTime)
        eventBuilder.setFinished(true)
        consumer.onBizEvent(eventBuilder.build())
    }
}
