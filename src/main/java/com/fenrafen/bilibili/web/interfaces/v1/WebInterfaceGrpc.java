/*
 * Describes a single unary RPC, ViewDetail, of the WebInterface service for gRPC clients and
 * servers. Its method descriptor and the service descriptor are built lazily on first use and
 * cached in volatile static fields under the class lock, and the service descriptor embeds the
 * method descriptor. Clients pick an async, blocking or future stub, each of which opens a call on
 * its channel with that descriptor. Servers subclass WebInterfaceImplBase, whose bindService
 * routes incoming calls through MethodHandlers by method id to viewDetail.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.common.util.concurrent.ListenableFuture;

public final class WebInterfaceGrpc {

  private WebInterfaceGrpc() {}

  /**
   * Used as the service part of both the full method name and the service descriptor, so it must
   * equal the name the peer uses for calls to reach ViewDetail.
   */
  public static final String SERVICE_NAME = "bilibili.web.interface.v1.WebInterface";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ViewDetailReq,
      ViewDetailReply> getViewDetailMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ViewDetail",
      requestType = ViewDetailReq.class,
      responseType = ViewDetailReply.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ViewDetailReq,
      ViewDetailReply> getViewDetailMethod() {
    // Reads the volatile field once into a local so the common path costs a single volatile read;
    // the second check inside the lock stops two threads that both saw null from each building a
    // descriptor, because the later one finds the instance the first stored and returns it.
    io.grpc.MethodDescriptor<ViewDetailReq, ViewDetailReply> getViewDetailMethod;
    if ((getViewDetailMethod = WebInterfaceGrpc.getViewDetailMethod) == null) {
      synchronized (WebInterfaceGrpc.class) {
        if ((getViewDetailMethod = WebInterfaceGrpc.getViewDetailMethod) == null) {
          WebInterfaceGrpc.getViewDetailMethod = getViewDetailMethod =
              io.grpc.MethodDescriptor.<ViewDetailReq, ViewDetailReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ViewDetail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewDetailReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ViewDetailReply.getDefaultInstance()))
              .build();
        }
      }
    }
    return getViewDetailMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static WebInterfaceStub newStub(io.grpc.Channel channel) {
    // Each factory wraps the given channel in a new stub with default call options; per-call
    // settings come from the stub's with... methods, which go through build.
    return new WebInterfaceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static WebInterfaceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new WebInterfaceBlockingStub(channel);
  }

  /**
   * Creates a new future-style stub that supports unary calls on the service
   */
  public static WebInterfaceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new WebInterfaceFutureStub(channel);
  }

  public static abstract class WebInterfaceImplBase implements io.grpc.BindableService {

    public void viewDetail(ViewDetailReq request,
                           io.grpc.stub.StreamObserver<ViewDetailReply> responseObserver) {
      // Unless a subclass overrides this, the client receives an UNIMPLEMENTED status for
      // ViewDetail.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getViewDetailMethod(), responseObserver);
    }

    /**
     * Final, so every binding pairs the cached ViewDetail descriptor with a MethodHandlers tagged
     * METHODID_VIEW_DETAIL; that id is what invoke switches on to reach this object's viewDetail.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getViewDetailMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ViewDetailReq,
                ViewDetailReply>(
                  this, METHODID_VIEW_DETAIL)))
          .build();
    }
  }

  public static final class WebInterfaceStub extends io.grpc.stub.AbstractStub<WebInterfaceStub> {
    private WebInterfaceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WebInterfaceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected WebInterfaceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // AbstractStub calls this to make the copy it returns when options such as a deadline
      // change, leaving this stub as it was.
      return new WebInterfaceStub(channel, callOptions);
    }

    public void viewDetail(ViewDetailReq request,
                           io.grpc.stub.StreamObserver<ViewDetailReply> responseObserver) {
      // Returns at once; the reply or the error reaches responseObserver later.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getViewDetailMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class WebInterfaceBlockingStub extends io.grpc.stub.AbstractStub<WebInterfaceBlockingStub> {
    private WebInterfaceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WebInterfaceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected WebInterfaceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new WebInterfaceBlockingStub(channel, callOptions);
    }

    public ViewDetailReply viewDetail(ViewDetailReq request) {
      // Waits on the calling thread for the single reply; a failed call surfaces as a thrown
      // StatusRuntimeException rather than as a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getViewDetailMethod(), getCallOptions(), request);
    }
  }

  public static final class WebInterfaceFutureStub extends io.grpc.stub.AbstractStub<WebInterfaceFutureStub> {
    private WebInterfaceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WebInterfaceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected WebInterfaceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new WebInterfaceFutureStub(channel, callOptions);
    }

    public ListenableFuture<ViewDetailReply> viewDetail(
        ViewDetailReq request) {
      // The returned future completes with the reply or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getViewDetailMethod(), getCallOptions()), request);
    }
  }

  /**
   * Must equal the case label in MethodHandlers.invoke; any other id passed to MethodHandlers ends
   * in an AssertionError when a call arrives.
   */
  private static final int METHODID_VIEW_DETAIL = 0;

  /**
   * One handler type covers every call shape, but bindService registers it only through
   * asyncUnaryCall, so the unary invoke is the path that runs.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final WebInterfaceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(WebInterfaceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_VIEW_DETAIL:
          serviceImpl.viewDetail((ViewDetailReq) request,
              (io.grpc.stub.StreamObserver<ViewDetailReply>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method has an id, so every id lands in default here.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern and same class lock as getViewDetailMethod; calling
   * getViewDetailMethod while holding that lock works because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (WebInterfaceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getViewDetailMethod())
              .build();
        }
      }
    }
    return result;
  }
}
