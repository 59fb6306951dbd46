/*
 * Contract for one step in a segment-resolving chain. A step reads the context and segment
 * parameters, and possibly an existing Segment, from the Chain.
 */
package com.bilibili.lib.media.resolver.interceptor;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resource.Segment;

public interface SegmentInterceptor {

    interface Chain {

        Context getContext();

        SegmentParam getSegmentParams();

        Segment getSegment();
    }

    /**
     * Returns the resolved Segment, or throws ResolveException to stop the chain.
     */
    Segment intercept(Chain chain) throws ResolveException;
}
