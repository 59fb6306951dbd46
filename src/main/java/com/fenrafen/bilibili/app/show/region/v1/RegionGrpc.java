package com.fenrafen.bilibili.app.show.region.v1;

/**
 * Method descriptors of the bilibili.app.show.region.v1.Region service, one for each call of
 * RegionMoss. Written from RegionMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class RegionGrpc {

  private RegionGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.show.region.v1.Region";

  private static volatile io.grpc.MethodDescriptor<RegionReq,
      RegionReply> getRegionMethod;

  public static io.grpc.MethodDescriptor<RegionReq,
      RegionReply> getRegionMethod() {
    io.grpc.MethodDescriptor<RegionReq, RegionReply> getRegionMethod;
    if ((getRegionMethod = RegionGrpc.getRegionMethod) == null) {
      synchronized (RegionGrpc.class) {
        if ((getRegionMethod = RegionGrpc.getRegionMethod) == null) {
          RegionGrpc.getRegionMethod = getRegionMethod =
              io.grpc.MethodDescriptor.<RegionReq, RegionReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Region"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RegionReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RegionReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRegionMethod;
  }
}
