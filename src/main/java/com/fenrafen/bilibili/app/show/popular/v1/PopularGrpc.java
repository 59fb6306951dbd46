package com.fenrafen.bilibili.app.show.popular.v1;

/**
 * Method descriptors of the bilibili.app.show.popular.v1.Popular service, one for each call of
 * PopularMoss. Written from PopularMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class PopularGrpc {

  private PopularGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.show.popular.v1.Popular";

  private static volatile io.grpc.MethodDescriptor<PopularResultReq,
      PopularReply> getIndexMethod;

  public static io.grpc.MethodDescriptor<PopularResultReq,
      PopularReply> getIndexMethod() {
    io.grpc.MethodDescriptor<PopularResultReq, PopularReply> getIndexMethod;
    if ((getIndexMethod = PopularGrpc.getIndexMethod) == null) {
      synchronized (PopularGrpc.class) {
        if ((getIndexMethod = PopularGrpc.getIndexMethod) == null) {
          PopularGrpc.getIndexMethod = getIndexMethod =
              io.grpc.MethodDescriptor.<PopularResultReq, PopularReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Index"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PopularResultReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PopularReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getIndexMethod;
  }
}
