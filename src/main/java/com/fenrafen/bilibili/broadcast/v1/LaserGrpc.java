package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.v1.Laser service, one for each call of LaserMoss.
 * Written from LaserMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class LaserGrpc {

  private LaserGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.Laser";

  private static volatile io.grpc.MethodDescriptor<Empty,
      LaserLogUploadResp> getWatchLogUploadEventMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LaserLogUploadResp> getWatchLogUploadEventMethod() {
    io.grpc.MethodDescriptor<Empty, LaserLogUploadResp> getWatchLogUploadEventMethod;
    if ((getWatchLogUploadEventMethod = LaserGrpc.getWatchLogUploadEventMethod) == null) {
      synchronized (LaserGrpc.class) {
        if ((getWatchLogUploadEventMethod = LaserGrpc.getWatchLogUploadEventMethod) == null) {
          LaserGrpc.getWatchLogUploadEventMethod = getWatchLogUploadEventMethod =
              io.grpc.MethodDescriptor.<Empty, LaserLogUploadResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "WatchLogUploadEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LaserLogUploadResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWatchLogUploadEventMethod;
  }
}
