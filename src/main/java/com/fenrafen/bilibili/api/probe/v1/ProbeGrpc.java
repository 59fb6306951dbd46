package com.fenrafen.bilibili.api.probe.v1;

/**
 * Method descriptors of the bilibili.api.probe.v1.Probe service, one for each call of ProbeMoss.
 * Written from ProbeMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class ProbeGrpc {

  private ProbeGrpc() {}

  public static final String SERVICE_NAME = "bilibili.api.probe.v1.Probe";

  private static volatile io.grpc.MethodDescriptor<CodeReq,
      CodeReply> getTestCodeMethod;

  public static io.grpc.MethodDescriptor<CodeReq,
      CodeReply> getTestCodeMethod() {
    io.grpc.MethodDescriptor<CodeReq, CodeReply> getTestCodeMethod;
    if ((getTestCodeMethod = ProbeGrpc.getTestCodeMethod) == null) {
      synchronized (ProbeGrpc.class) {
        if ((getTestCodeMethod = ProbeGrpc.getTestCodeMethod) == null) {
          ProbeGrpc.getTestCodeMethod = getTestCodeMethod =
              io.grpc.MethodDescriptor.<CodeReq, CodeReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TestCode"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CodeReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CodeReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTestCodeMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ProbeReq,
      ProbeReply> getTestReqMethod;

  public static io.grpc.MethodDescriptor<ProbeReq,
      ProbeReply> getTestReqMethod() {
    io.grpc.MethodDescriptor<ProbeReq, ProbeReply> getTestReqMethod;
    if ((getTestReqMethod = ProbeGrpc.getTestReqMethod) == null) {
      synchronized (ProbeGrpc.class) {
        if ((getTestReqMethod = ProbeGrpc.getTestReqMethod) == null) {
          ProbeGrpc.getTestReqMethod = getTestReqMethod =
              io.grpc.MethodDescriptor.<ProbeReq, ProbeReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TestReq"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTestReqMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ProbeStreamReq,
      ProbeStreamReply> getTestStreamMethod;

  public static io.grpc.MethodDescriptor<ProbeStreamReq,
      ProbeStreamReply> getTestStreamMethod() {
    io.grpc.MethodDescriptor<ProbeStreamReq, ProbeStreamReply> getTestStreamMethod;
    if ((getTestStreamMethod = ProbeGrpc.getTestStreamMethod) == null) {
      synchronized (ProbeGrpc.class) {
        if ((getTestStreamMethod = ProbeGrpc.getTestStreamMethod) == null) {
          ProbeGrpc.getTestStreamMethod = getTestStreamMethod =
              io.grpc.MethodDescriptor.<ProbeStreamReq, ProbeStreamReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TestStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeStreamReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeStreamReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTestStreamMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ProbeSubReq,
      ProbeSubReply> getTestSubMethod;

  public static io.grpc.MethodDescriptor<ProbeSubReq,
      ProbeSubReply> getTestSubMethod() {
    io.grpc.MethodDescriptor<ProbeSubReq, ProbeSubReply> getTestSubMethod;
    if ((getTestSubMethod = ProbeGrpc.getTestSubMethod) == null) {
      synchronized (ProbeGrpc.class) {
        if ((getTestSubMethod = ProbeGrpc.getTestSubMethod) == null) {
          ProbeGrpc.getTestSubMethod = getTestSubMethod =
              io.grpc.MethodDescriptor.<ProbeSubReq, ProbeSubReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TestSub"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeSubReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeSubReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTestSubMethod;
  }
}
