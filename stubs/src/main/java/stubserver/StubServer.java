package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

import io.grpc.HandlerRegistry;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCallHandler;
import io.grpc.ServerMethodDefinition;
import io.grpc.Status;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * Stand-in for the app's servers (the real ones can't be reached here): one HTTP/1.1 port on
 * 127.0.0.1 answers the REST paths (the code/message/data envelope), the images and the gRPC
 * calls sent as HTTP/1.1 (the moss fallback), and one HTTP/2 port answers the same gRPC methods
 * as a plain gRPC server; both from the data folder through {@link Answers}. On start it sets the
 * system properties stubserver.http and stubserver.grpc to "127.0.0.1:port".
 * Alone: java -cp CLASSPATH stubserver.StubServer [DATA_DIR [HTTP_PORT [GRPC_PORT]]].
 */
public final class StubServer implements AutoCloseable {

    public static final String HTTP_PROPERTY = "stubserver.http";
    public static final String GRPC_PROPERTY = "stubserver.grpc";

    private final Answers answers;
    /** When a stand-in last answered a call (wall clock): a host waits for the answers that a key asked for. */
    private static volatile long lastAnswer;
    private final Map<String, Method> methods = new HashMap<>();
    private final EventLoopGroup group = new NioEventLoopGroup(2);
    private Channel http;
    private Server grpc;

    /** One gRPC method of the route table, with the app's own descriptor (and so its messages). */
    private static final class Method {
        final List<JSONObject> routes = new ArrayList<>();
        final MethodDescriptor<Object, Object> descriptor;
        final Class<?> replyType;

        Method(MethodDescriptor<Object, Object> descriptor, Class<?> replyType) {
            this.descriptor = descriptor;
            this.replyType = replyType;
        }
    }

    private StubServer(Answers answers) {
        this.answers = answers;
    }

    /** Starts both ports on free port numbers, reading the default data folder. */
    public static StubServer start() throws IOException {
        return start(defaultDataDir(), 0, 0);
    }

    public static StubServer start(File dataDir, int httpPort, int grpcPort) throws IOException {
        StubServer server = new StubServer(new Answers(dataDir));
        server.resolveMethods();
        server.startHttp(httpPort);
        server.startGrpc(grpcPort);
        System.setProperty(HTTP_PROPERTY, "127.0.0.1:" + server.httpPort());
        System.setProperty(GRPC_PROPERTY, "127.0.0.1:" + server.grpcPort());
        return server;
    }

    /** stubs/server/data under the working folder or its parent, unless stubserver.data names one. */
    public static File defaultDataDir() {
        String dir = System.getProperty("stubserver.data");
        if (dir != null) return new File(dir);
        File here = new File("stubs/server/data");
        return here.isDirectory() ? here : new File("../stubs/server/data");
    }

    public static long lastAnswerAt() {
        return lastAnswer;
    }

    public Answers answers() {
        return answers;
    }

    public int httpPort() {
        return ((InetSocketAddress) http.localAddress()).getPort();
    }

    public int grpcPort() {
        return grpc.getPort();
    }

    /** A test's own call: marks the order paid (nothing that the app sends can); a paid membership order makes the account a member. */
    public boolean markPaid(String orderNo) {
        boolean paid = answers.update("orders", "order_no", orderNo, "status", 2)
                && answers.update("orders", "order_no", orderNo, "state", "SUCCESS");
        if (paid) answers.grantMembership(orderNo);
        return paid;
    }

    /** A test's own call: confirms the QR login of this auth code as if a phone had scanned it. */
    public boolean confirmLogin(String authCode) {
        return answers.update("qr_logins", "auth_code", authCode, "code", 0);
    }

