package com.fenrafen

import com.fenrafen.bilibili.broadcast.v1.BroadcastRoomGrpc
import com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent
import com.fenrafen.bilibili.broadcast.v1.RoomReq
import com.fenrafen.bilibili.broadcast.v1.RoomResp
import io.grpc.CallOptions
import io.grpc.ManagedChannel
import io.grpc.netty.NettyChannelBuilder
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubserver.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class GrpcStubServerTest {
    private lateinit var server: StubServer
    private lateinit var channel: ManagedChannel

    @Before
    fun start() {
        server = StubServer.start()
        channel = NettyChannelBuilder.forTarget(System.getProperty(StubServer.GRPC_PROPERTY)).usePlaintext().build()
    }

    @After
    fun stop() {
        channel.shutdownNow()
        server.close()
    }

    /** The room channel that MossRoomService opens through BroadcastRoomGrpc reaches the stand-in, which answers for the room joined. */
    @Test
    fun roomEnterIsAnsweredForThatRoom() {
        val answers = LinkedBlockingQueue<RoomResp>()
        val up = ClientCalls.asyncBidiStreamingCall(
            channel.newCall(BroadcastRoomGrpc.getEnterMethod(), CallOptions.DEFAULT),
            object : StreamObserver<RoomResp> {
                override fun onNext(value: RoomResp) { answers.add(value) }
                override fun onError(t: Throwable) {}
                override fun onCompleted() {}
            })
        up.onNext(RoomReq.newBuilder().setId("live://7").setJoin(RoomJoinEvent.getDefaultInstance()).build())
        assertEquals("live://7", answers.poll(10, TimeUnit.SECONDS)?.id)
        up.onCompleted()
    }
}
