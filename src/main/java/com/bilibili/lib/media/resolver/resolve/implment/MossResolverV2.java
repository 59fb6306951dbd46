/*
 * Resolves a projection play URL with one synchronous HTTP request built from the resolve params,
 * device config and token keys, and repeats it once on failure. resolveMediaResource checks the
 * params, starts a PlayUrlTracker and passes a clone of the params to resolveWithRetry. That
 * method builds the query map, sends the request, wraps the JSON in a LiveResponseData or
 * ArchiveResponseData by content type and converts it into a MediaResource. resolveWithRetry reads
 * the tracker that resolveMediaResource sets, so it must be reached through that entry point.
 */
package com.bilibili.lib.media.resolver.resolve.implment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.media.resolver.PlayUrlService;
import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.SegmentParam;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resolver.resolve.IMediaResolver;
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.Segment;
import com.bilibili.lib.media.util.PlayUrlTracker;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.ServiceGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public class MossResolverV2 implements IMediaResolver {

    private static final String TAG = "MossResolverV2";

    /**
     * Replaced on every resolveMediaResource call and used by resolveWithRetry to record that
     * call's response, success or error. It is null before the first call.
     */
    @Nullable
    private PlayUrlTracker playTracker;

    @Override
    public MediaResource resolveMediaResource(Context context,
                                              ResolveMediaResourceParams resolveParams,
                                              DeviceInfo deviceInfo,
                                              TokenParam tokenParam,
                                              ResolveResourceExtra resourceExtra,
                                              MediaResponseData.VideoFormat videoFormat)
            throws ResolveException {
        if (resolveParams == null) {
            throw new ResolveMediaSourceException("invalid resolve params", -1);
        }
        // The tracker is started and marked as requested once per resolve, so the second attempt
        // inside resolveWithRetry adds no further markRequest.
        playTracker = new PlayUrlTracker(deviceInfo.getBuvid(), resolveParams.getFrom(), resolveParams.getCid());
        playTracker.start();
        playTracker.markRequest();
        // Starts with isRetried false, so at most one more attempt can follow, and both attempts
        // use the params object passed here.
        return resolveWithRetry(context, resolveParams.clone(), deviceInfo, tokenParam, resourceExtra, false);
    }

    @NonNull
    private MediaResource resolveWithRetry(Context context,
                                           ResolveMediaResourceParams resolveParams,
                                           DeviceInfo deviceInfo,
                                           TokenParam tokenParam,
                                           ResolveResourceExtra resourceExtra,
                                           boolean isRetried)
            throws ResolveException {
        // Null params fail at once with code -1 and no retry.
        if (resolveParams == null) {
            BLog.i(TAG, "projection start moss params is null");
            throw new ResolveMediaSourceException("params null", -1);
        }

        BLog.ifmt(TAG, "projection start moss getPlayUrl objectId=%d aid=%d cid=%d epid=%d",
                resourceExtra.getObjectId(), resolveParams.getAvid(), resolveParams.getCid(), resolveParams.getEpId());
        // qn is the caller's expected quality unchanged. The same value is later passed as
        // realQuality to createMediaResource.
        int actualQuality = getQuality(resolveParams, deviceInfo);

        JSONObject dataJson = new JSONObject();
        MediaResponseData responseData;
        try {
            // The request's playurl type, object id and cid come from resourceExtra, while the
            // avid, cid and epid in the log line above come from resolveParams.
            int playUrlType = resourceExtra.getPlayurlType();
            long objectId = resourceExtra.getObjectId();
            long cid = resourceExtra.getCid();
            Map<String, Object> params = new HashMap<>();
            params.put("playurl_type", playUrlType);
            params.put("model", BiliConfig.getModel());
            params.put("cpu", BiliConfig.getCpuInfo());
            params.put("mpi_id", BiliConfig.getMpiId());
            params.put("mpi_type", BiliConfig.getMpiType());
            params.put("mpi_model", BiliConfig.getMpiModel());
            params.put("object_id", objectId);
            params.put("cid", cid);
            params.put("qn", actualQuality);
            params.put("fnver", resolveParams.getFnVer());
            params.put("fnval", resolveParams.getFnVal());
            // Flags are sent as 1 or 0: h265 and dolby are always requested as 0, and is_proj,
            // device_type and from_outside always as 1.
            params.put("fourk", (resourceExtra.isSupport4k() ? 1 : 0));
            params.put("is_h265", 0);
            params.put("is_dolby", 0);
            params.put("is_proj", 1);
            params.put("protocol", resourceExtra.getProtocol());
            params.put("device_type", 1);
            params.put("force_host", resourceExtra.getForceHost());
            params.put("from_outside", 1);
            // TextUtils.isEmpty is true for null or empty, so a missing key leaves the parameter
            // out of the request instead of sending an empty value.
            if (!TextUtils.isEmpty(tokenParam.accessKey)) {
                params.put("access_key", tokenParam.accessKey);
            }
            if (!TextUtils.isEmpty(resourceExtra.getOuterAccessKey())) {
                params.put("mobile_access_key", resourceExtra.getOuterAccessKey());
            }
            params.put("mode_switch", BiliConfig.homeModeSwitch.toString());
            String guestAccessKey = BiliConfig.touristAccessKey;
            if (!TextUtils.isEmpty(guestAccessKey)) {
                params.put("guest_access_key", guestAccessKey);
            }

            // live projection content needs extra live parameters
            if (resourceExtra.getProjectionContentType() == 4) {
                Map<String, Object> live_extra = new HashMap<>();
                live_extra.put("need_hdr", 0);
                live_extra.put("ott_build", BiliConfig.getBiliVersionCode());
                params.put("live_extra", live_extra);
            }

            // access keys are kept out of the log
            Map<String, Object> loggedParams = new HashMap<>(params);
            // The copy is a separate map, so removing keys from it leaves the params sent in the
            // request intact.
            loggedParams.remove("access_key");
            loggedParams.remove("mobile_access_key");
            loggedParams.remove("guest_access_key");
            BLog.i(TAG, "request params=" + loggedParams);

            // execute() runs on the calling thread and blocks until a response arrives or an
            // IOException is thrown.
            final Response<String> response = ServiceGenerator.createService(PlayUrlService.class)
                    .getPlayUrl(params)
                    .execute();

            // These throws are caught below, so a non-2xx or empty body is retried once and then
            // thrown with its code.
            if (!response.isSuccessful()) {
                BLog.w("Projection request HttpException", response.toString());
                throw new ResolveMediaSourceException("resolve fake", response.code());
            } else if (response.body() == null) {
                BLog.w("Projection request body is null", response.toString());
                throw new ResolveMediaSourceException("resolve fake", -3);
            } else {
                String responseJson = response.body();
                // A body that is not JSON throws a JSONException here, which the generic Exception
                // catch turns into code -1.
                dataJson = new JSONObject(responseJson);
            }
        } catch (ResolveMediaSourceException e) {
            // Exceptions thrown above keep their HTTP code or -3. The later catches replace the
            // cause with "connect error" and code -1, so the caller never sees the original
            // exception type.
            return retryOrThrow(context, resolveParams, deviceInfo, tokenParam, resourceExtra, isRetried, e);
        } catch (BiliApiParseException e) {
            e.printStackTrace();
            BLog.w("Projection request playurl exception3", e.getMessage(), e);
            return retryOrThrow(context, resolveParams, deviceInfo, tokenParam, resourceExtra, isRetried,
                    new ResolveMediaSourceException("connect error", -1));
        } catch (IOException e) {
            e.printStackTrace();
            BLog.w("Projection request playurl exception4", e.getMessage(), e);
            return retryOrThrow(context, resolveParams, deviceInfo, tokenParam, resourceExtra, isRetried,
                    new ResolveMediaSourceException("connect error", -1));
        } catch (Exception e) {
            e.printStackTrace();
            BLog.w("Projection request playurl exception5", e.getMessage(), e);
            return retryOrThrow(context, resolveParams, deviceInfo, tokenParam, resourceExtra, isRetried,
                    new ResolveMediaSourceException("connect error", -1));
        }

        // Live responses get a fixed status of 200 rather than a body code. For archive content
        // the status is the body's code: {"code":-404} gives status -404, which
        // ArchiveResponseData.isValid rejects.
        if (resourceExtra.getProjectionContentType() == 4) {
            responseData = new LiveResponseData();
            responseData.setStatus(200);
        } else {
            responseData = new ArchiveResponseData();
            // A missing code reads as 0, which ArchiveResponseData treats as valid.
            responseData.setStatus(dataJson.optInt("code"));
        }
        // The whole JSON, not only its data field, is stored as bytes in Android's default UTF-8
        // encoding.
        responseData.setData(dataJson.toString().getBytes());
        // A body without a message falls back to "connect error" for the exception thrown below.
        String message = dataJson.optString("message", "connect error");
        // An invalid first response repeats the whole request. An invalid second one is recorded
        // in the tracker and thrown with its status as the code, e.g. -404 with the body's
        // message.
        if (!responseData.isValid()) {
            BLog.w("Projection request playurl responseData isValid");
            if (isRetried) {
                playTracker.onResponse(responseData.getStatus(), responseData.getData());
                throw new ResolveMediaSourceException(message, responseData.getStatus());
            }
            return resolveWithRetry(context, resolveParams, deviceInfo, tokenParam, resourceExtra, true);
        }
        // On the valid path the response is recorded once, before parsing, and the second attempt
        // records only its own result.
        playTracker.onResponse(responseData.getStatus(), responseData.getData());
        try {
            // Parsing failures are not retried: they are reported to the tracker with the body
            // text and rethrown unchanged.
            MediaResource mediaResource = responseData.createMediaResource(context, resolveParams, actualQuality);
            if (mediaResource != null) {
                playTracker.onSuccess(mediaResource);
                BLog.i(TAG, "get playurl moss " + mediaResource);
                return mediaResource;
            }
            // A null resource is reported with code -3.
            throw new ResolveMediaSourceException("resolve fake", -3);
        } catch (ResolveException e) {
            BLog.w("Projection request playurl ResolveException", e);
            playTracker.onError(e, new String(responseData.getData()));
            throw e;
        }
    }

    /**
     * Decides the outcome of a failed attempt. The first failure repeats the request with
     * isRetried true and returns that result, and a failure on the second attempt throws the given
     * error, so at most two requests are sent. Unlike the invalid-response path, this path does
     * not report to the tracker.
     */
    @NonNull
    private MediaResource retryOrThrow(Context context,
                                       ResolveMediaResourceParams resolveParams,
                                       DeviceInfo deviceInfo,
                                       TokenParam tokenParam,
                                       ResolveResourceExtra resourceExtra,
                                       boolean isRetried,
                                       ResolveMediaSourceException error)
            throws ResolveException {
        if (isRetried) {
            throw error;
        }
        return resolveWithRetry(context, resolveParams, deviceInfo, tokenParam, resourceExtra, true);
    }

    /**
     * Returns the expected quality from the params as it stands.
     */
    private int getQuality(@NonNull ResolveMediaResourceParams resolveMediaResourceParams, DeviceInfo deviceInfo) {
        return resolveMediaResourceParams.getExpectedQuality();
    }

    /**
     * Returns the segment already held in segmentParam, with no request sent.
     */
    @Override
    public Segment resolveSegment(Context context, SegmentParam segmentParam, String from) {
        return segmentParam.getSegment();
    }
}
