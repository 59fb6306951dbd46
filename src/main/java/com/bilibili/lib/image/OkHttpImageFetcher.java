/*
 * Fetches images from the network for Fresco over OkHttp. createFetchState wraps the pipeline
 * consumer so a final result in an unrecognised format fails, and fetch runs one NetworkFetchTask
 * per request on the dispatcher's thread pool. The task maps the URI, builds a GET with cache
 * rules and an optional Range, runs it as a blocking call and streams the body to Fresco's
 * callback. Along the way it records start time, status and length in the FetchContext, which
 * finish completes and hands to the FetchListener. Cancellation from the producer context sets a
 * flag the task checks before and after the call.
 */
package com.bilibili.lib.image;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.core.CallTag;
import app.core.CallTagKtKt;
import app.core.ImageFormatDetector;
import app.core.InnerFormatChecker;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.image2.BiliImageLogger;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.lib.okhttp.RequestParams;
import com.bilibili.lib.rpc.track.model.ResourceType;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.DelegatingConsumer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.FetchState;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.NamedRunnable;

/**
 * Image network fetcher based on okhttp3.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class OkHttpImageFetcher extends BaseNetworkFetcher<OkHttpImageFetcher.FetchContext> {

    /**
     * Read once when the class loads, from the AB config with a default of true; it decides both
     * whether the client gets the disk cache and which CacheControl each request carries.
     */
    private static final boolean cacheEnabled =
            (boolean) ConfigManager.ab().get("fresco_okhttp_cache_enable", Boolean.TRUE);

    private static final CacheControl noStoreCacheControl =
            new CacheControl.Builder()
                    .noStore()
                    .build();

    /**
     * Lets a stored response up to 60 seconds old answer a request.
     */
    private static final CacheControl maxAgeCacheControl =
            new CacheControl.Builder()
                    .maxAge(60, TimeUnit.SECONDS)
                    .build();

    /**
     * 10 << 20 is 10485760 bytes (10 MiB) under the app cache dir; the Cache object exists even
     * when cacheEnabled is false, it just isn't attached to the client.
     */
    private static Cache httpCache = new Cache(new File(Foundation.instance().getApp().getCacheDir(), "okhttp"), 10 << 20);

    public static Cache getCache() {
        return httpCache;
    }

    /**
     * Created on the first getInstance call; the config passed on any later call is ignored.
     */
    private static OkHttpImageFetcher instance;

    @NonNull
    private final OkHttpClient client;

    @NonNull
    private final ExecutorService executor;

    @Nullable
    private FetchListener listener;

    @Nullable
    private UriMapper uriMapper;

    public static OkHttpImageFetcher getInstance(@NonNull FetcherConfig config) {
        if (instance == null) {
            instance = new OkHttpImageFetcher(config);
        }
        return instance;
    }

    private OkHttpImageFetcher(@NonNull FetcherConfig config) {
        // Both timeouts are in seconds; zero or negative values fall back to 10 and 15.
        final long connectTimeout = config.connectTimeout > 0 ? config.connectTimeout : 10;
        final long readTimeout = config.readTimeout > 0 ? config.readTimeout : 15;
        final Interceptor interceptor = config.getInterceptor() != null ? config.getInterceptor() : null;
        // The timestamp interceptor is installed only when no custom network interceptor is given,
        // so without it the start-time correction in executeRequest never applies.
        final Interceptor networkInterceptor = config.getNetworkInterceptor() != null ? config.getNetworkInterceptor() : new RequestTimestampInterceptor();

        // Starts from the shared client's builder, keeps at most 3 idle connections for 1 minute
        // and swaps in the image-specific dispatcher.
        OkHttpClient.Builder builder = OkHttpClientWrapper.get().newBuilder()
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.MINUTES))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .dispatcher(DispatcherFactory.createDispatcher())
                .addNetworkInterceptor(networkInterceptor);

        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        if (cacheEnabled) {
            builder.cache(getCache());
        }

        this.client = builder.build();
        // Fetch tasks run on the same thread pool as the dispatcher, where each one blocks for its
        // whole synchronous call.
        this.executor = client.dispatcher().executorService();
    }

    @Override
    public void fetch(final FetchContext state, NetworkFetcher.Callback listener) {
        // One task per request; it takes the current listener and uriMapper values at this moment.
        final NetworkFetchTask task = new NetworkFetchTask(client, state, listener, executor, this.listener, uriMapper);
        // Registered before start, so a cancellation that arrives during the request still reaches
        // the task.
        state.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                task.cancel();
            }
        });
        task.start();
    }

    @Override
    public FetchContext createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        // Wraps the consumer so the final result's format is checked again before it reaches the
        // pipeline.
        return new FetchContext(new UnknownFormatConsumer(consumer, context.getImageRequest().getSourceUri()), context);
    }

    // Fetch image size and total time to context extra map
    @Override
    public Map<String, String> getExtraMap(FetchContext state, int byteSize) {
        // total_time stays 0 when the task was cancelled, because finish returns before setting
        // it.
        Map<String, String> extraMap = new HashMap<>(2);
        extraMap.put("total_time", Long.toString(state.totalTime));
        extraMap.put("image_size", Integer.toString(byteSize));
        return extraMap;
    }

    @Override
    public void onFetchCompletion(FetchContext fetchState, int byteSize) {
        // Replaces the length taken from the response header with the byte count Fresco reports.
        fetchState.contentLength = byteSize;
    }

    /**
     * Add a request header to indicate start time
     */
    static class RequestTimestampInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // Stamps the elapsedRealtime in milliseconds at the moment the network interceptor
            // runs; executeRequest reads it back from the response's request.
            Request request = chain.request().newBuilder()
                                         .header("X-Bili-Img-Request", String.valueOf(SystemClock.elapsedRealtime()))
                                         .build();
            return chain.proceed(request);
        }
    }

    public interface FetchListener {
        void onResult(FetchContext context);
    }

    public static class FetcherConfig {
        /**
         * Timeouts are in seconds; leaving them at 0 selects the defaults.
         */
        private int connectTimeout;
        private int readTimeout;
        private Interceptor interceptor;

        public Interceptor getNetworkInterceptor() {
            return networkInterceptor;
        }

        private Interceptor networkInterceptor;

        public FetcherConfig(Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        public Interceptor getInterceptor() {
            return interceptor;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public void setNetworkInterceptor(Interceptor networkInterceptor) {
            this.networkInterceptor = networkInterceptor;
        }
    }

    /**
     * The method should return a resolvable url (http or https) if the uri needed to be mapped, otherwise
     * return null.
     */
    public interface UriMapper {
        Uri map(Uri input);
    }

    /**
     * One task per fetch: canceled is guarded by a lock on context, call is set when the request
     * is created and cleared in finish after a run that was not cancelled.
     */
    private static class NetworkFetchTask {
        final NetworkFetcher.Callback callback;
        final FetchContext context;

        final Call.Factory callFactory;

        final Executor executor;

        boolean canceled;

        @Nullable
        Call call;

        @Nullable
        final FetchListener listener;

        final UriMapper uriMapper;

        NetworkFetchTask(Call.Factory callFactory, FetchContext context, NetworkFetcher.Callback callback, Executor executor, @Nullable FetchListener listener, UriMapper uriMapper) {
            this.callFactory = callFactory;
            this.context = context;
            this.callback = callback;
            this.executor = executor;
            this.listener = listener;
            this.uriMapper = uriMapper;
        }

        private void fetch() {
            // Returns at once if this task already has a call that finish has not cleared.
            if (call != null) {
                return;
            }

            final Uri img = context.getUri();

            String imgUri = null;

            try {
                UriMapper uriMapper = this.uriMapper;
                // Mapping errors are only logged, and a null result keeps imgUri null so the
                // original URI is used.
                if (uriMapper != null) {
                    Uri uri = uriMapper.map(img);
                    if (uri != null) {
                        imgUri = uri.toString();
                    }
                }
            } catch (Exception ex) {
                BiliImageLogger.INSTANCE.logError("NetworkFetcher", "intercept exception: " + img.toString(), ex);
            }

            try {
                // Covers both a null and an empty mapped value.
                if (TextUtils.isEmpty(imgUri)) {
                    imgUri = img.toString();
                }

                RequestParams params = RequestParams.create();
                // Tags the request as an image resource through the request params set as its tag.
                CallTagKtKt.attachCallTag(params, new CallTag(ResourceType.IMAGE));

                Request.Builder builder = new Request.Builder()
                        .cacheControl(cacheEnabled ? maxAgeCacheControl : noStoreCacheControl)
                        .url(imgUri)
                        .tag(params)
                        .get();

                // The Range header is added only when the image request carries a BytesRange.
                BytesRange byteRange = context.getContext().getImageRequest().getBytesRange();
                if (byteRange != null) {
                    builder.addHeader("Range", byteRange.toHttpRangeHeaderValue());
                }

                executeRequest(builder.build());
            } catch (Exception e) {
                // Errors thrown while building the request, such as an invalid URL, or runtime
                // errors from executeRequest land here; IOExceptions from the call are handled
                // inside executeRequest.
                callback.onFailure(e);
                BiliImageLogger.INSTANCE.logError("NetworkFetcher", "fetchWithRequest exception: " + imgUri, e);
            }
        }

        private void executeRequest(Request request) {
            String imgUri = request.url().toString();
            // A task cancelled before this point never creates a call and never calls finish.
            if (isCancelled()) {
                BiliImageLogger.INSTANCE.logDebug("NetworkFetcher", "fetchWithRequest cancel: " + imgUri, null);
                return;
            }
            call = callFactory.newCall(request);
            Response response = null;
            try {
                // Set just before the blocking execute, so the measured time includes connection
                // and download.
                context.startTime = SystemClock.elapsedRealtime();
                response = call.execute();

                int code = response.code();

                // 避免拦截器里有耗时逻辑，把开始时间重置过去
                String start = response.request().header("X-Bili-Img-Request");
                // Moves the start later when the header time is later, so work done in earlier
                // interceptors is left out, e.g. start 1000 and header 1040 give a start time of
                // 1040.
                if (start != null) {
                    long st = Long.parseLong(start);
                    if (st > context.startTime) {
                        context.startTime = st;
                    }
                }

                // Recorded for every response code; an IOException sets -100 instead.
                context.statusCode = code;

                // Only 200 and 206 count as success; any other code, such as 304 or 404, fails
                // with the response described in the message.
                if (code == 200 || code == 206) {
                    if(isCancelled()) {
                        BiliImageLogger.INSTANCE.logDebug("NetworkFetcher", "prase response canceled: " + imgUri, null);
                        return;
                    } else {
                        if (code == 206) {
                            BytesRange byteRange = BytesRange.fromContentRangeHeader(response.header("Content-Range"));
                            // A 206 whose Content-Range spans 0 to Integer.MAX_VALUE is treated as
                            // a full body, so no range or status flag is set.
                            if (byteRange != null && !(byteRange.from == 0 && byteRange.to == Integer.MAX_VALUE)) {
                                context.setResponseBytesRange(byteRange);
                                context.setOnNewResultStatusFlags(8);
                            }
                        }

                        ResponseBody body = response.body();
                        long contentLength = body.contentLength();
                        // Any negative length from the body becomes -1.
                        if (contentLength < 0) {
                            contentLength = -1;
                        }

                        context.contentLength = contentLength;

                        try {
                            // The callback reads the stream on this thread, and the body is closed
                            // in finally even when reading fails.
                            callback.onResponse(body.byteStream(), (int) contentLength);
                        } catch (IOException e) {
                            callback.onFailure(e);
                            BiliImageLogger.INSTANCE.logError("NetworkFetcher", "request exception: " + imgUri, e);
                        } finally {
                            body.close();
                        }
                    }
                } else {
                    handleError(new IOException("Unexpected HTTP code " + response), imgUri);
                }
            } catch (IOException e) {
                // Transport failures, including the one a cancelled call raises, reach
                // handleError, which stays quiet after cancellation.
                context.statusCode = -100;
                handleError(e, imgUri);
            } finally {
                // Runs after every path through execute, so the response is closed and finish is
                // attempted whether the call succeeded, failed or was cancelled.
                if (response != null) {
                    response.close();
                }
                finish();
            }
        }

        private void handleError(Exception e, String imgUri) {
            // After cancellation the failure is only logged at debug level and the callback is not
            // told.
            if (!canceled) {
                BiliImageLogger.INSTANCE.logError("NetworkFetcher", "request exception: " + imgUri, e);
                callback.onFailure(e);
            } else {
                BiliImageLogger.INSTANCE.logDebug("NetworkFetcher", "cancel request exception: " + imgUri, null);
            }
        }

        void cancel() {
            // The flag is written under the same lock that isCancelled reads.
            synchronized (context) {
                canceled = true;
            }
            // Off the main looper, cancellation is reported and the call cancelled at once; on the
            // main looper, both are posted to the executor.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                callback.onCancellation();
                Call call = this.call;
                if (call != null) {
                    call.cancel();
                }
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancellation();
                        Call call = NetworkFetchTask.this.call;
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
            }
        }

        void start() {
            // Runs fetch on the dispatcher's pool; the calling thread returns at once.
            executor.execute(NetworkFetchTask.this::fetch);
        }

        void finish() {
            // A cancelled task skips the listener and keeps its call set, so totalTime stays 0.
            if (isCancelled()) {
                BiliImageLogger.INSTANCE.logDebug("NetworkFetcher", "Finish on cancelled " + context.getUri(), null);
                return;
            }
            // Time in milliseconds from the possibly adjusted start, e.g. start 1040 and end 1290
            // give 250.
            context.totalTime = SystemClock.elapsedRealtime() - context.startTime;
            if (listener != null) {
                listener.onResult(context);
            }
            // Clearing call lets a later fetch on this task pass the guard at its start.
            call = null;
        }

        boolean isCancelled() {
            synchronized (context) {
                return canceled;
            }
        }
    }

    /**
     * 用于处理 fresco 未知图片格式的判断，通过 InnerFormatChecker 再次检测，仍未知时回调失败
     */
    private static class UnknownFormatConsumer extends DelegatingConsumer<EncodedImage, EncodedImage> {
        private Uri sourceUri;

        UnknownFormatConsumer(Consumer<EncodedImage> consumer, Uri uri) {
            super(consumer);
            sourceUri = uri;
        }

        @Override
        protected void onNewResultImpl(@Nullable EncodedImage newResult, int status) {
            // Only the last non-null result is checked; intermediate and null results pass
            // straight through.
            if (newResult != null && BaseConsumer.isLast(status)) {
                ImageFormat imageFormat = newResult.getImageFormat();
                if (imageFormat == ImageFormat.UNKNOWN) {
                    InnerFormatChecker.checkInnerFormat(ImageFormatDetector.getInstance(), newResult, sourceUri);
                    // checkInnerFormat may set a format on the image; if it is still unknown the
                    // consumer fails and the result is not forwarded.
                    if (newResult.getImageFormat() == ImageFormat.UNKNOWN) {
                        Throwable tr = new IllegalArgumentException("unknown image format");
                        BiliImageLogger.INSTANCE.logWarn("NetworkFetcher", "Unsupported format!", tr);
                        this.getConsumer().onFailure(tr);
                        return; // Don't continue
                    }
                }
            }
            this.getConsumer().onNewResult(newResult, status);
        }
    }

    /**
     *
     *    Network Thread Pool
     */
    private static class DispatcherFactory {
        private static final int cpuCount = Runtime.getRuntime().availableProcessors();

        // 线程数由配置动态控制
        private static final boolean dynamic = (boolean) ConfigManager.ab().get("thread_control", Boolean.TRUE);
        /**
         * With thread_control on, e.g. 8 cores give min(8, 4) = 4 core threads; with it off they
         * give max(8, 4) = 8.
         */
        private static final int threadCount = dynamic ? Math.min(cpuCount, 4) : Math.max(cpuCount, 4);

        private static Dispatcher createDispatcher() {
            // The pool keeps threadCount core threads, grows to twice that only once 108 tasks are
            // already queued, and lets extra threads idle for 30 seconds.
            ExecutorService executorService
                    = new ThreadPoolExecutor(threadCount, threadCount * 2, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(108),
                            new ThreadFactory() {
                                private final AtomicInteger threadNumber = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "ImageLoaderDispatcher #" + threadNumber.getAndIncrement());
                                }
                            }, (runnable, poolExecutor) -> {
                        // 丢弃队首任务以执行新任务，并记录被丢弃的请求
                        if (!poolExecutor.isShutdown()) {
                            // On rejection the oldest queued task is removed and never run, and
                            // the new task is submitted again in its place.
                            Runnable rejectedRunnable = poolExecutor.getQueue().poll();
                            poolExecutor.execute(runnable);
                            // For an OkHttp NamedRunnable, reads its request through reflection so
                            // the dropped URL can be logged; any reflection failure is only
                            // logged.
                            if (rejectedRunnable instanceof NamedRunnable) {
                                Class callCls = rejectedRunnable.getClass();
                                try {
                                    Method method = callCls.getDeclaredMethod("request");
                                    method.setAccessible(true);
                                    Request request = (Request) method.invoke(rejectedRunnable);
                                    String imgUri = request.url().toString();
                                    BiliImageLogger.INSTANCE.logWarn("NetworkFetcher", "rejected request url = " + imgUri, null);
                                } catch (Exception e) {
                                    BiliImageLogger.INSTANCE.logWarn("NetworkFetcher", "rejected request exception", e);
                                }
                            }
                        }
                    });

            Dispatcher dispatcher = new Dispatcher(executorService);
            // OkHttp applies these limits to calls it queues itself; the blocking calls made by
            // the fetch tasks run on pool threads directly.
            dispatcher.setMaxRequests(96);
            dispatcher.setMaxRequestsPerHost(12);
            return dispatcher;
        }
    }

    public static class FetchContext extends FetchState {
        /**
         * elapsedRealtime in milliseconds, set in executeRequest and possibly moved later by the
         * header timestamp.
         */
        long startTime;

        public long totalTime;

        public long contentLength;

        /**
         * HTTP status of the last response, or -100 after an IOException.
         */
        public int statusCode;

        public FetchContext(Consumer<EncodedImage> consumer, ProducerContext ctx) {
            super(consumer, ctx);
        }
    }
}
