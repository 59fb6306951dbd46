/*
 * Live play-URL response whose parsing rejects a non-zero body code, logging the whole body and
 * throwing with its message, and otherwise returns the data object.
 */
package com.bilibili.lib.media.resolver.resolve.implment;

import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException;

import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

public class LiveResponseData extends ProjectionResponseData {

    @Override
    protected JSONObject parseResponseJson(byte[] response) throws Exception {
        JSONObject object = super.parseResponseJson(response);
        // A missing code counts as 0 and a missing message as empty. getJSONObject throws a
        // JSONException when data is absent.
        int code = object.optInt("code", 0);
        String message = object.optString("message");
        if (code != 0) {
            BLog.e("LiveResponseDataV2", "response=" + object.toString());
            throw new ResolveMediaSourceException(message, code);
        }
        return object.getJSONObject("data");
    }
}
