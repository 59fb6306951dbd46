package com.fenrafen.bilibili.app.view.v1;

/**
 * Method descriptors of the bilibili.app.view.v1.View service, one for each call of ViewMoss.
 * Written from ViewMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class ViewGrpc {

  private ViewGrpc() {}

  public static final String SERVICE_NAME = "bilibili.app.view.v1.View";

  private static volatile io.grpc.MethodDescriptor<ChronosPkgReq,
      Chronos> getChronosPkgMethod;

  public static io.grpc.MethodDescriptor<ChronosPkgReq,
      Chronos> getChronosPkgMethod() {
    io.grpc.MethodDescriptor<ChronosPkgReq, Chronos> getChronosPkgMethod;
    if ((getChronosPkgMethod = ViewGrpc.getChronosPkgMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getChronosPkgMethod = ViewGrpc.getChronosPkgMethod) == null) {
          ViewGrpc.getChronosPkgMethod = getChronosPkgMethod =
              io.grpc.MethodDescriptor.<ChronosPkgReq, Chronos>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ChronosPkg"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ChronosPkgReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Chronos.getDefaultInstance()))
              .build();
        }
      }
    }
    return getChronosPkgMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ClickActivitySeasonReq,
      NoReply> getClickActivitySeasonMethod;

  public static io.grpc.MethodDescriptor<ClickActivitySeasonReq,
      NoReply> getClickActivitySeasonMethod() {
    io.grpc.MethodDescriptor<ClickActivitySeasonReq, NoReply> getClickActivitySeasonMethod;
    if ((getClickActivitySeasonMethod = ViewGrpc.getClickActivitySeasonMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getClickActivitySeasonMethod = ViewGrpc.getClickActivitySeasonMethod) == null) {
          ViewGrpc.getClickActivitySeasonMethod = getClickActivitySeasonMethod =
              io.grpc.MethodDescriptor.<ClickActivitySeasonReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ClickActivitySeason"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ClickActivitySeasonReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getClickActivitySeasonMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ClickPlayerCardReq,
      NoReply> getClickPlayerCardMethod;

  public static io.grpc.MethodDescriptor<ClickPlayerCardReq,
      NoReply> getClickPlayerCardMethod() {
    io.grpc.MethodDescriptor<ClickPlayerCardReq, NoReply> getClickPlayerCardMethod;
    if ((getClickPlayerCardMethod = ViewGrpc.getClickPlayerCardMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getClickPlayerCardMethod = ViewGrpc.getClickPlayerCardMethod) == null) {
          ViewGrpc.getClickPlayerCardMethod = getClickPlayerCardMethod =
              io.grpc.MethodDescriptor.<ClickPlayerCardReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ClickPlayerCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ClickPlayerCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getClickPlayerCardMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ExposePlayerCardReq,
      NoReply> getExposePlayerCardMethod;

  public static io.grpc.MethodDescriptor<ExposePlayerCardReq,
      NoReply> getExposePlayerCardMethod() {
    io.grpc.MethodDescriptor<ExposePlayerCardReq, NoReply> getExposePlayerCardMethod;
    if ((getExposePlayerCardMethod = ViewGrpc.getExposePlayerCardMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getExposePlayerCardMethod = ViewGrpc.getExposePlayerCardMethod) == null) {
          ViewGrpc.getExposePlayerCardMethod = getExposePlayerCardMethod =
              io.grpc.MethodDescriptor.<ExposePlayerCardReq, NoReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ExposePlayerCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ExposePlayerCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NoReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getExposePlayerCardMethod;
  }
  private static volatile io.grpc.MethodDescriptor<SeasonReq,
      SeasonReply> getSeasonMethod;

  public static io.grpc.MethodDescriptor<SeasonReq,
      SeasonReply> getSeasonMethod() {
    io.grpc.MethodDescriptor<SeasonReq, SeasonReply> getSeasonMethod;
    if ((getSeasonMethod = ViewGrpc.getSeasonMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getSeasonMethod = ViewGrpc.getSeasonMethod) == null) {
          ViewGrpc.getSeasonMethod = getSeasonMethod =
              io.grpc.MethodDescriptor.<SeasonReq, SeasonReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Season"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SeasonReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SeasonReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSeasonMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ShortFormVideoDownloadReq,
      ShortFormVideoDownloadReply> getShortFormVideoDownloadMethod;

  public static io.grpc.MethodDescriptor<ShortFormVideoDownloadReq,
      ShortFormVideoDownloadReply> getShortFormVideoDownloadMethod() {
    io.grpc.MethodDescriptor<ShortFormVideoDownloadReq, ShortFormVideoDownloadReply> getShortFormVideoDownloadMethod;
    if ((getShortFormVideoDownloadMethod = ViewGrpc.getShortFormVideoDownloadMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getShortFormVideoDownloadMethod = ViewGrpc.getShortFormVideoDownloadMethod) == null) {
          ViewGrpc.getShortFormVideoDownloadMethod = getShortFormVideoDownloadMethod =
              io.grpc.MethodDescriptor.<ShortFormVideoDownloadReq, ShortFormVideoDownloadReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ShortFormVideoDownload"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ShortFormVideoDownloadReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ShortFormVideoDownloadReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getShortFormVideoDownloadMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ViewReq,
      ViewReply> getViewMethod;

  public static io.grpc.MethodDescriptor<ViewReq,
      ViewReply> getViewMethod() {
    io.grpc.MethodDescriptor<ViewReq, ViewReply> getViewMethod;
    if ((getViewMethod = ViewGrpc.getViewMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getViewMethod = ViewGrpc.getViewMethod) == null) {
          ViewGrpc.getViewMethod = getViewMethod =
              io.grpc.MethodDescriptor.<ViewReq, ViewReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "View"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getViewMethod;
  }
  private static volatile io.grpc.MethodDescriptor<ViewProgressReq,
      ViewProgressReply> getViewProgressMethod;

  public static io.grpc.MethodDescriptor<ViewProgressReq,
      ViewProgressReply> getViewProgressMethod() {
    io.grpc.MethodDescriptor<ViewProgressReq, ViewProgressReply> getViewProgressMethod;
    if ((getViewProgressMethod = ViewGrpc.getViewProgressMethod) == null) {
      synchronized (ViewGrpc.class) {
        if ((getViewProgressMethod = ViewGrpc.getViewProgressMethod) == null) {
          ViewGrpc.getViewProgressMethod = getViewProgressMethod =
              io.grpc.MethodDescriptor.<ViewProgressReq, ViewProgressReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ViewProgress"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewProgressReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewProgressReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getViewProgressMethod;
  }
}
