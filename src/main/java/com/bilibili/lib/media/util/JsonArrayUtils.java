/*
 * Converts between lists of JsonSerializable objects and JSONArrays. Each element is created
 * reflectively from a class and then fills itself with fromJsonObject. A null object, list or
 * array on input gives null on output rather than throwing.
 */
package com.bilibili.lib.media.util;

import java.util.ArrayList;
import java.util.List;

import com.bilibili.lib.media.resource.JsonSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayUtils {
    public static JSONObject toJsonObject(JsonSerializable obj) throws JSONException {
        return obj != null ? obj.toJsonObject() : null;
    }

    public static JSONArray toJsonArray(List<? extends JsonSerializable> data) throws JSONException {
        if (data == null) {
            return null;
        }
        JSONArray arr = new JSONArray();
        for (JsonSerializable obj : data) {
            arr.put(toJsonObject(obj));
        }
        return arr;
    }

    public static <T extends JsonSerializable> T parseObject(JSONObject obj, Class<?> clazz) throws JSONException {
        if (obj == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            T res = ((T) clazz.newInstance());
            res.fromJsonObject(obj);
            return res;
        } catch (Exception e) {
            // Any failure, including one thrown inside fromJsonObject, surfaces as a JSONException
            // with a generic message.
            throw new JSONException("instance object error");
        }
    }

    public static <T extends JsonSerializable> ArrayList<T> parseList(JSONArray arr, Class<?> clazz) throws JSONException {
        if (arr == null) {
            return null;
        }
        ArrayList<T> res = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            // getJSONObject throws if an element is not an object, so one bad entry fails the
            // whole list.
            res.add(parseObject(arr.getJSONObject(i), clazz));
        }
        return res;
    }
}
