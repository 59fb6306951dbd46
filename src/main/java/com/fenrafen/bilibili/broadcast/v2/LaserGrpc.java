package com.fenrafen.bilibili.broadcast.v2;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.v2.Laser service, one for each call of LaserMoss.
 * Written from LaserMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class LaserGrpc {

  private LaserGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v2.Laser";

  private static volatile io.grpc.MethodDescriptor<Empty,
      LaserEventResp> getWatchEventMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LaserEventResp> getWatchEventMethod() {
    io.grpc.MethodDescriptor<Empty, LaserEventResp> getWatchEventMethod;
    if ((getWatchEventMethod = LaserGrpc.getWatchEventMethod) == null) {
      synchronized (LaserGrpc.class) {
        if ((getWatchEventMethod = LaserGrpc.getWatchEventMethod) == null) {
          LaserGrpc.getWatchEventMethod = getWatchEventMethod =
              io.grpc.MethodDescriptor.<Empty, LaserEventResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "WatchEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LaserEventResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWatchEventMethod;
  }
}
