package app.core

import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.BroadcastTunnelGrpc
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.cronet.CronetCallOptions
import io.grpc.stub.ClientCalls
import java.util.concurrent.Executors

/**
 * 广播隧道客户端
 * 仅负责创建双向流
 */
object BroadcastTunnelClient {

    private val callExecutor = Executors.newCachedThreadPool()

    /**
     * 打开广播隧道
     * @param respObserver 服务端响应观察者
     * @param connectionId 连接 ID（用于追踪）
     * @return 请求观察者，可用于发送数据
     */
    @Throws(NetworkException::class)
    fun openBroadcastTunnel(
        respObserver: io.grpc.stub.StreamObserver<BroadcastFrame>,
        connectionId: String,
    ): io.grpc.stub.StreamObserver<BroadcastFrame> {
        // A missing channel fails here with NetworkException.ILLEGAL_STATE, before any call is
        // created.
        val channel = createChannel() ?: throw NetworkException.ILLEGAL_STATE
        return ClientCalls.asyncBidiStreamingCall(
            channel.newCall(
                BroadcastTunnelGrpc.getCreateTunnelMethod(),
                createCallOptions(connectionId),
            ),
            respObserver,
        )
    }

    // 获取 h2 流通道，可能为空
    private fun createChannel(): Channel? {
        return ChannelPool.obtainChannel(
            Dev.h2SteamHost(),
            BroadcastDebugConfig.broadcastPort()
        )
    }

    /**
     * The base options have their timeout cleared, so the bidirectional tunnel has no deadline.
     * Each call runs on a shared executor whose idle threads end; gRPC serializes each stream's
     * callbacks, so they still run one at a time. The RpcExtra tags the call with connectionId for
     * tracking.
     */
    private fun createCallOptions(connectionId: String): CallOptions {
        return CronetCallOptions.withAnnotation(
            CallOptionsAdapter.toGrpcCallOptions(DEF_OPTIONS.withTimeout(null)),
            RpcExtra(
                RpcTrackSource.MOSS_STREAM_CRONET,
                connectionId,
                false,
                true,
            ),
        )
            .withExecutor(callExecutor)
    }
}
