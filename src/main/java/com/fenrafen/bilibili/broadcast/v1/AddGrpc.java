package com.fenrafen.bilibili.broadcast.v1;

/**
 * Method descriptors of the bilibili.broadcast.v1.Add service, one for each call of AddMoss.
 * Written from AddMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class AddGrpc {

  private AddGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.Add";

  private static volatile io.grpc.MethodDescriptor<AddParams,
      AddResult> getAddMethod;

  public static io.grpc.MethodDescriptor<AddParams,
      AddResult> getAddMethod() {
    io.grpc.MethodDescriptor<AddParams, AddResult> getAddMethod;
    if ((getAddMethod = AddGrpc.getAddMethod) == null) {
      synchronized (AddGrpc.class) {
        if ((getAddMethod = AddGrpc.getAddMethod) == null) {
          AddGrpc.getAddMethod = getAddMethod =
              io.grpc.MethodDescriptor.<AddParams, AddResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Add"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AddParams.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AddResult.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAddMethod;
  }
}
