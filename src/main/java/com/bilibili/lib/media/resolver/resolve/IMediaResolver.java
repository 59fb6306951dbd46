/*
 * Declares the contract for resolver implementations, which turn parsed request parameters into a
 * MediaResource or a single Segment. It also carries shared integer type codes and a user-agent
 * string. MediaResolveApi rebuilds the parameter objects from JSON strings, looks up an
 * implementation by source name and then calls one of these two methods.
 */
package com.bilibili.lib.media.resolver.resolve;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.Segment;

/**
 * Implementations are chosen through MediaResolverRegistry.getResolver by source name.
 * resolveSegment declares no checked exception, so its failures reach MediaResolveApi as runtime
 * exceptions, which are wrapped in ResolveException there.
 */
public interface IMediaResolver {
  // types
  int TYPE_UGC = 1;
  int TYPE_PGC = 2;
  int TYPE_CLASS = 3;
  int TYPE_LIVE = 4;
  int TYPE_HIGHLIGHT = 5;

  // user agent
  String USER_AGENT = "Bilibili Freedoooooom/MarkII";

  /**
   * Resolves the media resource described by the given parameters.
   */
  MediaResource resolveMediaResource(Context context, ResolveMediaResourceParams resolveParams, DeviceInfo deviceInfo, TokenParam tokenParam, ResolveResourceExtra extra, MediaResponseData.VideoFormat videoFormat) throws ResolveException;

  /**
   * Resolves a single segment.
   */
  Segment resolveSegment(Context context, SegmentParam segmentParam, String sourceFrom);
}
