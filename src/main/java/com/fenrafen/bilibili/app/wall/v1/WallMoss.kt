/*
 * Exposes one request-reply rule lookup. A MossService built from host, port and options carries
 * every call. Both ruleInfo overloads send a RuleRequest with the companion's descriptor: one
 * reports to a handler, the other returns the reply.
 */
package com.fenrafen.bilibili.app.wall.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class WallMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER",  port: Int = 443,  options: CallOptions = DEF_OPTIONS)  {
   private val service: MossService

    
    init {
        this.service = MossService(host, port, options)
    }

    
    @Throws(MossException::class)
    fun ruleInfo(request: RuleRequest, handler: MossResponseHandler<in RulesReply>?) {
        service.asyncUnaryCall(ruleInfoMethod, request, handler)
    }

    @Throws(MossException::class)
    fun ruleInfo(request: RuleRequest)
            : RulesReply? {
        // Returns whatever blockingUnaryCall gives back, typed as nullable, so callers must check
        // for null.
        return service.blockingUnaryCall(ruleInfoMethod, request)
    }

    
    companion object {
        val ruleInfoMethod: MethodDescriptor<RuleRequest, RulesReply>
            get() = WallGrpc.getRuleInfoMethod()
    }

    
}
