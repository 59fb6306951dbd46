package com.fenrafen.bilibili.app.interfaces.v1;

/**
 * Method descriptors of the bilibili.app.interface.v1.History service, one for each call of
 * HistoryMoss. Written from HistoryMoss, in the form of the other *Grpc classes; it holds only the
 * descriptors.
 */
public final class HistoryGrpc {

  private HistoryGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.interface.v1.History";

  private static volatile io.grpc.MethodDescriptor<CursorReq,
      CursorReply> getCursorMethod;

  public static io.grpc.MethodDescriptor<CursorReq,
      CursorReply> getCursorMethod() {
    io.grpc.MethodDescriptor<CursorReq, CursorReply> getCursorMethod;
    if ((getCursorMethod = HistoryGrpc.getCursorMethod) == null) {
      synchronized (HistoryGrpc.class) {
        if ((getCursorMethod = HistoryGrpc.getCursorMethod) == null) {
          HistoryGrpc.getCursorMethod = getCursorMethod =
              io.grpc.MethodDescriptor.<CursorReq, CursorReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Cursor"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CursorReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CursorReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCursorMethod;
  }
  private static volatile io.grpc.MethodDescriptor<DeleteReq,
      NoReply> getDeleteMethod;

  public static io.grpc.MethodDescriptor<DeleteReq,
      NoReply> getDeleteMethod() {
    io.grpc.MethodDescriptor<DeleteReq, NoReply> getDeleteMethod;
    if ((getDeleteMethod = HistoryGrpc.getDeleteMethod) == null) {
      synchronized (HistoryGrpc.class) {
        if ((getDeleteMethod = HistoryGrpc.getDeleteMethod) == null) {
          HistoryGrpc.getDeleteMethod = getDeleteMethod =
              io.grpc.MethodDescriptor.<DeleteReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Delete"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DeleteReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeleteMethod;
  }
}
