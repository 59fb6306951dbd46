/*
 * Contract for objects that fill their fields from a JSONObject and build an equivalent JSONObject
 * back from them.
 */
package com.bilibili.lib.media.resource;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    void fromJsonObject(JSONObject jsonObject) throws JSONException;
    JSONObject toJsonObject() throws JSONException;
}
