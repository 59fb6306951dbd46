/*
 * Wraps an NvaResponse as an INvaRespMessage stub and passes each call through. A null attribute
 * key returns null without querying the response.
 */
package app.core

import com.bilibili.lib.nirvana.api.NvaResponse
import com.bilibili.lib.nirvana.dmr.link.INvaRespMessage

// Exposes an NvaResponse as an INvaRespMessage
class NvaResponseAdapter(private val resp: NvaResponse) : INvaRespMessage.Stub() {
    override fun getAttribute(key: String?): String? {
        return key?.let { resp.getAttribute(it) }
    }
    override fun getBody(): ByteArray {
        return resp.body
    }
    override fun getSeq(): Int {
        return resp.getSeq()
    }
}
