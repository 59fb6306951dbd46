/*
 * Subscribes to and cancels eleven server-streaming notification feeds, each taking an Empty
 * request, such as esports, live status, red dots, popups, projection and viewer counts. Every
 * subscribe method hands its companion descriptor, the request and a typed handler to the one
 * MossService built in init. Every un method passes that same descriptor to
 * MossBroadcast.unregister. No state lives here besides the service, so teardown depends on
 * calling the un method whose descriptor matches the subscription.
 */
package com.fenrafen.bilibili.broadcast.message.tv

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class TvMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER",  port: Int = 443,  options: CallOptions = DEF_OPTIONS)  {
   /**
    * Created once per instance and shared by all eleven subscribe calls; the un methods never
    * touch it.
    */
   private val service: MossService

    
    init {
        this.service = MossService(host, port, options)
    }

    
    /**
     * The handler type uses in-projection, so a MossResponseHandler for a supertype of
     * EsportsNotify, such as one for Any, is also accepted.
     */
    fun esports(request: Empty, handler: MossResponseHandler<in EsportsNotify>?) {
        service.asyncServerStreamingCall(esportsMethod, request, handler)
    }

    fun liveBottom(request: Empty, handler: MossResponseHandler<in LiveBottomConfNotify>?) {
        service.asyncServerStreamingCall(liveBottomMethod, request, handler)
    }

    fun liveCommonMsg(request: Empty, handler: MossResponseHandler<in LiveCommonNotify>?) {
        service.asyncServerStreamingCall(liveCommonMsgMethod, request, handler)
    }

    fun liveSkip(request: Empty, handler: MossResponseHandler<in LiveSkipNotify>?) {
        service.asyncServerStreamingCall(liveSkipMethod, request, handler)
    }

    fun liveStatus(request: Empty, handler: MossResponseHandler<in LiveStatusNotify>?) {
        service.asyncServerStreamingCall(liveStatusMethod, request, handler)
    }

    fun mainRedDot(request: Empty, handler: MossResponseHandler<in MainRedDotReply>?) {
        service.asyncServerStreamingCall(mainRedDotMethod, request, handler)
    }

    fun notifyPop(request: Empty, handler: MossResponseHandler<in NotifyPopReply>?) {
        service.asyncServerStreamingCall(notifyPopMethod, request, handler)
    }

    /**
     * proj and projLiveEvent are separate feeds with different reply types, ProjReply and
     * ProjLiveEventNotify, so each needs its own handler and its own unsubscribe call.
     */
    fun proj(request: Empty, handler: MossResponseHandler<in ProjReply>?) {
        service.asyncServerStreamingCall(projMethod, request, handler)
    }

    fun projLiveEvent(request: Empty,  handler: MossResponseHandler<in ProjLiveEventNotify>?) {
        service.asyncServerStreamingCall(projLiveEventMethod, request, handler)
    }

    fun publicity(request: Empty, handler: MossResponseHandler<in PublicityNotify>?) {
        service.asyncServerStreamingCall(publicityMethod, request, handler)
    }

    /**
     * MossBroadcast is called statically with just the descriptor, so nothing in the call
     * identifies this TvMoss instance or the handler that was registered.
     */
    fun unEsports() {
        MossBroadcast.unregister(esportsMethod)
    }

    fun unLiveBottom() {
        MossBroadcast.unregister(liveBottomMethod)
    }

    fun unLiveCommonMsg() {
        MossBroadcast.unregister(liveCommonMsgMethod)
    }

    fun unLiveSkip() {
        MossBroadcast.unregister(liveSkipMethod)
    }

    fun unLiveStatus() {
        MossBroadcast.unregister(liveStatusMethod)
    }

    fun unMainRedDot() {
        MossBroadcast.unregister(mainRedDotMethod)
    }

    fun unNotifyPop() {
        MossBroadcast.unregister(notifyPopMethod)
    }

    fun unProj() {
        MossBroadcast.unregister(projMethod)
    }

    fun unProjLiveEvent() {
        MossBroadcast.unregister(projLiveEventMethod)
    }

    fun unPublicity() {
        MossBroadcast.unregister(publicityMethod)
    }

    fun unViewerNumMsg() {
        MossBroadcast.unregister(viewerNumMsgMethod)
    }

    /**
     * Subscribe counterpart of unViewerNumMsg above; both use viewerNumMsgMethod.
     */
    fun viewerNumMsg(request: Empty, handler: MossResponseHandler<in LiveViewerMsgNotify>?) {
        service.asyncServerStreamingCall(viewerNumMsgMethod, request, handler)
    }

    
    /**
     * Each getter calls TvGrpc again on every access rather than storing the descriptor here, so
     * the subscribe and unregister paths each fetch it fresh from TvGrpc.
     */
    companion object {
        val esportsMethod: MethodDescriptor<Empty, EsportsNotify>
            get() = TvGrpc.getEsportsMethod()

        val liveBottomMethod: MethodDescriptor<Empty, LiveBottomConfNotify>
            get() = TvGrpc.getLiveBottomMethod()

        val liveCommonMsgMethod: MethodDescriptor<Empty, LiveCommonNotify>
            get() = TvGrpc.getLiveCommonMsgMethod()

        val liveSkipMethod: MethodDescriptor<Empty, LiveSkipNotify>
            get() = TvGrpc.getLiveSkipMethod()

        val liveStatusMethod: MethodDescriptor<Empty, LiveStatusNotify>
            get() = TvGrpc.getLiveStatusMethod()

        val mainRedDotMethod: MethodDescriptor<Empty, MainRedDotReply>
            get() = TvGrpc.getMainRedDotMethod()

        val notifyPopMethod: MethodDescriptor<Empty, NotifyPopReply>
            get() = TvGrpc.getNotifyPopMethod()

        val projMethod: MethodDescriptor<Empty, ProjReply>
            get() = TvGrpc.getProjMethod()

        val projLiveEventMethod: MethodDescriptor<Empty, ProjLiveEventNotify>
            get() = TvGrpc.getProjLiveEventMethod()

        val publicityMethod: MethodDescriptor<Empty, PublicityNotify>
            get() = TvGrpc.getPublicityMethod()

        val viewerNumMsgMethod: MethodDescriptor<Empty, LiveViewerMsgNotify>
            get() = TvGrpc.getViewerNumMsgMethod()
    }

    
}
