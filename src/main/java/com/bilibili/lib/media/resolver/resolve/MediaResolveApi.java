/*
 * Bridges string-serialized requests to resolver implementations and holds process-wide settings.
 * The public JSON entry points serialize parameter objects and send them through
 * MediaResolveProvider.callResolver. On the provider side, the package-private
 * resolveMediaResource and resolveSegment receive the decoded argument array, rebuild the
 * parameter objects and pick a resolver by source name. initSettings must run before getSettings,
 * and the provider treats a failing getSettings as "not yet initialized".
 */
package com.bilibili.lib.media.resolver.resolve;

import android.content.Context;

import com.bilibili.commons.Validate;
import com.bilibili.lib.media.MediaLog;
import com.bilibili.lib.media.ResolveConfig;
import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.Segment;
import com.bilibili.lib.media.util.CapabilityProbe;
import com.bilibili.lib.media.util.MediaLogger;

import org.json.JSONObject;

public class MediaResolveApi {

  /**
   * Set once by initSettings and shared by the whole process; it stays null until then.
   */
  private static ResolveSettings settings;

  public static class ResolveSettings {

    public final boolean debug;

    public ResolveSettings(boolean debug, String userAgent) {
      this.debug = debug;
    }

  }

  public static ResolveSettings getSettings() {
    Validate.notNull(settings, "Initialize MediaResolveProvider at first!");
    return settings;
  }

  /**
   * The null check sits inside a synchronized method, so only the first config is applied. Later
   * calls change nothing, including the logging, device-info and capability-probe delegates.
   */
  static synchronized void initSettings(ResolveConfig config) {
    if (settings == null) {
      settings = new ResolveSettings(config.debug, config.httpUserAgent);
      MediaLogger.setListener(config.newReportDelegate());
      DeviceInfo.setDelegate(config.newDeviceInfoDelegate());
      CapabilityProbe.setProvider(config.newResolverDelegate());
      if (config.debug) {
        MediaLog.debug("ResolveApi",
            "ensured sConfig-> " + config.toString());
      }
    }
  }

  /**
   * args come in the order the provider builds them: resolve params, device info, token and extra,
   * each a JSON string. The count must equal the registry's expected count, or the call is
   * rejected before any parsing.
   */
  static MediaResource resolveMediaResource(Context context, Object... args) throws ResolveException {
    if (args == null || (args.length != MediaResolverRegistry.getResolveMediaResourceParamCount())) {
      throw new ResolveException("invalid resolve media resource params");
    }
    ResolveMediaResourceParams resolveParams = new ResolveMediaResourceParams();
    try {
      resolveParams.fromJsonObject(new JSONObject(((String) args[0])));
      DeviceInfo deviceInfo = new DeviceInfo();
      deviceInfo.fromJsonObject(new JSONObject(((String) args[1])));
      TokenParam tokenParam = new TokenParam();
      tokenParam.fromJsonObject(new JSONObject(((String) args[2])));
      ResolveResourceExtra extra = new ResolveResourceExtra();
      extra.fromJsonObject(new JSONObject(((String) args[3])));

      // The resolver is chosen by the source stored in the request's own params. This path always
      // passes the video format as unknown.
      IMediaResolver resolver = MediaResolverRegistry.getResolver(resolveParams.getFrom());
      return resolver.resolveMediaResource(context, resolveParams,
          deviceInfo,
          tokenParam, extra, MediaResponseData.VideoFormat.FORMAT_UNKNOWN);
    } catch (ResolveException e) {
      // Rethrown unchanged so a resolver's own error is not wrapped a second time. Anything else,
      // such as malformed JSON or a non-String argument, becomes a ResolveException below.
      throw e;
    } catch (Exception e) {
      throw new ResolveException(e);
    }
  }

  /**
   * Sends three JSON strings, with no device info, because the provider inserts the local device
   * info itself. A null token or extra is sent as "{}". Returns the resource JSON, an empty string
   * when the provider gives no response, or null when serialization fails with a non-resolve
   * exception.
   */
  public static String resolveMediaResourceJson(Context context, ResolveMediaResourceParams resolveParams, TokenParam tokenParam, ResolveResourceExtra extra)
      throws ResolveException {
    if (resolveParams == null) {
      throw new NullPointerException("try resolve media resource, but resolveParams is null");
    }
    try {
      return MediaResolveProvider
              .callResolver(context, "resolveMediaResource", resolveParams.toJsonString(),
              tokenParam == null ? "{}" : tokenParam.toJsonString(), extra == null ? "{}" : extra.toJsonString());
    } catch (ResolveException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the resolved segment's JSON, an empty string if the provider gave no response, or null
   * if serializing segmentParam fails.
   */
  public static String resolveSegmentJson(Context context, SegmentParam segmentParam, String from, boolean local) throws ResolveException {
    if (segmentParam == null) {
      throw new NullPointerException("try resolve segment, but playIndex is null");
    }
    try {
      return MediaResolveProvider
          .callResolver(context, "resolveSegment", segmentParam.toJsonString(), from);
    } catch (ResolveException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Expects the segment JSON and then the source name. Any exception thrown here, from parsing or
   * from the resolver, is wrapped in a new ResolveException.
   */
  static Segment resolveSegment(Context context, Object... args) throws ResolveException {
    if (args == null || (args.length != MediaResolverRegistry.getResolveSegmentParamCount())) {
      throw new ResolveException("invalid resolve segment params");
    }
    try {
      SegmentParam segmentParam = new SegmentParam();
      segmentParam.fromJsonObject(new JSONObject(((String) args[0])));
      String from = ((String) args[1]);
      IMediaResolver resolver = MediaResolverRegistry.getResolver(from);
      return resolver.resolveSegment(context, segmentParam, from);
    } catch (Exception e) {
      throw new ResolveException(e);
    }
  }

}
