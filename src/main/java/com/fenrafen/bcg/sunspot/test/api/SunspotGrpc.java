package com.fenrafen.bcg.sunspot.test.api;

import com.fenrafen.bcg.sunspot.test.vo.SunspotAdReplyForView;
import com.fenrafen.bcg.sunspot.test.vo.SunspotAdRequestForView;

/**
 * Method descriptors of the bcg.sunspot.test.api.Sunspot service, one for each call of SunspotMoss.
 * Written from SunspotMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class SunspotGrpc {

  private SunspotGrpc() {}

  public static final String SERVICE_NAME = "bcg.sunspot.test.api.Sunspot";

  private static volatile io.grpc.MethodDescriptor<SunspotAdRequestForView,
      SunspotAdReplyForView> getAdSearchMethod;

  public static io.grpc.MethodDescriptor<SunspotAdRequestForView,
      SunspotAdReplyForView> getAdSearchMethod() {
    io.grpc.MethodDescriptor<SunspotAdRequestForView, SunspotAdReplyForView> getAdSearchMethod;
    if ((getAdSearchMethod = SunspotGrpc.getAdSearchMethod) == null) {
      synchronized (SunspotGrpc.class) {
        if ((getAdSearchMethod = SunspotGrpc.getAdSearchMethod) == null) {
          SunspotGrpc.getAdSearchMethod = getAdSearchMethod =
              io.grpc.MethodDescriptor.<SunspotAdRequestForView, SunspotAdReplyForView>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AdSearch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SunspotAdRequestForView.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SunspotAdReplyForView.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAdSearchMethod;
  }
}
