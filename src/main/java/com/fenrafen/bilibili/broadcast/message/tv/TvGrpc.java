package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.Empty;

/**
 * Method descriptors of the bilibili.broadcast.message.tv.Tv service, one for each call of TvMoss.
 * Written from TvMoss, in the form of the other *Grpc classes; it holds only the descriptors.
 */
public final class TvGrpc {

  private TvGrpc() {}

  public static final String SERVICE_NAME = "bilibili.broadcast.message.tv.Tv";

  private static volatile io.grpc.MethodDescriptor<Empty,
      EsportsNotify> getEsportsMethod;

  public static io.grpc.MethodDescriptor<Empty,
      EsportsNotify> getEsportsMethod() {
    io.grpc.MethodDescriptor<Empty, EsportsNotify> getEsportsMethod;
    if ((getEsportsMethod = TvGrpc.getEsportsMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getEsportsMethod = TvGrpc.getEsportsMethod) == null) {
          TvGrpc.getEsportsMethod = getEsportsMethod =
              io.grpc.MethodDescriptor.<Empty, EsportsNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Esports"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EsportsNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getEsportsMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      LiveBottomConfNotify> getLiveBottomMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LiveBottomConfNotify> getLiveBottomMethod() {
    io.grpc.MethodDescriptor<Empty, LiveBottomConfNotify> getLiveBottomMethod;
    if ((getLiveBottomMethod = TvGrpc.getLiveBottomMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getLiveBottomMethod = TvGrpc.getLiveBottomMethod) == null) {
          TvGrpc.getLiveBottomMethod = getLiveBottomMethod =
              io.grpc.MethodDescriptor.<Empty, LiveBottomConfNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "LiveBottom"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LiveBottomConfNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLiveBottomMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      LiveCommonNotify> getLiveCommonMsgMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LiveCommonNotify> getLiveCommonMsgMethod() {
    io.grpc.MethodDescriptor<Empty, LiveCommonNotify> getLiveCommonMsgMethod;
    if ((getLiveCommonMsgMethod = TvGrpc.getLiveCommonMsgMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getLiveCommonMsgMethod = TvGrpc.getLiveCommonMsgMethod) == null) {
          TvGrpc.getLiveCommonMsgMethod = getLiveCommonMsgMethod =
              io.grpc.MethodDescriptor.<Empty, LiveCommonNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "LiveCommonMsg"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LiveCommonNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLiveCommonMsgMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      LiveSkipNotify> getLiveSkipMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LiveSkipNotify> getLiveSkipMethod() {
    io.grpc.MethodDescriptor<Empty, LiveSkipNotify> getLiveSkipMethod;
    if ((getLiveSkipMethod = TvGrpc.getLiveSkipMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getLiveSkipMethod = TvGrpc.getLiveSkipMethod) == null) {
          TvGrpc.getLiveSkipMethod = getLiveSkipMethod =
              io.grpc.MethodDescriptor.<Empty, LiveSkipNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "LiveSkip"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LiveSkipNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLiveSkipMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      LiveStatusNotify> getLiveStatusMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LiveStatusNotify> getLiveStatusMethod() {
    io.grpc.MethodDescriptor<Empty, LiveStatusNotify> getLiveStatusMethod;
    if ((getLiveStatusMethod = TvGrpc.getLiveStatusMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getLiveStatusMethod = TvGrpc.getLiveStatusMethod) == null) {
          TvGrpc.getLiveStatusMethod = getLiveStatusMethod =
              io.grpc.MethodDescriptor.<Empty, LiveStatusNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "LiveStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LiveStatusNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLiveStatusMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      MainRedDotReply> getMainRedDotMethod;

  public static io.grpc.MethodDescriptor<Empty,
      MainRedDotReply> getMainRedDotMethod() {
    io.grpc.MethodDescriptor<Empty, MainRedDotReply> getMainRedDotMethod;
    if ((getMainRedDotMethod = TvGrpc.getMainRedDotMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getMainRedDotMethod = TvGrpc.getMainRedDotMethod) == null) {
          TvGrpc.getMainRedDotMethod = getMainRedDotMethod =
              io.grpc.MethodDescriptor.<Empty, MainRedDotReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "MainRedDot"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MainRedDotReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getMainRedDotMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      NotifyPopReply> getNotifyPopMethod;

  public static io.grpc.MethodDescriptor<Empty,
      NotifyPopReply> getNotifyPopMethod() {
    io.grpc.MethodDescriptor<Empty, NotifyPopReply> getNotifyPopMethod;
    if ((getNotifyPopMethod = TvGrpc.getNotifyPopMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getNotifyPopMethod = TvGrpc.getNotifyPopMethod) == null) {
          TvGrpc.getNotifyPopMethod = getNotifyPopMethod =
              io.grpc.MethodDescriptor.<Empty, NotifyPopReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "NotifyPop"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  NotifyPopReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getNotifyPopMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      ProjReply> getProjMethod;

  public static io.grpc.MethodDescriptor<Empty,
      ProjReply> getProjMethod() {
    io.grpc.MethodDescriptor<Empty, ProjReply> getProjMethod;
    if ((getProjMethod = TvGrpc.getProjMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getProjMethod = TvGrpc.getProjMethod) == null) {
          TvGrpc.getProjMethod = getProjMethod =
              io.grpc.MethodDescriptor.<Empty, ProjReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Proj"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProjReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getProjMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      ProjLiveEventNotify> getProjLiveEventMethod;

  public static io.grpc.MethodDescriptor<Empty,
      ProjLiveEventNotify> getProjLiveEventMethod() {
    io.grpc.MethodDescriptor<Empty, ProjLiveEventNotify> getProjLiveEventMethod;
    if ((getProjLiveEventMethod = TvGrpc.getProjLiveEventMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getProjLiveEventMethod = TvGrpc.getProjLiveEventMethod) == null) {
          TvGrpc.getProjLiveEventMethod = getProjLiveEventMethod =
              io.grpc.MethodDescriptor.<Empty, ProjLiveEventNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ProjLiveEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProjLiveEventNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getProjLiveEventMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      PublicityNotify> getPublicityMethod;

  public static io.grpc.MethodDescriptor<Empty,
      PublicityNotify> getPublicityMethod() {
    io.grpc.MethodDescriptor<Empty, PublicityNotify> getPublicityMethod;
    if ((getPublicityMethod = TvGrpc.getPublicityMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getPublicityMethod = TvGrpc.getPublicityMethod) == null) {
          TvGrpc.getPublicityMethod = getPublicityMethod =
              io.grpc.MethodDescriptor.<Empty, PublicityNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Publicity"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PublicityNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPublicityMethod;
  }
  private static volatile io.grpc.MethodDescriptor<Empty,
      LiveViewerMsgNotify> getViewerNumMsgMethod;

  public static io.grpc.MethodDescriptor<Empty,
      LiveViewerMsgNotify> getViewerNumMsgMethod() {
    io.grpc.MethodDescriptor<Empty, LiveViewerMsgNotify> getViewerNumMsgMethod;
    if ((getViewerNumMsgMethod = TvGrpc.getViewerNumMsgMethod) == null) {
      synchronized (TvGrpc.class) {
        if ((getViewerNumMsgMethod = TvGrpc.getViewerNumMsgMethod) == null) {
          TvGrpc.getViewerNumMsgMethod = getViewerNumMsgMethod =
              io.grpc.MethodDescriptor.<Empty, LiveViewerMsgNotify>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ViewerNumMsg"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  LiveViewerMsgNotify.getDefaultInstance()))
              .build();
        }
      }
    }
    return getViewerNumMsgMethod;
  }
}
