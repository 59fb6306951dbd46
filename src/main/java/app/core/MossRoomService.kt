/*
 * Multiplexes many room subscriptions over one broadcast stream that subscribe opens. register
 * stores a caller's handler under a fresh token and returns a PlaceholderResponseHandler for it.
 * sendRequest then moves that handler to the room id on JOIN, drops it on LEAVE and forwards other
 * events upstream. Incoming responses are routed by their id to one handler, ERR responses become
 * a BusinessException, and stream errors go to every handler. A read-write lock guards the handler
 * map, and handlers are always called after the lock is released.
 */
package app.core

import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastRoomGrpc
import com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent
import com.fenrafen.bilibili.broadcast.v1.RoomReq
import com.fenrafen.bilibili.broadcast.v1.RoomResp
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.details
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

object MossRoomService {

    /**
     * Null until subscribe opens the call; until then every upstream send is skipped.
     */
    private var upstreamHandler: MossResponseHandler<in RoomReq>? = null
    /**
     * Read once when the object is first used; a null config value counts as enabled.
     */
    private val enabled: Boolean = checkEnabled()

    private val enterMethod = BroadcastRoomGrpc.getEnterMethod()
    private val responseHandler = object : MossResponseHandler<RoomResp> {
        override fun onNext(resp: RoomResp?) {
            resp ?: return
            val id = resp.id
            val event = resp.eventCase
            when (event) {
                RoomResp.EventCase.ERR -> deliverError(resp, id)
                else -> deliverToHandler(resp, id)
            }
        }

        override fun onCompleted() {
            MossLog.debug("moss.brdcst.room", "Moss room service on complete.")
        }

        override fun onError(e: MossException?) {
            MossLog.errorFormat("moss.brdcst.room", "Moss room service on error %s.", e?.details() ?: "")
            failAll(e)
        }
    }

    /**
     * Keys are placeholder tokens before a join and room ids after it. Insertion order is kept, so
     * rejoin and failAll walk handlers in that order, and a moved handler takes its place from its
     * join time.
     */
    private val handlers = LinkedHashMap<String, MossResponseHandler<*>?>()
    private val rwLock = ReentrantReadWriteLock()
    private val readLock = rwLock.readLock()
    private val writeLock = rwLock.writeLock()

    @AnyThread
    private fun rejoinAllRooms() {
        readLock.lock()
        try {
            // Sends a fresh JOIN request carrying each key as the room id.
            for (key in handlers.keys) {
                val joinEvent = RoomJoinEvent.getDefaultInstance()
                val req = RoomReq.newBuilder().apply {
                    id = key
                    join = joinEvent
                }.build()
                upstreamHandler?.onNext(req)
            }
        } finally {
            readLock.unlock()
        }
    }

    @AnyThread
    private fun checkEnabled() = (GrpcBroadcastConfig.isStreamBizRoomEnabled() ?: true)
        .also {
            if (it)
                MossLog.info("moss.brdcst.room", "Moss room service enabled.")
            else
                MossLog.warn("moss.brdcst.room", "Moss room service disabled.")
        }

    @AnyThread
    private fun forwardRequest(req: RoomReq) {
        upstreamHandler?.onNext(req)
    }

    /**
     * 服务器 -> SDK, 转发响应给对应的接收回调
     */
    private fun deliverToHandler(resp: RoomResp, roomId: String) {
        readLock.lock()
        val handler = try {
            handlers[roomId] as? MossResponseHandler<RoomResp>
        } finally {
            readLock.unlock()
        }
        // The handler runs outside the lock, so it may register or leave rooms;
        // ReentrantReadWriteLock cannot upgrade a held read lock to the write lock.
        handler?.onNext(resp)
    }

    /**
     * 服务器 -> SDK, 服务器针对请求响应了一个业务异常.
     */
    private fun deliverError(resp: RoomResp, roomId: String) {
        readLock.lock()
        val handler = try {
            handlers[roomId]
        } finally {
            readLock.unlock()
        }
        if (handler != null) {
            val err = resp.err
            // The error's status code and message are wrapped as a BusinessException for that one
            // room; unknown room ids are ignored.
            err.status.run {
                val businessException = BusinessException(code, message)
                handler.onError(businessException)
            }
        }
    }

    /**
     * 服务器 -> SDK, 把通道层异常广播至所有房间
     */
    private fun failAll(e: MossException?) {
        // A null config value counts as enabled. The handler list is copied under the read lock so
        // the callbacks run unlocked.
        if (GrpcBroadcastConfig.isStreamBizRoomTunnelErrorCallbackEnabled() ?: true) {
            readLock.lock()
            val snapshot = try {
                handlers.values.toList()
            } finally {
                readLock.unlock()
            }
            for (handler in snapshot) {
                handler?.onError(e)
            }
        }
    }

    /**
     * SDK -> 服务器, 把占位 key 下的 handle 转到实际房间 id.
     */
    @AnyThread
    private fun moveHandler(req: RoomReq, roomId: String, placeholder: String) {
        writeLock.lock()
        try {
            // If no handler sits under the placeholder, the room id maps to null and its responses
            // are dropped.
            handlers[roomId] = handlers.remove(placeholder)
        } finally {
            writeLock.unlock()
        }
        upstreamHandler?.onNext(req)
    }

    /**
     * SDK -> 服务器, 退出并清理房间 handle.
     */
    @AnyThread
    private fun removeHandler(req: RoomReq, roomId: String) {
        writeLock.lock()
        try {
            handlers.remove(roomId)
        } finally {
            writeLock.unlock()
        }
        upstreamHandler?.onNext(req)
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> isRoomMethod(method: MethodDescriptor<ReqT, RespT>): Boolean {
        // Only the broadcast room enter method matches, compared by full method name.
        return method.fullMethodName == enterMethod.fullMethodName
    }

    @AnyThread
    fun <Resp, Req> register(handler: MossResponseHandler<in Resp>?): MossResponseHandler<Req>? {
        // When the service is disabled, the handler is told at once with MossException.UNSUPPORTED
        // and the caller gets no upstream handler.
        if (!enabled) {
            handler?.onError(MossException.UNSUPPORTED)
            return null
        }
        writeLock.lock()
        return try {
            val key = UniqueTokenGenerator.generateToken
            handlers[key] = handler
            PlaceholderResponseHandler(key)
        } finally {
            writeLock.unlock()
        }
    }

    /**
     * 连接新房间, 重连等行为
     */
    @AnyThread
    fun <Req> sendRequest(text: Req, placeholder: String) {
        if (!enabled) {
            return
        }
        if (text is RoomReq) {
            val roomId = text.id
            val state = text.eventCase
            when(state) {
                RoomReq.EventCase.JOIN -> {//初次加房
                    moveHandler(text, roomId, placeholder)
                }
                RoomReq.EventCase.LEAVE -> {//主动退出房间
                    removeHandler(text, roomId)
                }
                else -> {//其他事件直接转发
                    forwardRequest(text)
                }
            }
        }
    }

    /**
     * 打开通道
     */
    @AnyThread
    fun subscribe() {
        if (!enabled) {
            return
        }
        upstreamHandler = MossBroadcastManager.openCall(enterMethod, responseHandler)
    }

    /**
     * 恢复所有房间连接
     */
    @AnyThread
    fun resumeRooms() {
        if (!enabled) {
            return
        }
        rejoinAllRooms()
    }
}
