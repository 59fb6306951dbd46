package app.core;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.SegmentInterceptor;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resource.Segment;

import java.util.List;

/**
 * One segment request at one step of the segment interceptor chain.
 */
public class SegmentResolveTask implements SegmentInterceptor.Chain {

    private final int index;
    private final List<SegmentInterceptor> interceptors;
    private final Context context;
    private final SegmentParam params;

    public SegmentResolveTask(int index, List<SegmentInterceptor> interceptors, Context context, SegmentParam params) {
        this.index = index;
        this.interceptors = interceptors;
        this.context = context;
        this.params = params;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SegmentParam getSegmentParams() {
        return params;
    }

    /** The segment the params already hold. */
    @Override
    public Segment getSegment() {
        return params.getSegment();
    }

    public Segment proceed() throws ResolveException {
        if (index >= interceptors.size()) {
            throw new ResolveException("no interceptor resolved the segment");
        }
        return interceptors.get(index).intercept(new SegmentResolveTask(index + 1, interceptors, context, params));
    }
}
