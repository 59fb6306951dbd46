package com.fenrafen.bilibili.app.wall.v1;

/**
 * Method descriptors of the bilibili.app.wall.v1.Wall service, one for each call of WallMoss.
 * Written from WallMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class WallGrpc {

  private WallGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.wall.v1.Wall";

  private static volatile io.grpc.MethodDescriptor<RuleRequest,
      RulesReply> getRuleInfoMethod;

  public static io.grpc.MethodDescriptor<RuleRequest,
      RulesReply> getRuleInfoMethod() {
    io.grpc.MethodDescriptor<RuleRequest, RulesReply> getRuleInfoMethod;
    if ((getRuleInfoMethod = WallGrpc.getRuleInfoMethod) == null) {
      synchronized (WallGrpc.class) {
        if ((getRuleInfoMethod = WallGrpc.getRuleInfoMethod) == null) {
          WallGrpc.getRuleInfoMethod = getRuleInfoMethod =
              io.grpc.MethodDescriptor.<RuleRequest, RulesReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RuleInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RuleRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  RulesReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRuleInfoMethod;
  }
}