    @Override
    public void close() {
        if (grpc != null) grpc.shutdownNow();
        if (http != null) http.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    private void resolveMethods() {
        for (JSONObject route : answers.grpcRoutes()) {
            String ref = route.getString("grpc");
            int dot = ref.lastIndexOf('.');
            try {
                Object md = Class.forName(ref.substring(0, dot)).getMethod(ref.substring(dot + 1)).invoke(null);
                MethodDescriptor<Object, Object> d = (MethodDescriptor<Object, Object>) md;
                Object prototype = ((MethodDescriptor.PrototypeMarshaller<Object>) d.getResponseMarshaller()).getMessagePrototype();
                methods.computeIfAbsent(d.getFullMethodName(), k -> new Method(d, prototype.getClass())).routes.add(route);
            } catch (ReflectiveOperationException | LinkageError e) {
                System.err.println("stubserver: gRPC method not in the build, skipped: " + ref);
            }
        }
    }

    private void startHttp(int port) {
        ServerBootstrap b = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(16 << 20), new HttpHandler());
                    }
                });
        http = b.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).syncUninterruptibly().channel();
    }

    private void startGrpc(int port) throws IOException {
        HandlerRegistry registry = new HandlerRegistry() {
            @Override
            public ServerMethodDefinition<?, ?> lookupMethod(String name, String authority) {
                Method m = methods.get(name);
                return m == null ? null : ServerMethodDefinition.create(m.descriptor, handler(m));
            }
        };
        grpc = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port))
                .fallbackHandlerRegistry(registry).build().start();
    }

    private ServerCallHandler<Object, Object> handler(Method m) {
        switch (m.descriptor.getType()) {
            case UNARY:
                return ServerCalls.asyncUnaryCall((req, out) -> {
                    try {
                        out.onNext(reply(m, req).get(0));
                        out.onCompleted();
                    } catch (RuntimeException e) {
                        out.onError(e);
                    }
                });
            case SERVER_STREAMING:
                // The replies come at once; the stream stays open as a subscription does.
                return ServerCalls.asyncServerStreamingCall((req, out) -> reply(m, req).forEach(out::onNext));
            default:
                return ServerCalls.asyncBidiStreamingCall(out -> new StreamObserver<Object>() {
                    @Override
                    public void onNext(Object req) {
                        reply(m, req).forEach(out::onNext);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onCompleted() {
                        out.onCompleted();
                    }
                });
        }
    }

    /** The reply messages to one request: none for a "silent" route, else its answer and its "also" ones. */
    private List<Object> reply(Method m, Object request) {
        Function<String, String> in = name -> ProtoJson.field(request, name);
        JSONObject route = m.routes.stream().filter(r -> Answers.fits(r, in)).findFirst()
                .orElseThrow(() -> Status.UNIMPLEMENTED.withDescription("no route fits").asRuntimeException());
        List<Object> out = new ArrayList<>();
        lastAnswer = System.currentTimeMillis();
        if (route.getBooleanValue("silent")) return out;
        Answers.Answer a = answers.answer(route, in);
        if (a.code != 0) {
            throw (a.code == -404 ? Status.NOT_FOUND : Status.UNKNOWN).withDescription(a.message).asRuntimeException();
        }
        try {
            out.add(ProtoJson.build(m.replyType, a.data));
            if (a.also != null) for (Object more : a.also) out.add(ProtoJson.build(m.replyType, more));
        } catch (ReflectiveOperationException e) {
            throw Status.INTERNAL.withDescription("data does not fit " + m.replyType.getName() + ": " + e).asRuntimeException();
        }
        return out;
    }

    private final class HttpHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
            QueryStringDecoder uri = new QueryStringDecoder(req.uri());
            byte[] body = ByteBufUtil.getBytes(req.content());
            String type = req.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
            FullHttpResponse res;
            Method grpcMethod = methods.get(uri.path().startsWith("/") ? uri.path().substring(1) : uri.path());
            if (grpcMethod != null && type.startsWith("application/grpc")) {
                res = grpcOverHttp1(grpcMethod, body);
            } else {
                res = rest(req.method().name(), uri, type, body);
            }
            lastAnswer = System.currentTimeMillis();
            boolean keepAlive = HttpUtil.isKeepAlive(req);
            HttpUtil.setContentLength(res, res.content().readableBytes());
            HttpUtil.setKeepAlive(res, keepAlive);
            if (keepAlive) {
                ctx.writeAndFlush(res);
            } else {
                ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
            }
        }
    }

    private FullHttpResponse rest(String method, QueryStringDecoder uri, String type, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        uri.parameters().forEach((k, v) -> params.put(k, v.get(0)));
        // A query input that holds a JSON object (the zone index's search_params) also gives its fields by path.
        uri.parameters().forEach((k, v) -> {
            if (v.get(0).startsWith("{")) JSON.parseObject(v.get(0)).forEach((f, x) -> inputs(k + "." + f, x, params));
        });
        if (type.startsWith("application/x-www-form-urlencoded")) {
            new QueryStringDecoder("?" + new String(body, StandardCharsets.UTF_8)).parameters().forEach((k, v) -> params.put(k, v.get(0)));
        } else if (type.startsWith("application/json") && body.length > 0) {
            inputs("", JSON.parseObject(new String(body, StandardCharsets.UTF_8)), params);
        } else if (body.length > 0) {
            // Any other body (an uploaded chunk) is known to the routes by its length and MD5.
            params.put("body_size", String.valueOf(body.length));
            params.put("body_md5", Answers.md5(body));
        }
        Function<String, String> in = name -> name == null ? null : params.get(name);
        JSONObject route = answers.route(method, uri.path(), in);
        if (route == null) {
            return json(HttpResponseStatus.NOT_FOUND, envelope(null, -404, "no route for " + uri.path(), null));
        }
        if (route.containsKey("file")) {
            byte[] bytes = Files.readAllBytes(new File(answers.dataDir(), route.getString("file")).toPath());
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, route.getString("type"));
            return res;
        }
        Answers.Answer a = answers.answer(route, in);
        if (route.containsKey("proto") && a.code == 0) {
            // A REST path that answers one protobuf message (the danmaku segment's HTTP form).
            try {
                byte[] bytes = ((com.google.protobuf.MessageLite) ProtoJson.build(Class.forName(route.getString("proto")), a.data)).toByteArray();
                FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
                res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream");
                return res;
            } catch (ReflectiveOperationException e) {
                return json(HttpResponseStatus.INTERNAL_SERVER_ERROR, envelope(null, -500, "data does not fit " + route.getString("proto"), null));
            }
        }
        Object out = envelope(route.getString("env"), a.code, a.message, a.data);
        if (route.containsKey("top")) ((JSONObject) out).putAll(route.getJSONObject("top"));
        FullHttpResponse res = json(HttpResponseStatus.OK, out);
        if (a.headers != null) a.headers.forEach((k, v) -> res.headers().set(k, String.valueOf(v)));
        return res;
    }

    private static Object envelope(String env, int code, String message, Object data) {
        if ("raw".equals(env)) return data;
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("message", message);
        out.put("ttl", 1);
        out.put(env == null ? "data" : env, data);
        return out;
    }

    /** A JSON body's fields as inputs; nested ones also by their path ("settings.0.name"). */
    private static void inputs(String name, Object v, Map<String, String> params) {
        if (!name.isEmpty()) params.put(name, String.valueOf(v));
        String at = name.isEmpty() ? "" : name + ".";
        if (v instanceof JSONObject) ((JSONObject) v).forEach((k, x) -> inputs(at + k, x, params));
        if (v instanceof JSONArray) for (int i = 0; i < ((JSONArray) v).size(); i++) inputs(at + i, ((JSONArray) v).get(i), params);
    }

    private static FullHttpResponse json(HttpResponseStatus status, Object body) {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(bytes));
        res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
        return res;
    }

    /** The moss HTTP/1.1 form: a 5-byte-framed message each way, the status in grpc-status headers. */
    private FullHttpResponse grpcOverHttp1(Method m, byte[] body) throws IOException {
        byte[] payload = new byte[Math.max(0, body.length - 5)];
        System.arraycopy(body, Math.min(5, body.length), payload, 0, payload.length);
        InputStream in = new ByteArrayInputStream(payload);
        if (body.length > 0 && body[0] == 1) in = new GZIPInputStream(in);
        FullHttpResponse res;
        try {
            Object reply = reply(m, m.descriptor.parseRequest(in)).get(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] msg = readAll(m.descriptor.streamResponse(reply));
            out.write(0);
            out.write(new byte[]{(byte) (msg.length >>> 24), (byte) (msg.length >>> 16), (byte) (msg.length >>> 8), (byte) msg.length});
            out.write(msg);
            res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(out.toByteArray()));
            res.headers().set("grpc-status", "0");
        } catch (io.grpc.StatusRuntimeException e) {
            res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.EMPTY_BUFFER);
            res.headers().set("grpc-status", String.valueOf(e.getStatus().getCode().value()));
            res.headers().set("grpc-message", String.valueOf(e.getStatus().getDescription()));
        }
        res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/grpc");
        return res;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        File data = args.length > 0 ? new File(args[0]) : defaultDataDir();
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int grpcPort = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        StubServer server = start(data, httpPort, grpcPort);
        System.out.println(HTTP_PROPERTY + "=127.0.0.1:" + server.httpPort());
        System.out.println(GRPC_PROPERTY + "=127.0.0.1:" + server.grpcPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }
}
