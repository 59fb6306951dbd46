package app.core;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resource.MediaResource;

import java.util.List;

/**
 * One resolve request at one step of the interceptor chain: {@link #proceed()} runs the step at
 * index with the chain that continues after it.
 */
public class ResolveTask implements MediaResourceInterceptor.MediaResourceChain {

    private final int index;
    private final List<MediaResourceInterceptor> interceptors;
    private final Context context;
    private final ResolveMediaResourceParams params;
    private final TokenParam tokenParam;
    private final ResolveResourceExtra extra;

    public ResolveTask(int index, List<MediaResourceInterceptor> interceptors, Context context,
                       ResolveMediaResourceParams params, TokenParam tokenParam, ResolveResourceExtra extra) {
        this.index = index;
        this.interceptors = interceptors;
        this.context = context;
        this.params = params;
        this.tokenParam = tokenParam;
        this.extra = extra;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ResolveMediaResourceParams getParams() {
        return params;
    }

    @Override
    public TokenParam getTokenParam() {
        return tokenParam;
    }

    @Override
    public ResolveResourceExtra getResourceExtra() {
        return extra;
    }

    @Override
    public MediaResource proceed() throws ResolveException, InterruptedException {
        if (index >= interceptors.size()) {
            throw new ResolveException("no interceptor resolved " + params);
        }
        return interceptors.get(index).intercept(
                new ResolveTask(index + 1, interceptors, context, params, tokenParam, extra));
    }
}
