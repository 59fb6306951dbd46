package com.bilibili.lib.media.resolver.resolve;

import com.bilibili.lib.media.resolver.resolve.implment.MossResolverV2;
import com.bilibili.lib.media.resolver.resolve.implment.NormalResolver;
import com.bilibili.lib.media.resource.PlayIndex;

/**
 * The resolver for each play source, and the argument counts of the resolver process's calls.
 */
final class MediaResolverRegistry {

    private MediaResolverRegistry() {
    }

    /** Resource params, device info, token, extra. */
    static int getResolveMediaResourceParamCount() {
        return 4;
    }

    /** Segment params, from. */
    static int getResolveSegmentParamCount() {
        return 2;
    }

    /**
     * Projections resolve through the projection play URL; the others through the play URL of
     * their type: 1 UGC, 2 bangumi, 3 PUGV, 4 live.
     */
    static IMediaResolver getResolver(String from) {
        if (PlayIndex.FROM_CLOUD_PROJECTION.equals(from) || PlayIndex.FROM_DLNA_PROJECTION.equals(from)
                || PlayIndex.FROM_MIRROR_PROJECTION.equals(from)) {
            return new MossResolverV2();
        }
        if (PlayIndex.FROM__BANGUMI.equals(from) || PlayIndex.FROM__MOVIE.equals(from)) {
            return new NormalResolver(2);
        }
        if (PlayIndex.FROM__PUGV.equals(from)) {
            return new NormalResolver(3);
        }
        if (PlayIndex.FROM__LIVE.equals(from)) {
            return new NormalResolver(4);
        }
        return new NormalResolver(1);
    }
}
