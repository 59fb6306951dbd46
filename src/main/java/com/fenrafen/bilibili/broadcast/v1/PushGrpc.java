package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.v1.Push service, one for each call of PushMoss.
 * Written from PushMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class PushGrpc {

  private PushGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.Push";

  private static volatile io.grpc.MethodDescriptor<Empty,
      PushMessageResp> getWatchMessageMethod;

  public static io.grpc.MethodDescriptor<Empty,
      PushMessageResp> getWatchMessageMethod() {
    io.grpc.MethodDescriptor<Empty, PushMessageResp> getWatchMessageMethod;
    if ((getWatchMessageMethod = PushGrpc.getWatchMessageMethod) == null) {
      synchronized (PushGrpc.class) {
        if ((getWatchMessageMethod = PushGrpc.getWatchMessageMethod) == null) {
          PushGrpc.getWatchMessageMethod = getWatchMessageMethod =
              io.grpc.MethodDescriptor.<Empty, PushMessageResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "WatchMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PushMessageResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWatchMessageMethod;
  }
}
