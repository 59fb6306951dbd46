package com.fenrafen.bilibili.tv.interfaces.dm.v1;

/**
 * Method descriptors of the bilibili.tv.interface.dm.v1.DM service, one for each call of DMMoss.
 * Written from DMMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class DMGrpc {

  private DMGrpc() {}

  public static final String SERVICE_NAME = "bilibili.tv.interface.dm.v1.DM";

  private static volatile io.grpc.MethodDescriptor<CommandDmsOttReq,
      CommandDmsOttReply> getCommandDmsOttMethod;

  public static io.grpc.MethodDescriptor<CommandDmsOttReq,
      CommandDmsOttReply> getCommandDmsOttMethod() {
    io.grpc.MethodDescriptor<CommandDmsOttReq, CommandDmsOttReply> getCommandDmsOttMethod;
    if ((getCommandDmsOttMethod = DMGrpc.getCommandDmsOttMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getCommandDmsOttMethod = DMGrpc.getCommandDmsOttMethod) == null) {
          DMGrpc.getCommandDmsOttMethod = getCommandDmsOttMethod =
              io.grpc.MethodDescriptor.<CommandDmsOttReq, CommandDmsOttReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CommandDmsOtt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CommandDmsOttReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CommandDmsOttReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCommandDmsOttMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DmSegMobileReq,
      DmSegMobileReply> getDmSegMobileMethod;

  public static io.grpc.MethodDescriptor<DmSegMobileReq,
      DmSegMobileReply> getDmSegMobileMethod() {
    io.grpc.MethodDescriptor<DmSegMobileReq, DmSegMobileReply> getDmSegMobileMethod;
    if ((getDmSegMobileMethod = DMGrpc.getDmSegMobileMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmSegMobileMethod = DMGrpc.getDmSegMobileMethod) == null) {
          DMGrpc.getDmSegMobileMethod = getDmSegMobileMethod =
              io.grpc.MethodDescriptor.<DmSegMobileReq, DmSegMobileReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmSegMobile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegMobileReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegMobileReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmSegMobileMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DmViewReq,
      DmViewReply> getDmViewMethod;

  public static io.grpc.MethodDescriptor<DmViewReq,
      DmViewReply> getDmViewMethod() {
    io.grpc.MethodDescriptor<DmViewReq, DmViewReply> getDmViewMethod;
    if ((getDmViewMethod = DMGrpc.getDmViewMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmViewMethod = DMGrpc.getDmViewMethod) == null) {
          DMGrpc.getDmViewMethod = getDmViewMethod =
              io.grpc.MethodDescriptor.<DmViewReq, DmViewReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmView"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmViewReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmViewReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmViewMethod;
  }
  private static volatile io.grpc.MethodDescriptor<TvViewProgressReq,
      TvViewProgressReply> getTvViewProgressMethod;

  public static io.grpc.MethodDescriptor<TvViewProgressReq,
      TvViewProgressReply> getTvViewProgressMethod() {
    io.grpc.MethodDescriptor<TvViewProgressReq, TvViewProgressReply> getTvViewProgressMethod;
    if ((getTvViewProgressMethod = DMGrpc.getTvViewProgressMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getTvViewProgressMethod = DMGrpc.getTvViewProgressMethod) == null) {
          DMGrpc.getTvViewProgressMethod = getTvViewProgressMethod =
              io.grpc.MethodDescriptor.<TvViewProgressReq, TvViewProgressReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TvViewProgress"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  TvViewProgressReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  TvViewProgressReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTvViewProgressMethod;
  }
}
