package app.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.internal.model.FlushMode;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.danmaku.android.log.BLog;

/**
 * Posts batches of tracking events over HTTP and reports each outcome to a PosterCallback. consume
 * first requires a non-empty buvid, then splits the events into packages with PackageSplitter and
 * sends each package in turn through sendPackage. sendPackage encodes the package and builds a
 * POST carrying the event count and an optional gzip header. It can rewrite the host through the
 * current redirect config, runs the call synchronously and records timing metrics. Encoding and
 * HTTP failures come back as PostResults with negative codes. The hasPosted flag becomes true
 * after the first successful package and is passed to every later splitter.
 */
public class NeuronPoster implements EventConsumer {
    private static final String TAG_POSTER = "neuron.poster";
    /**
     * 60000 ms, i.e. 60 seconds, used for the connect, write and read timeouts.
     */
    private static final int CONNECTION_TIMEOUT = 60000;
    private final OkHttpClient httpClient;
    private final PosterCallback callback;
    private final EventPolicy packageSplitter;
    private boolean hasPosted = false;
    @Nullable
    private RedirectConfig redirectConfig;
    private final boolean debugLogging;

    public NeuronPoster(PosterCallback callback) {
        // Derived from the shared client through newBuilder, so it keeps that client's other
        // settings and overrides only the three timeouts.
        this.httpClient = OkHttpClientWrapper.get().newBuilder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        this.callback = callback;
        this.packageSplitter = new EventPolicy();
        // The debug flag is read once here, and later config changes do not affect logging.
        this.debugLogging = NeuronRuntimeHelper.getInstance().getConfig().debug;
    }

    private PostResult sendPackage(@NonNull EventPackage eventPackage) {
        List<NeuronEvent> events = eventPackage.getEvents();
        int bytes = -1;
        int statusCode = -1;
        byte[] data;
        try {
            data = PackageEncoder.encode(eventPackage);
        } catch (EncodeException e) {
            BLog.e(TAG_POSTER, e.getLocalizedMessage());
            ErrorReporter.getInstance().report(e);
            // An encoding failure returns code -6 without making any request.
            return new PostResult(events, -6);
        }
        bytes = data.length;
        Response response = null;
        PostMetrics.Builder builder = new PostMetrics.Builder(eventPackage.getUrl());
        builder.setSize(bytes);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        Request.Builder requestBuilder = new Request.Builder()
                .url(eventPackage.getUrl())
                .post(body)
                .header("Neuron-Events", String.valueOf(events.size()));
        if (eventPackage.isGzip()) {
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }
        // Runs after the URL is set so that a redirect can replace it.
        applyRedirect(eventPackage.getUrl(), requestBuilder);
        final long httpSendTime = System.currentTimeMillis();
        builder.setStartTime(httpSendTime);
        try {
            response = httpClient.newCall(requestBuilder.build()).execute();
            statusCode = response.code();
            builder.setStatusCode(statusCode);
            // The duration is the gap between OkHttp's request-sent and response-received
            // timestamps, not the time since httpSendTime.
            builder.setDuration(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            BLog.i(TAG_POSTER, "Send package with events="
                    + events.size() + ", bytes=" + bytes + ", statusCode=" + statusCode + ", sn=" + eventPackage.getSn());
        } catch (IOException e) {
            BLog.efmt(TAG_POSTER, "Send package failed with exception %s.", e.toString());
            // The metrics record -1, while the result returned to the caller carries -5 for I/O
            // failures.
            statusCode = -1;
            builder.setStatusCode(statusCode);
            statusCode = -5;
            builder.setException(e);
            builder.setDuration(System.currentTimeMillis() - httpSendTime);
        } catch (Throwable throwable) {
            BLog.efmt(TAG_POSTER, "postByProtocol send package failed with other throwable=%s", throwable.toString());
            // Same pattern: the metrics get -1 and the result gets -4 for any other throwable.
            statusCode = -1;
            builder.setStatusCode(statusCode);
            statusCode = -4;
            builder.setException(throwable);
            builder.setDuration(System.currentTimeMillis() - httpSendTime);
        } finally {
            // response stays null when execute threw, so only a received response is closed.
            if (response != null) {
                response.close();
            }
        }
        // statusCode is the HTTP code on success, or -5/-4 after a failure.
        return new PostResult(events, bytes, statusCode, builder.build());
    }

    private void applyRedirect(@NonNull String url, @NonNull Request.Builder builder) {
        // A redirect is tried only when a config exists and its uuid is set.
        if (redirectConfig != null && redirectConfig.uuid != null) {
            try {
                Uri uri = Uri.parse(url);
                final String authority = uri.getAuthority();
                // A null redirect host leaves the original URL in place.
                String redirectHost = redirectConfig.redirect(authority);
                if (redirectHost == null) {
                    return;
                }

                // Build to new url
                url = uri.buildUpon().authority(redirectHost).scheme("http").build().toString();
                builder.url(url);
                builder.header("Host", authority);
            } catch (Throwable throwable) {
                // On any failure the request goes out with the builder as it stands.
                BLog.efmt(TAG_POSTER, "Try redirect http poster with exception %s.", throwable.toString());
            }
        }
    }

    @Override
    public boolean shouldContinue(int policy, int events) {
        // EventPolicy makes the decision; this method only adds debug logging.
        boolean should = packageSplitter.shouldContinue(policy, events);
        if (debugLogging) {
            BLog.v(TAG_POSTER, "Handle events=" + events + ", policy=" + FlushMode.modeName(policy)
                    + ", should continue=" + should);
        }
        return should;
    }

    @Override
    public void consume(int policy, @NonNull List<NeuronEvent> events) {
        // With a null or empty buvid nothing is sent and every event is reported back with code
        // -2.
        if (TextUtils.isEmpty(NeuronRuntimeHelper.getInstance().getBuvid())) {
            BLog.w(TAG_POSTER, "consume return with buvid invalid");
            callback.onResult(new PostResult(events, -2));
            return;
        }
        // A new splitter is built on every call and seeded with whether any package has succeeded
        // so far.
        PackageSplitter splitter = new PackageSplitter(hasPosted);
        List<EventPackage> packages = splitter.split(policy, events);
        if (debugLogging) {
            BLog.v(TAG_POSTER, "Handle events=" + events.size() + ", policy=" + FlushMode.modeName(policy)
                    + ", split to packages=" + packages.size());
        }

        if (packages.isEmpty()) {
            BLog.e(TAG_POSTER, "consume empty packages");
            // Events that produce no packages are reported back as a whole with code -3.
            callback.onResult(new PostResult(events, -3));
            return;
        }

        // Packages are sent one after another on the calling thread, and the callback fires once
        // per package. A failed package does not stop the later ones.
        for (EventPackage eventPackage : packages) {
            PostResult postResult = sendPackage(eventPackage);
            callback.onResult(postResult);
            // hasPosted only ever moves from false to true.
            if (!hasPosted && postResult.isSuccess()) {
                hasPosted = true;
            }
        }
    }

    @Override
    public void setRedirectConfig(@NonNull RedirectConfig config) {
        this.redirectConfig = config;
    }
}
