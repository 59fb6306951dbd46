package com.fenrafen.bilibili.cheese.gateway.player.v1;

/**
 * Method descriptors of the bilibili.cheese.gateway.player.v1.PlayURL service, one for each call of
 * PlayURLMoss. Written from PlayURLMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class PlayURLGrpc {

  private PlayURLGrpc() {}

  public static final String SERVICE_NAME = "bilibili.cheese.gateway.player.v1.PlayURL";

  private static volatile io.grpc.MethodDescriptor<PlayViewReq,
      PlayViewReply> getPlayViewMethod;

  public static io.grpc.MethodDescriptor<PlayViewReq,
      PlayViewReply> getPlayViewMethod() {
    io.grpc.MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;
    if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
      synchronized (PlayURLGrpc.class) {
        if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
          PlayURLGrpc.getPlayViewMethod = getPlayViewMethod =
              io.grpc.MethodDescriptor.<PlayViewReq, PlayViewReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PlayView"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayViewReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayViewReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPlayViewMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ProjectReq,
      ProjectReply> getProjectMethod;

  public static io.grpc.MethodDescriptor<ProjectReq,
      ProjectReply> getProjectMethod() {
    io.grpc.MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod;
    if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
      synchronized (PlayURLGrpc.class) {
        if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
          PlayURLGrpc.getProjectMethod = getProjectMethod =
              io.grpc.MethodDescriptor.<ProjectReq, ProjectReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Project"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProjectReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProjectReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getProjectMethod;
  }
}
