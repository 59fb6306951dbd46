package com.fenrafen.bilibili.broadcast.v1;

/**
 * Method descriptors of the bilibili.broadcast.v1.BroadcastTunnel service, one for each call of
 * BroadcastTunnelMoss. Written from BroadcastTunnelMoss, in the form of the other *Grpc classes; it
 * holds only the descriptors.
 */
public final class BroadcastTunnelGrpc {

  private BroadcastTunnelGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.v1.BroadcastTunnel";

  private static volatile io.grpc.MethodDescriptor<BroadcastFrame,
      BroadcastFrame> getCreateTunnelMethod;

  public static io.grpc.MethodDescriptor<BroadcastFrame,
      BroadcastFrame> getCreateTunnelMethod() {
    io.grpc.MethodDescriptor<BroadcastFrame, BroadcastFrame> getCreateTunnelMethod;
    if ((getCreateTunnelMethod = BroadcastTunnelGrpc.getCreateTunnelMethod) == null) {
      synchronized (BroadcastTunnelGrpc.class) {
        if ((getCreateTunnelMethod = BroadcastTunnelGrpc.getCreateTunnelMethod) == null) {
          BroadcastTunnelGrpc.getCreateTunnelMethod = getCreateTunnelMethod =
              io.grpc.MethodDescriptor.<BroadcastFrame, BroadcastFrame>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CreateTunnel"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  BroadcastFrame.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  BroadcastFrame.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateTunnelMethod;
  }
}
