package com.fenrafen.bilibili.app.dynamic.v1;

/**
 * Method descriptors of the bilibili.app.dynamic.v1.Dynamic service, one for each call of
 * DynamicMoss. Written from DynamicMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class DynamicGrpc {

  private DynamicGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.dynamic.v1.Dynamic";

  private static volatile io.grpc.MethodDescriptor<DynDetailsReq,
      DynDetailsReply> getDynDetailsMethod;

  public static io.grpc.MethodDescriptor<DynDetailsReq,
      DynDetailsReply> getDynDetailsMethod() {
    io.grpc.MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod;
    if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
          DynamicGrpc.getDynDetailsMethod = getDynDetailsMethod =
              io.grpc.MethodDescriptor.<DynDetailsReq, DynDetailsReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynDetailsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynDetailsReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynDetailsMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynOurCityReq,
      DynOurCityReply> getDynOurCityMethod;

  public static io.grpc.MethodDescriptor<DynOurCityReq,
      DynOurCityReply> getDynOurCityMethod() {
    io.grpc.MethodDescriptor<DynOurCityReq, DynOurCityReply> getDynOurCityMethod;
    if ((getDynOurCityMethod = DynamicGrpc.getDynOurCityMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynOurCityMethod = DynamicGrpc.getDynOurCityMethod) == null) {
          DynamicGrpc.getDynOurCityMethod = getDynOurCityMethod =
              io.grpc.MethodDescriptor.<DynOurCityReq, DynOurCityReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynOurCity"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynOurCityReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynOurCityReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynOurCityMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynOurCitySwitchReq,
      NoReply> getDynOurCitySwitchMethod;

  public static io.grpc.MethodDescriptor<DynOurCitySwitchReq,
      NoReply> getDynOurCitySwitchMethod() {
    io.grpc.MethodDescriptor<DynOurCitySwitchReq, NoReply> getDynOurCitySwitchMethod;
    if ((getDynOurCitySwitchMethod = DynamicGrpc.getDynOurCitySwitchMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynOurCitySwitchMethod = DynamicGrpc.getDynOurCitySwitchMethod) == null) {
          DynamicGrpc.getDynOurCitySwitchMethod = getDynOurCitySwitchMethod =
              io.grpc.MethodDescriptor.<DynOurCitySwitchReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynOurCitySwitch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynOurCitySwitchReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynOurCitySwitchMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynRedReq,
      DynRedReply> getDynRedMethod;

  public static io.grpc.MethodDescriptor<DynRedReq,
      DynRedReply> getDynRedMethod() {
    io.grpc.MethodDescriptor<DynRedReq, DynRedReply> getDynRedMethod;
    if ((getDynRedMethod = DynamicGrpc.getDynRedMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynRedMethod = DynamicGrpc.getDynRedMethod) == null) {
          DynamicGrpc.getDynRedMethod = getDynRedMethod =
              io.grpc.MethodDescriptor.<DynRedReq, DynRedReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynRed"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynRedReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynRedReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynRedMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynTabReq,
      DynTabReply> getDynTabMethod;

  public static io.grpc.MethodDescriptor<DynTabReq,
      DynTabReply> getDynTabMethod() {
    io.grpc.MethodDescriptor<DynTabReq, DynTabReply> getDynTabMethod;
    if ((getDynTabMethod = DynamicGrpc.getDynTabMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynTabMethod = DynamicGrpc.getDynTabMethod) == null) {
          DynamicGrpc.getDynTabMethod = getDynTabMethod =
              io.grpc.MethodDescriptor.<DynTabReq, DynTabReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynTab"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynTabReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynTabReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynTabMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynUpdOffsetReq,
      NoReply> getDynUpdOffsetMethod;

  public static io.grpc.MethodDescriptor<DynUpdOffsetReq,
      NoReply> getDynUpdOffsetMethod() {
    io.grpc.MethodDescriptor<DynUpdOffsetReq, NoReply> getDynUpdOffsetMethod;
    if ((getDynUpdOffsetMethod = DynamicGrpc.getDynUpdOffsetMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynUpdOffsetMethod = DynamicGrpc.getDynUpdOffsetMethod) == null) {
          DynamicGrpc.getDynUpdOffsetMethod = getDynUpdOffsetMethod =
              io.grpc.MethodDescriptor.<DynUpdOffsetReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynUpdOffset"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynUpdOffsetReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynUpdOffsetMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynVideoReq,
      DynVideoReqReply> getDynVideoMethod;

  public static io.grpc.MethodDescriptor<DynVideoReq,
      DynVideoReqReply> getDynVideoMethod() {
    io.grpc.MethodDescriptor<DynVideoReq, DynVideoReqReply> getDynVideoMethod;
    if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
          DynamicGrpc.getDynVideoMethod = getDynVideoMethod =
              io.grpc.MethodDescriptor.<DynVideoReq, DynVideoReqReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynVideo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynVideoReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynVideoReqReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynVideoMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DynVideoPersonalReq,
      DynVideoPersonalReply> getDynVideoPersonalMethod;

  public static io.grpc.MethodDescriptor<DynVideoPersonalReq,
      DynVideoPersonalReply> getDynVideoPersonalMethod() {
    io.grpc.MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod;
    if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
          DynamicGrpc.getDynVideoPersonalMethod = getDynVideoPersonalMethod =
              io.grpc.MethodDescriptor.<DynVideoPersonalReq, DynVideoPersonalReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "DynVideoPersonal"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynVideoPersonalReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DynVideoPersonalReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDynVideoPersonalMethod;
  }
  private static volatile io.grpc.MethodDescriptor<SVideoReq,
      SVideoReply> getSVideoMethod;

  public static io.grpc.MethodDescriptor<SVideoReq,
      SVideoReply> getSVideoMethod() {
    io.grpc.MethodDescriptor<SVideoReq, SVideoReply> getSVideoMethod;
    if ((getSVideoMethod = DynamicGrpc.getSVideoMethod) == null) {
      synchronized (DynamicGrpc.class) {
        if ((getSVideoMethod = DynamicGrpc.getSVideoMethod) == null) {
          DynamicGrpc.getSVideoMethod = getSVideoMethod =
              io.grpc.MethodDescriptor.<SVideoReq, SVideoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SVideo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SVideoReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SVideoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSVideoMethod;
  }
}
