package com.fenrafen.bilibili.community.reply.v1;

/**
 * Method descriptors of the bilibili.community.reply.v1.Reply service, one for each call of
 * ReplyMoss. Written from ReplyMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class ReplyGrpc {

  private ReplyGrpc() {}

  public static final String SERVICE_NAME = "bilibili.community.reply.v1.Reply";

  private static volatile io.grpc.MethodDescriptor<MainListReq,
      MainListReply> getMainListMethod;

  public static io.grpc.MethodDescriptor<MainListReq,
      MainListReply> getMainListMethod() {
    io.grpc.MethodDescriptor<MainListReq, MainListReply> getMainListMethod;
    if ((getMainListMethod = ReplyGrpc.getMainListMethod) == null) {
      synchronized (ReplyGrpc.class) {
        if ((getMainListMethod = ReplyGrpc.getMainListMethod) == null) {
          ReplyGrpc.getMainListMethod = getMainListMethod =
              io.grpc.MethodDescriptor.<MainListReq, MainListReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "MainList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MainListReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MainListReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getMainListMethod;
  }
}
