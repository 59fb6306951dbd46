package com.fenrafen.bilibili.app.interfaces.v1;

/**
 * Method descriptors of the bilibili.app.interface.v1.Search service, one for each call of
 * SearchMoss. Written from SearchMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class SearchGrpc {

  private SearchGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.interface.v1.Search";

  private static volatile io.grpc.MethodDescriptor<SuggestionResult3Req,
      SuggestionResult3Reply> getSuggest3Method;

  public static io.grpc.MethodDescriptor<SuggestionResult3Req,
      SuggestionResult3Reply> getSuggest3Method() {
    io.grpc.MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getSuggest3Method;
    if ((getSuggest3Method = SearchGrpc.getSuggest3Method) == null) {
      synchronized (SearchGrpc.class) {
        if ((getSuggest3Method = SearchGrpc.getSuggest3Method) == null) {
          SearchGrpc.getSuggest3Method = getSuggest3Method =
              io.grpc.MethodDescriptor.<SuggestionResult3Req, SuggestionResult3Reply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Suggest3"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SuggestionResult3Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SuggestionResult3Reply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSuggest3Method;
  }
}
