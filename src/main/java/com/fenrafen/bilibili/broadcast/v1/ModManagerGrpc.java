package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.v1.ModManager service, one for each call of
 * ModManagerMoss. Written from ModManagerMoss, in the form of the other *Grpc classes; it holds
 * only the descriptors.
 */
public final class ModManagerGrpc {

  private ModManagerGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.ModManager";

  private static volatile io.grpc.MethodDescriptor<Empty,
      ModResourceResp> getWatchResourceMethod;

  public static io.grpc.MethodDescriptor<Empty,
      ModResourceResp> getWatchResourceMethod() {
    io.grpc.MethodDescriptor<Empty, ModResourceResp> getWatchResourceMethod;
    if ((getWatchResourceMethod = ModManagerGrpc.getWatchResourceMethod) == null) {
      synchronized (ModManagerGrpc.class) {
        if ((getWatchResourceMethod = ModManagerGrpc.getWatchResourceMethod) == null) {
          ModManagerGrpc.getWatchResourceMethod = getWatchResourceMethod =
              io.grpc.MethodDescriptor.<Empty, ModResourceResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "WatchResource"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ModResourceResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWatchResourceMethod;
  }
}
