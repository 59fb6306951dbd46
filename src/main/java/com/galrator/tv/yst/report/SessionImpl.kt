/*
 * Gives the media resolver a session id from SessionTracer, got with the foundation application on
 * each call.
 */
package com.galrator.tv.yst.report

import androidx.annotation.Keep
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resolver.resolve.connect.ISessionInterface
import com.galrator.tv.yst.support.tracer.SessionTracer

@Keep
class SessionImpl : ISessionInterface {
    override fun getSessionId(): String {
        return SessionTracer.getInstance(FoundationAlias.getFapp()).sessionId()
    }
}
