package com.fenrafen.bilibili.app.playurl.v1;

/**
 * Method descriptors of the bilibili.app.playurl.v1.PlayURL service, one for each call of
 * PlayURLMoss. Written from PlayURLMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class PlayURLGrpc {

  private PlayURLGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.playurl.v1.PlayURL";

  private static volatile io.grpc.MethodDescriptor<PlayConfReq,
      PlayConfReply> getPlayConfMethod;

  public static io.grpc.MethodDescriptor<PlayConfReq,
      PlayConfReply> getPlayConfMethod() {
    io.grpc.MethodDescriptor<PlayConfReq, PlayConfReply> getPlayConfMethod;
    if ((getPlayConfMethod = PlayURLGrpc.getPlayConfMethod) == null) {
      synchronized (PlayURLGrpc.class) {
        if ((getPlayConfMethod = PlayURLGrpc.getPlayConfMethod) == null) {
          PlayURLGrpc.getPlayConfMethod = getPlayConfMethod =
              io.grpc.MethodDescriptor.<PlayConfReq, PlayConfReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PlayConf"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayConfReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayConfReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPlayConfMethod;
  }
  private static volatile io.grpc.MethodDescriptor<PlayConfEditReq,
      PlayConfEditReply> getPlayConfEditMethod;

  public static io.grpc.MethodDescriptor<PlayConfEditReq,
      PlayConfEditReply> getPlayConfEditMethod() {
    io.grpc.MethodDescriptor<PlayConfEditReq, PlayConfEditReply> getPlayConfEditMethod;
    if ((getPlayConfEditMethod = PlayURLGrpc.getPlayConfEditMethod) == null) {
      synchronized (PlayURLGrpc.class) {
        if ((getPlayConfEditMethod = PlayURLGrpc.getPlayConfEditMethod) == null) {
          PlayURLGrpc.getPlayConfEditMethod = getPlayConfEditMethod =
              io.grpc.MethodDescriptor.<PlayConfEditReq, PlayConfEditReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PlayConfEdit"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayConfEditReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayConfEditReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPlayConfEditMethod;
  }
  private static volatile io.grpc.MethodDescriptor<PlayURLReq,
      PlayURLReply> getPlayURLMethod;

  public static io.grpc.MethodDescriptor<PlayURLReq,
      PlayURLReply> getPlayURLMethod() {
    io.grpc.MethodDescriptor<PlayURLReq, PlayURLReply> getPlayURLMethod;
    if ((getPlayURLMethod = PlayURLGrpc.getPlayURLMethod) == null) {
      synchronized (PlayURLGrpc.class) {
        if ((getPlayURLMethod = PlayURLGrpc.getPlayURLMethod) == null) {
          PlayURLGrpc.getPlayURLMethod = getPlayURLMethod =
              io.grpc.MethodDescriptor.<PlayURLReq, PlayURLReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PlayURL"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayURLReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PlayURLReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPlayURLMethod;
  }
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
