/*
 * Delegates play-URL resolution to PlayUrlResolver.resolvePlayUrl with a playurl type chosen per
 * call, and returns segments as they are supplied. The type given to the constructor is a
 * fallback, used only when resourceExtra carries no positive type.
 */
package com.bilibili.lib.media.resolver.resolve.implment;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resolver.resolve.IMediaResolver;
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.Segment;

public class NormalResolver implements IMediaResolver {
    /**
     * Fallback type, set once at construction and used when the request's own type is zero or
     * negative.
     */
    private int playurlType;

    public NormalResolver(int playurlType) {
        this.playurlType = playurlType;
    }

    @Override
    public MediaResource resolveMediaResource(Context context,
                                              ResolveMediaResourceParams resolveParams,
                                              DeviceInfo deviceInfo,
                                              TokenParam tokenParam,
                                              ResolveResourceExtra resourceExtra,
                                              MediaResponseData.VideoFormat videoFormat)
            throws ResolveException {
        // A positive type from resourceExtra takes priority: with 3 in the extra and 1 in the
        // constructor, 3 is sent, and with 0 or -1 in the extra, 1 is sent. Boolean.FALSE and
        // videoFormat are passed through unchanged.
        return PlayUrlResolver.resolvePlayUrl(context, resolveParams, deviceInfo, tokenParam, resourceExtra,
                (resourceExtra.getPlayurlType() > 0 ? resourceExtra.getPlayurlType() : playurlType), Boolean.FALSE, videoFormat);
    }
    /**
     * Returns the segment held in segmentParam without resolving it again; context and from are
     * not used.
     */
    @Override
    public Segment resolveSegment(Context context, SegmentParam segmentParam, String from) {
        return segmentParam.getSegment();
    }

}
