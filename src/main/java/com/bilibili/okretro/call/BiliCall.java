package com.bilibili.okretro.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.api.base.ok.BiliCache;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.anno.CacheControl;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.anno.Timeout;
import com.bilibili.okretro.converter.IParser;
import com.bilibili.okretro.converter.ResponseConverterFactory;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;
import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * A Retrofit call run with its own client: the request passes through the method's request
 * interceptor (DefaultRequestInterceptor unless @RequestInterceptor or setRequestAddit names
 * another), @Timeout sets its timeouts, and @CacheControl serves a GET from the cache for that
 * many ms. The body is parsed by the given parser, else by ResponseConverterFactory; a parser's
 * runtime error arrives as BiliApiParseException. enqueue answers on the main thread.
 */
public final class BiliCall<T> implements Call<T> {

    private final Request originalRequest;
    private final Type responseType;
    private final Annotation[] annotations;
    private final OkHttpClient client;
    private final BiliCache cache;

    private IParser<?> parser;
    private IRequestInterceptor requestInterceptor;
    private volatile boolean canceled;
    private boolean executed;
    @Nullable
    private okhttp3.Call rawCall;
    @Nullable
    private Request sentRequest;

    public BiliCall(Request request, Type responseType, Annotation[] annotations, OkHttpClient client, BiliCache cache) {
        this.originalRequest = request;
        this.responseType = responseType;
        this.annotations = annotations == null ? new Annotation[0] : annotations;
        this.client = client;
        this.cache = cache;
        this.requestInterceptor = createInterceptor(find(RequestInterceptor.class));
    }

    private static IRequestInterceptor createInterceptor(@Nullable RequestInterceptor anno) {
        if (anno == null) {
            return new DefaultRequestInterceptor();
        }
        try {
            return anno.value().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + anno.value(), e);
        }
    }

    @Nullable
    private <A extends Annotation> A find(Class<A> type) {
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }

    public BiliCall<T> setParser(IParser<?> parser) {
        this.parser = parser;
        return this;
    }

    public BiliCall<T> setRequestAddit(IRequestInterceptor interceptor) {
        this.requestInterceptor = interceptor;
        return this;
    }

    private long cacheMaxAge() {
        CacheControl control = find(CacheControl.class);
        return control != null && cache != null && "GET".equals(originalRequest.method()) ? control.value() : 0;
    }

    private synchronized okhttp3.Call createRawCall() {
        Request request = requestInterceptor.intercept(originalRequest);
        sentRequest = request;
        OkHttpClient c = client;
        Timeout timeout = find(Timeout.class);
        if (timeout != null) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (timeout.conn() > 0) builder.connectTimeout(timeout.conn(), TimeUnit.MILLISECONDS);
            if (timeout.read() > 0) builder.readTimeout(timeout.read(), TimeUnit.MILLISECONDS);
            if (timeout.write() > 0) builder.writeTimeout(timeout.write(), TimeUnit.MILLISECONDS);
            c = builder.build();
        }
        rawCall = c.newCall(request);
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    @Nullable
    private okhttp3.Response cached() {
        return cacheMaxAge() > 0 ? cache.get(requestInterceptor.intercept(originalRequest)) : null;
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        okhttp3.Response hit = cached();
        if (hit != null) {
            return parseResponse(hit, false);
        }
        return parseResponse(createRawCall().execute(), true);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        markExecuted();
        okhttp3.Response hit = cached();
        if (hit != null) {
            deliver(callback, hit, false);
            return;
        }
        createRawCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response raw) {
                deliver(callback, raw, true);
            }

            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onFailure(BiliCall.this, e));
            }
        });
    }

    /** Sends the call and ignores its answer (reports whose result nobody reads). */
    public void enqueue() {
        enqueueSafe(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * As enqueue, but a call that can't be started (already executed) reaches the callback's
     * onFailure instead of throwing.
     */
    public void enqueueSafe(final Callback<T> callback) {
        try {
            enqueue(callback);
        } catch (Throwable e) {
            callback.onFailure(this, e);
        }
    }

    private void deliver(Callback<T> callback, okhttp3.Response raw, boolean store) {
        final Response<T> response;
        try {
            response = parseResponse(raw, store);
        } catch (Throwable e) {
            HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onFailure(BiliCall.this, e));
            return;
        }
        HandlerThreads.post(HandlerThreads.THREAD_UI, () -> callback.onResponse(BiliCall.this, response));
    }

    @SuppressWarnings("unchecked")
    private Response<T> parseResponse(okhttp3.Response raw, boolean store) throws IOException {
        ResponseBody body = raw.body();
        okhttp3.Response head = raw.newBuilder().body(null).build();
        if (!raw.isSuccessful()) {
            try {
                ResponseBody buffered = ResponseBody.create(body.contentType(), body.bytes());
                return Response.error(buffered, head);
            } finally {
                body.close();
            }
        }
        if (raw.code() == 204 || raw.code() == 205) {
            body.close();
            return Response.success(null, head);
        }
        long maxAge = store ? cacheMaxAge() : 0;
        if (maxAge > 0) {
            byte[] bytes = body.bytes();
            cache.put(head, body.contentType(), bytes, maxAge);
            body = ResponseBody.create(body.contentType(), bytes);
        }
        try {
            Converter<ResponseBody, ?> converter = parser != null ? parser
                    : ResponseConverterFactory.INSTANCE.responseBodyConverter(responseType, annotations, null);
            return Response.success((T) converter.convert(body), head);
        } catch (RuntimeException e) {
            throw new BiliApiParseException(e);
        } finally {
            body.close();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public BiliCall<T> clone() {
        BiliCall<T> copy = new BiliCall<>(originalRequest, responseType, annotations, client, cache);
        copy.parser = parser;
        copy.requestInterceptor = requestInterceptor;
        return copy;
    }

    @Override
    public synchronized Request request() {
        return sentRequest != null ? sentRequest : originalRequest;
    }

    @Override
    public okio.Timeout timeout() {
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        return call != null ? call.timeout() : okio.Timeout.NONE;
    }
}
