package com.fenrafen.bilibili.app.interfaces.v1;

/**
 * Method descriptors of the bilibili.app.interface.v1.SearchTest service, one for each call of
 * SearchTestMoss. Written from SearchTestMoss, in the form of the other *Grpc classes; it holds
 * only the descriptors.
 */
public final class SearchTestGrpc {

  private SearchTestGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.interface.v1.SearchTest";

  private static volatile io.grpc.MethodDescriptor<SuggestionResult3Req,
      SuggestionResult3Reply> getNotExistMethod;

  public static io.grpc.MethodDescriptor<SuggestionResult3Req,
      SuggestionResult3Reply> getNotExistMethod() {
    io.grpc.MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getNotExistMethod;
    if ((getNotExistMethod = SearchTestGrpc.getNotExistMethod) == null) {
      synchronized (SearchTestGrpc.class) {
        if ((getNotExistMethod = SearchTestGrpc.getNotExistMethod) == null) {
          SearchTestGrpc.getNotExistMethod = getNotExistMethod =
              io.grpc.MethodDescriptor.<SuggestionResult3Req, SuggestionResult3Reply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "NotExist"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SuggestionResult3Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SuggestionResult3Reply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getNotExistMethod;
  }
}
