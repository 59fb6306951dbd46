package com.fenrafen.bilibili.community.service.dm.v1;

/**
 * Method descriptors of the bilibili.community.service.dm.v1.DM service, one for each call of
 * DMMoss. Written from DMMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class DMGrpc {

  private DMGrpc() {}

  public static final String SERVICE_NAME = "bilibili.community.service.dm.v1.DM";

  private static volatile io.grpc.MethodDescriptor<DmExpoReportReq,
      DmExpoReportRes> getDmExpoReportMethod;

  public static io.grpc.MethodDescriptor<DmExpoReportReq,
      DmExpoReportRes> getDmExpoReportMethod() {
    io.grpc.MethodDescriptor<DmExpoReportReq, DmExpoReportRes> getDmExpoReportMethod;
    if ((getDmExpoReportMethod = DMGrpc.getDmExpoReportMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmExpoReportMethod = DMGrpc.getDmExpoReportMethod) == null) {
          DMGrpc.getDmExpoReportMethod = getDmExpoReportMethod =
              io.grpc.MethodDescriptor.<DmExpoReportReq, DmExpoReportRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmExpoReport"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmExpoReportReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmExpoReportRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmExpoReportMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DmPlayerConfigReq,
      Response> getDmPlayerConfigMethod;

  public static io.grpc.MethodDescriptor<DmPlayerConfigReq,
      Response> getDmPlayerConfigMethod() {
    io.grpc.MethodDescriptor<DmPlayerConfigReq, Response> getDmPlayerConfigMethod;
    if ((getDmPlayerConfigMethod = DMGrpc.getDmPlayerConfigMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmPlayerConfigMethod = DMGrpc.getDmPlayerConfigMethod) == null) {
          DMGrpc.getDmPlayerConfigMethod = getDmPlayerConfigMethod =
              io.grpc.MethodDescriptor.<DmPlayerConfigReq, Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmPlayerConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmPlayerConfigReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmPlayerConfigMethod;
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
  private static volatile io.grpc.MethodDescriptor<DmSegOttReq,
      DmSegOttReply> getDmSegOttMethod;

  public static io.grpc.MethodDescriptor<DmSegOttReq,
      DmSegOttReply> getDmSegOttMethod() {
    io.grpc.MethodDescriptor<DmSegOttReq, DmSegOttReply> getDmSegOttMethod;
    if ((getDmSegOttMethod = DMGrpc.getDmSegOttMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmSegOttMethod = DMGrpc.getDmSegOttMethod) == null) {
          DMGrpc.getDmSegOttMethod = getDmSegOttMethod =
              io.grpc.MethodDescriptor.<DmSegOttReq, DmSegOttReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmSegOtt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegOttReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegOttReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmSegOttMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DmSegSDKReq,
      DmSegSDKReply> getDmSegSDKMethod;

  public static io.grpc.MethodDescriptor<DmSegSDKReq,
      DmSegSDKReply> getDmSegSDKMethod() {
    io.grpc.MethodDescriptor<DmSegSDKReq, DmSegSDKReply> getDmSegSDKMethod;
    if ((getDmSegSDKMethod = DMGrpc.getDmSegSDKMethod) == null) {
      synchronized (DMGrpc.class) {
        if ((getDmSegSDKMethod = DMGrpc.getDmSegSDKMethod) == null) {
          DMGrpc.getDmSegSDKMethod = getDmSegSDKMethod =
              io.grpc.MethodDescriptor.<DmSegSDKReq, DmSegSDKReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DmSegSDK"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegSDKReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DmSegSDKReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDmSegSDKMethod;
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
}
