/*
 * Carries an access key, mid and expiry, and converts them to and from JSON under the keys
 * access_key, mid and expires, so the token can travel as a string between resolver calls.
 */
package com.bilibili.lib.media.resolver.params;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenParam {
  public String accessKey;
  public long mid;
  public long expires;

  private TokenParam(String accessKey, long mid, long expires) {
    this.expires = expires;
    this.mid = mid;
    this.accessKey = accessKey;
  }

  public TokenParam() {
  }

  public static TokenParam valueOf(String accessKey, long mid, long expires) {
    return new TokenParam(accessKey, mid, expires);
  }

  /**
   * Missing keys do not throw: the org.json opt accessors give 0 for the two longs and an empty
   * string for access_key.
   */
  public void fromJsonObject(JSONObject jsonObject) throws JSONException {
    expires = jsonObject.optLong("expires");
    mid = jsonObject.optLong("mid");
    accessKey = jsonObject.optString("access_key");
  }

  public String toJsonString() throws Exception {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("expires", expires);
    jsonObject.put("mid", mid);
    jsonObject.put("access_key", accessKey);
    return jsonObject.toString();
  }
}
