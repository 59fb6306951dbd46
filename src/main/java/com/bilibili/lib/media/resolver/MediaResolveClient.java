/*
 * Runs media and segment resolution through interceptor chains. The caller registers interceptors
 * on a Builder. For each request the client copies that list, appends a default interceptor at the
 * end and starts a task at index 0, so user interceptors run first and the default handles
 * whatever reaches the end. resolve and resolvePlayIndex build the same media chain but set the 4K
 * flag differently. resolvePlayIndex then keeps only the PlayIndex. A token resolver, if set, is
 * queried once per media request.
 */
package com.bilibili.lib.media.resolver;

import android.content.Context;

import app.core.DelegatingMediaInterceptor;
import app.core.DefaultMediaResourceInterceptor;
import app.core.DefaultSegmentInterceptor;
import app.core.ResolveTask;
import app.core.SegmentResolveTask;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resolver.interceptor.SegmentInterceptor;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resource.ITokenParamsResolver;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.PlayIndex;
import com.bilibili.lib.media.resource.Segment;
import com.bilibili.lib.media.util.ResolveUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaResolveClient {

    private final List<SegmentInterceptor> segmentInterceptors;
    private final List<MediaResourceInterceptor> mediaSourceInterceptors;
    private final ITokenParamsResolver tokenParamsResolver;

    /**
     * A new list is built for every call, so appending the default interceptor never changes the
     * client's own list. The default always ends up last, after every registered interceptor.
     */
    private List<MediaResourceInterceptor> buildMediaSourceInterceptors() {
        List<MediaResourceInterceptor> result = new ArrayList<>(this.mediaSourceInterceptors);
        result.add(new DelegatingMediaInterceptor(new DefaultMediaResourceInterceptor()));
        return result;
    }

    /**
     * Same as the media list: the client's interceptors come first, then a
     * DefaultSegmentInterceptor at the end.
     */
    private List<SegmentInterceptor> buildSegmentInterceptors() {
        List<SegmentInterceptor> result = new ArrayList<>(this.segmentInterceptors);
        result.add(new DefaultSegmentInterceptor());
        return result;
    }

    /**
     * With no token resolver configured, the task receives a null TokenParam.
     */
    private TokenParam resolveTokenParams() {
        ITokenParamsResolver resolver = tokenParamsResolver;
        return resolver != null ? resolver.resolve() : null;
    }

    /**
     * Returns a Builder that starts with copies of this client's interceptors and token resolver,
     * so a derived client can be changed without touching this one.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * 解析视频链接
     */
    public MediaResource resolve(Context context, ResolveMediaResourceParams params, ResolveResourceExtra extra)
            throws ResolveException, InterruptedException {
        // The 4K flag here comes from ResolveUtil.isSupport4K(). resolvePlayIndex uses the
        // context-based isIPCSupport4K instead. A null extra skips this step.
        if (extra != null) {
            extra.setSupport4k(ResolveUtil.isSupport4K());
        }
        // Index 0 starts the chain at the first interceptor. The application context is passed so
        // the task never holds an Activity.
        return new ResolveTask(0,
                buildMediaSourceInterceptors(),
                context.getApplicationContext(),
                params,
                resolveTokenParams(),
                extra).proceed();
    }

    /**
     * 拉取播放索引
     */
    public PlayIndex resolvePlayIndex(Context context, ResolveMediaResourceParams params, ResolveResourceExtra extra)
            throws ResolveException, InterruptedException {
        if (extra != null) {
            extra.setSupport4k(ResolveUtil.isIPCSupport4K(context));
        }
        ResolveTask task = new ResolveTask(0,
                buildMediaSourceInterceptors(),
                context.getApplicationContext(),
                params,
                resolveTokenParams(),
                extra);
        MediaResource resource = task.proceed();
        // A null resource from the chain gives a null PlayIndex instead of an exception.
        return resource == null ? null : resource.getPlayIndex();
    }

    /**
     * 解析视频分段链接
     */
    public Segment resolveSegment(Context context, SegmentParam params) throws ResolveException {
        SegmentResolveTask task = new SegmentResolveTask(0,
                buildSegmentInterceptors(),
                context.getApplicationContext(), params);
        return task.proceed();
    }

    /**
     * The client keeps the builder's own lists, not copies. Interceptors added to the same Builder
     * after build() therefore also show up in this client.
     */
    private MediaResolveClient(Builder builder) {
        this.segmentInterceptors = builder.segmentInterceptors;
        this.mediaSourceInterceptors = builder.mediaSourceInterceptors;
        this.tokenParamsResolver = builder.tokenParamsResolver;
    }

    public static final class Builder {

        private List<MediaResourceInterceptor> mediaSourceInterceptors = new ArrayList<>();
        private List<SegmentInterceptor> segmentInterceptors = new ArrayList<>();
        private ITokenParamsResolver tokenParamsResolver = null;

        public Builder() {
        }

        /**
         * Null interceptors are ignored. Order of addition is the order they run in.
         */
        public Builder addMediaSourceInterceptor(MediaResourceInterceptor interceptor) {
            if (interceptor != null)
                this.mediaSourceInterceptors.add(interceptor);
            return this;
        }

        public Builder addSegmentInterceptor(SegmentInterceptor interceptor) {
            if (interceptor != null)
                this.segmentInterceptors.add(interceptor);
            return this;
        }

        /**
         * Replaces any earlier resolver. Only one is kept.
         */
        public Builder addTokenParamsResolver(ITokenParamsResolver resolver) {
            tokenParamsResolver = resolver;
            return this;
        }

        public MediaResolveClient build() {
            return new MediaResolveClient(this);
        }

        public Builder(ITokenParamsResolver tokenParamsResolver) {
            this.tokenParamsResolver = tokenParamsResolver;
        }

        /**
         * The interceptor lists are copied into the new builder's lists. The token resolver is
         * shared.
         */
        public Builder(MediaResolveClient client) {
            this.mediaSourceInterceptors.addAll(client.mediaSourceInterceptors);
            this.segmentInterceptors.addAll(client.segmentInterceptors);
            this.tokenParamsResolver = client.tokenParamsResolver;
        }
    }
}
