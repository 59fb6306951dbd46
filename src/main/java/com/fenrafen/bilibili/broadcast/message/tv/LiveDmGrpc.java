package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.message.tv.LiveDm service, one for each call of
 * LiveDmMoss. Written from LiveDmMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class LiveDmGrpc {

  private LiveDmGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.message.tv.LiveDm";

  private static volatile io.grpc.MethodDescriptor<Empty,
      DmLiveReply> getDmLiveMsgMethod;

  public static io.grpc.MethodDescriptor<Empty,
      DmLiveReply> getDmLiveMsgMethod() {
    io.grpc.MethodDescriptor<Empty, DmLiveReply> getDmLiveMsgMethod;
    if ((getDmLiveMsgMethod = LiveDmGrpc.getDmLiveMsgMethod) == null) {
      synchronized (LiveDmGrpc.class) {
        if ((getDmLiveMsgMethod = LiveDmGrpc.getDmLiveMsgMethod) == null) {
          LiveDmGrpc.getDmLiveMsgMethod = getDmLiveMsgMethod =
              io.grpc.MethodDescriptor.<Empty, DmLiveReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmLiveMsg"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmLiveReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmLiveMsgMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      DmLiveReply> getDmLiveMsgDelayMethod;

  public static io.grpc.MethodDescriptor<Empty,
      DmLiveReply> getDmLiveMsgDelayMethod() {
    io.grpc.MethodDescriptor<Empty, DmLiveReply> getDmLiveMsgDelayMethod;
    if ((getDmLiveMsgDelayMethod = LiveDmGrpc.getDmLiveMsgDelayMethod) == null) {
      synchronized (LiveDmGrpc.class) {
        if ((getDmLiveMsgDelayMethod = LiveDmGrpc.getDmLiveMsgDelayMethod) == null) {
          LiveDmGrpc.getDmLiveMsgDelayMethod = getDmLiveMsgDelayMethod =
              io.grpc.MethodDescriptor.<Empty, DmLiveReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmLiveMsgDelay"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmLiveReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmLiveMsgDelayMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      DmLiveSwitchReload> getDmLiveReloadSwitchMethod;

  public static io.grpc.MethodDescriptor<Empty,
      DmLiveSwitchReload> getDmLiveReloadSwitchMethod() {
    io.grpc.MethodDescriptor<Empty, DmLiveSwitchReload> getDmLiveReloadSwitchMethod;
    if ((getDmLiveReloadSwitchMethod = LiveDmGrpc.getDmLiveReloadSwitchMethod) == null) {
      synchronized (LiveDmGrpc.class) {
        if ((getDmLiveReloadSwitchMethod = LiveDmGrpc.getDmLiveReloadSwitchMethod) == null) {
          LiveDmGrpc.getDmLiveReloadSwitchMethod = getDmLiveReloadSwitchMethod =
              io.grpc.MethodDescriptor.<Empty, DmLiveSwitchReload>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmLiveReloadSwitch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmLiveSwitchReload.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmLiveReloadSwitchMethod;
  }
}
