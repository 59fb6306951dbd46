package com.fenrafen.bilibili.app.show.rank.v1;

/**
 * Method descriptors of the bilibili.app.show.rank.v1.Rank service, one for each call of RankMoss.
 * Written from RankMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class RankGrpc {

  private RankGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.show.rank.v1.Rank";

  private static volatile io.grpc.MethodDescriptor<RankAllResultReq,
      RankListReply> getRankAllMethod;

  public static io.grpc.MethodDescriptor<RankAllResultReq,
      RankListReply> getRankAllMethod() {
    io.grpc.MethodDescriptor<RankAllResultReq, RankListReply> getRankAllMethod;
    if ((getRankAllMethod = RankGrpc.getRankAllMethod) == null) {
      synchronized (RankGrpc.class) {
        if ((getRankAllMethod = RankGrpc.getRankAllMethod) == null) {
          RankGrpc.getRankAllMethod = getRankAllMethod =
              io.grpc.MethodDescriptor.<RankAllResultReq, RankListReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RankAll"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RankAllResultReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RankListReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRankAllMethod;
  }
  private static volatile io.grpc.MethodDescriptor<RankRegionResultReq,
      RankListReply> getRankRegionMethod;

  public static io.grpc.MethodDescriptor<RankRegionResultReq,
      RankListReply> getRankRegionMethod() {
    io.grpc.MethodDescriptor<RankRegionResultReq, RankListReply> getRankRegionMethod;
    if ((getRankRegionMethod = RankGrpc.getRankRegionMethod) == null) {
      synchronized (RankGrpc.class) {
        if ((getRankRegionMethod = RankGrpc.getRankRegionMethod) == null) {
          RankGrpc.getRankRegionMethod = getRankRegionMethod =
              io.grpc.MethodDescriptor.<RankRegionResultReq, RankListReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RankRegion"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RankRegionResultReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RankListReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRankRegionMethod;
  }
}
