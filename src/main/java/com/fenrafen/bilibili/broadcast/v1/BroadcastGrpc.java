package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.v1.Broadcast service, one for each call of
 * BroadcastMoss. Written from BroadcastMoss, in the form of the other *Grpc classes; it holds only
 * the descriptors.
 */
public final class BroadcastGrpc {

  private BroadcastGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.Broadcast";

  private static volatile io.grpc.MethodDescriptor<AuthReq,
      AuthResp> getAuthMethod;

  public static io.grpc.MethodDescriptor<AuthReq,
      AuthResp> getAuthMethod() {
    io.grpc.MethodDescriptor<AuthReq, AuthResp> getAuthMethod;
    if ((getAuthMethod = BroadcastGrpc.getAuthMethod) == null) {
      synchronized (BroadcastGrpc.class) {
        if ((getAuthMethod = BroadcastGrpc.getAuthMethod) == null) {
          BroadcastGrpc.getAuthMethod = getAuthMethod =
              io.grpc.MethodDescriptor.<AuthReq, AuthResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Auth"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AuthReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AuthResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAuthMethod;
  }
  private static volatile io.grpc.MethodDescriptor<HeartbeatReq,
      HeartbeatResp> getHeartbeatMethod;

  public static io.grpc.MethodDescriptor<HeartbeatReq,
      HeartbeatResp> getHeartbeatMethod() {
    io.grpc.MethodDescriptor<HeartbeatReq, HeartbeatResp> getHeartbeatMethod;
    if ((getHeartbeatMethod = BroadcastGrpc.getHeartbeatMethod) == null) {
      synchronized (BroadcastGrpc.class) {
        if ((getHeartbeatMethod = BroadcastGrpc.getHeartbeatMethod) == null) {
          BroadcastGrpc.getHeartbeatMethod = getHeartbeatMethod =
              io.grpc.MethodDescriptor.<HeartbeatReq, HeartbeatResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Heartbeat"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  HeartbeatReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  HeartbeatResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getHeartbeatMethod;
  }
  private static volatile io.grpc.MethodDescriptor<MessageAckReq,
      Empty> getMessageAckMethod;

  public static io.grpc.MethodDescriptor<MessageAckReq,
      Empty> getMessageAckMethod() {
    io.grpc.MethodDescriptor<MessageAckReq, Empty> getMessageAckMethod;
    if ((getMessageAckMethod = BroadcastGrpc.getMessageAckMethod) == null) {
      synchronized (BroadcastGrpc.class) {
        if ((getMessageAckMethod = BroadcastGrpc.getMessageAckMethod) == null) {
          BroadcastGrpc.getMessageAckMethod = getMessageAckMethod =
              io.grpc.MethodDescriptor.<MessageAckReq, Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "MessageAck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MessageAckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getMessageAckMethod;
  }
  private static volatile io.grpc.MethodDescriptor<TargetPath,
      Empty> getSubscribeMethod;

  public static io.grpc.MethodDescriptor<TargetPath,
      Empty> getSubscribeMethod() {
    io.grpc.MethodDescriptor<TargetPath, Empty> getSubscribeMethod;
    if ((getSubscribeMethod = BroadcastGrpc.getSubscribeMethod) == null) {
      synchronized (BroadcastGrpc.class) {
        if ((getSubscribeMethod = BroadcastGrpc.getSubscribeMethod) == null) {
          BroadcastGrpc.getSubscribeMethod = getSubscribeMethod =
              io.grpc.MethodDescriptor.<TargetPath, Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Subscribe"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  TargetPath.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSubscribeMethod;
  }
  private static volatile io.grpc.MethodDescriptor<TargetPath,
      Empty> getUnsubscribeMethod;

  public static io.grpc.MethodDescriptor<TargetPath,
      Empty> getUnsubscribeMethod() {
    io.grpc.MethodDescriptor<TargetPath, Empty> getUnsubscribeMethod;
    if ((getUnsubscribeMethod = BroadcastGrpc.getUnsubscribeMethod) == null) {
      synchronized (BroadcastGrpc.class) {
        if ((getUnsubscribeMethod = BroadcastGrpc.getUnsubscribeMethod) == null) {
          BroadcastGrpc.getUnsubscribeMethod = getUnsubscribeMethod =
              io.grpc.MethodDescriptor.<TargetPath, Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Unsubscribe"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  TargetPath.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUnsubscribeMethod;
  }
}
