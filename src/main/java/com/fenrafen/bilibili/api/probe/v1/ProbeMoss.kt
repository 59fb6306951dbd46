/*
 * Probes a MossService with two unary calls, each offered in a callback form and a blocking form,
 * plus one bidirectional stream and one server stream. Every call goes through a single service
 * built from the constructor's host, port and options, and each call picks its own descriptor from
 * the companion. The streams are stopped through MossBroadcast by descriptor, so unTestStream and
 * unTestSub pair with testStream and testSub.
 */
package com.fenrafen.bilibili.api.probe.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

/**
 * 用于探测moss的服务
 */
class ProbeMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    /**
     * All six calls share this one service, so its host, port and options decide where every probe
     * is sent.
     */
    private val service = MossService(host, port, options)

    /**
     * 测试moss的错误码处理的方法
     * @param handler MossResponseHandler<[bilibili.api.probe.v1.CodeReply]>
     * @param request [bilibili.api.probe.v1.CodeReq]
     */
    @Throws(MossException::class)
    fun testCode(request: CodeReq, handler: MossResponseHandler<in CodeReply>?) {
        service.asyncUnaryCall(testCodeMethod, request, handler)
    }

    /**
     * moss基本的访问测试方法
     * @param handler MossResponseHandler<[bilibili.api.probe.v1.ProbeReply]>
     * @param request [bilibili.api.probe.v1.ProbeReq]
     */
    @Throws(MossException::class)
    fun testReq(request: ProbeReq, handler: MossResponseHandler<in ProbeReply>?) {
        service.asyncUnaryCall(testReqMethod, request, handler)
    }

    /**
     * moss双向长连测试方法
     * @param handler MossResponseHandler<[bilibili.api.probe.v1.ProbeStreamReply]>
     * @return MossResponseHandler<[bilibili.api.probe.v1.ProbeStreamReq]>
     */
    fun testStream(handler: MossResponseHandler<in ProbeStreamReply>?): MossResponseHandler<ProbeStreamReq>? {
        // Replies arrive on the handler passed in, and the caller sends ProbeStreamReq messages
        // through the handler returned here. The returned handler may be null.
        return service.asyncBidiStreamingCall(testStreamMethod, handler)
    }

    /**
     * moss服务器长连测试方法
     * @param handler MossResponseHandler<[bilibili.api.probe.v1.ProbeSubReply]>
     * @param request [bilibili.api.probe.v1.ProbeSubReq]
     */
    fun testSub(request: ProbeSubReq, handler: MossResponseHandler<in ProbeSubReply>?) {
        // Unlike the unary calls, neither this method nor testStream declares MossException.
        // Replies keep reaching handler until unTestSub unregisters the descriptor.
        service.asyncServerStreamingCall(testSubMethod, request, handler)
    }

    /**
     * 停止双向长连测试，取消注册，不在回调返回消息
     */
    fun unTestStream() {
        // Only the descriptor is passed, so nothing here ties the unregistration to this instance
        // or to one handler.
        MossBroadcast.unregister(testStreamMethod)
    }

    /**
     * 停止moss长连测试，取消注册，不在回调返回消息
     */
    fun unTestSub() {
        MossBroadcast.unregister(testSubMethod)
    }

    /**
     * 测试moss的错误码处理的方法
     * @param request [bilibili.api.probe.v1.CodeReq]
     * @return [bilibili.api.probe.v1.CodeReply]
     */
    @Throws(MossException::class)
    fun testCode(request: CodeReq): CodeReply? {
        // Blocks the calling thread until the call completes. The returned reply is nullable.
        return service.blockingUnaryCall(testCodeMethod, request)
    }

    /**
     * moss基本的访问测试方法
     * @param request [bilibili.api.probe.v1.ProbeReq]
     * @return [bilibili.api.probe.v1.ProbeReply]
     */
    @Throws(MossException::class)
    fun testReq(request: ProbeReq): ProbeReply? {
        return service.blockingUnaryCall(testReqMethod, request)
    }

    companion object {
        /**
         * Each getter here queries ProbeGrpc again on every read. The two streaming descriptors
         * also serve as the keys given to MossBroadcast.unregister.
         */
        val testCodeMethod: MethodDescriptor<CodeReq, CodeReply>
            get() = ProbeGrpc.getTestCodeMethod()

        val testReqMethod: MethodDescriptor<ProbeReq, ProbeReply>
            get() = ProbeGrpc.getTestReqMethod()

        val testStreamMethod: MethodDescriptor<ProbeStreamReq, ProbeStreamReply>
            get() = ProbeGrpc.getTestStreamMethod()

        val testSubMethod: MethodDescriptor<ProbeSubReq, ProbeSubReply>
            get() = ProbeGrpc.getTestSubMethod()
    }
}
