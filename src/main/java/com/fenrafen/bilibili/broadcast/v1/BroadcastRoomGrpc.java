package com.fenrafen.bilibili.broadcast.v1;

/**
 * Method descriptors of the bilibili.broadcast.v1.BroadcastRoom service, one for each call of
 * BroadcastRoomMoss. Written from BroadcastRoomMoss, in the form of the other *Grpc classes; it
 * holds only the descriptors.
 */
public final class BroadcastRoomGrpc {

  private BroadcastRoomGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.BroadcastRoom";

  private static volatile io.grpc.MethodDescriptor<RoomReq,
      RoomResp> getEnterMethod;

  public static io.grpc.MethodDescriptor<RoomReq,
      RoomResp> getEnterMethod() {
    io.grpc.MethodDescriptor<RoomReq, RoomResp> getEnterMethod;
    if ((getEnterMethod = BroadcastRoomGrpc.getEnterMethod) == null) {
      synchronized (BroadcastRoomGrpc.class) {
        if ((getEnterMethod = BroadcastRoomGrpc.getEnterMethod) == null) {
          BroadcastRoomGrpc.getEnterMethod = getEnterMethod =
              io.grpc.MethodDescriptor.<RoomReq, RoomResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Enter"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RoomReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RoomResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getEnterMethod;
  }
}
