package com.fenrafen.bcg.sunspot.ad.spi;

import com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto;
import com.fenrafen.bcg.sunspot.ad.dto.ServiceResponseDto;

/**
 * Method descriptors of the bcg.sunspot.ad.spi.AdSearcher service, one for each call of
 * AdSearcherMoss. Written from AdSearcherMoss, in the form of the other *Grpc classes; it holds
 * only the descriptors.
 */
public final class AdSearcherGrpc {

  private AdSearcherGrpc() {}

  public static final String SERVICE_NAME = "bcg.sunspot.ad.spi.AdSearcher";

  private static volatile io.grpc.MethodDescriptor<AdRequestDto,
      ServiceResponseDto> getAdSearchMethod;

  public static io.grpc.MethodDescriptor<AdRequestDto,
      ServiceResponseDto> getAdSearchMethod() {
    io.grpc.MethodDescriptor<AdRequestDto, ServiceResponseDto> getAdSearchMethod;
    if ((getAdSearchMethod = AdSearcherGrpc.getAdSearchMethod) == null) {
      synchronized (AdSearcherGrpc.class) {
        if ((getAdSearchMethod = AdSearcherGrpc.getAdSearchMethod) == null) {
          AdSearcherGrpc.getAdSearchMethod = getAdSearchMethod =
              io.grpc.MethodDescriptor.<AdRequestDto, ServiceResponseDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AdSearch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AdRequestDto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ServiceResponseDto.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAdSearchMethod;
  }
}
