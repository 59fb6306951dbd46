/*
 * Adapts an NvaRequest to the INvaReqMessage stub by forwarding each getter to the wrapped
 * request. A null attribute key returns null without calling the request.
 */
package app.core

import com.bilibili.lib.nirvana.api.NvaRequest
import com.bilibili.lib.nirvana.dmr.link.INvaReqMessage

class NvaRequestWrapper(private val req: NvaRequest) : INvaReqMessage.Stub() {

    override fun getAttribute(key: String?): String? {
        return key?.let { req.getAttribute(it) }
    }

    override fun getBody(): ByteArray {
        return req.body
    }

    override fun getSeq(): Int {
        return req.getSeq()
    }

    override fun getTopic(): String? {
        return req.topic
    }
}
