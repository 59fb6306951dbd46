/*
 * Archive play-URL response that counts a zero status as success and unwraps the data object from
 * the parsed body.
 */
package com.bilibili.lib.media.resolver.resolve.implment;

import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException;

import org.json.JSONObject;

public class ArchiveResponseData extends ProjectionResponseData {

    /**
     * Unlike ResponseHolder, only a status of exactly 0 passes here, which matches the body code
     * that MossResolverV2 stores as the status.
     */
    @Override
    public boolean isValid() {
        return exception == null && status == 0 && data != null && data.length > 0;
    }

    @Override
    protected JSONObject parseResponseJson(byte[] response) throws Exception {
        JSONObject jsonObject = super.parseResponseJson(response);
        // A missing code reads as 0 and passes. Any other code, e.g. -404, throws
        // InvalidCodeException(-404) before data is read.
        int code = jsonObject.optInt("code", 0);
        if (code != 0) {
            throw new ResolveMediaSourceException.InvalidCodeException(code);
        }
        return jsonObject.getJSONObject("data");
    }
}
