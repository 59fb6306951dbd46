/*
 * Reads JSON from a streaming JsonReader into org.json or plain collections, keeping every leaf
 * value as a string. readObject recurses for nested objects and hands arrays to readArray, while
 * readStringMap reads one flat object of strings. Each method expects the reader to sit at the
 * start of its structure, and a wrong start token is rethrown as MalformedJsonException.
 */
package com.bilibili.lib.config;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReaderUtils {
    public static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        String errorMessage = null;
        try {
            reader.beginObject();
        } catch (IllegalStateException | IOException e2) {
            throw new MalformedJsonException(e2.getMessage());
        }
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            // A repeated key keeps the first value and skips the later one; the error is raised
            // only after the whole object is consumed, so the reader ends up past endObject.
            if (json.has(nextName)) {
                reader.skipValue();
                errorMessage = "Duplicate field name.";
            } else {
                JsonToken nextToken = reader.peek();
                if (nextToken == JsonToken.BEGIN_ARRAY) {
                    json.put(nextName, new JSONArray(readArray(reader)));
                } else if (nextToken == JsonToken.STRING) {
                    json.put(nextName, reader.nextString());
                } else if (nextToken == JsonToken.BEGIN_OBJECT) {
                    // A JSONException from a nested object is recorded rather than thrown, so this
                    // level keeps reading; when several occur, the last message recorded is the
                    // one thrown.
                    try {
                        json.put(nextName, readObject(reader));
                    } catch (JSONException e) {
                        errorMessage = e.getMessage();
                    }
                } else {
                    // Numbers come back as their text, so 42 is stored as "42"; booleans and nulls
                    // make nextString throw IllegalStateException.
                    json.put(nextName, reader.nextString());
                }
            }
        }
        reader.endObject();
        if (errorMessage == null) {
            return json;
        }
        throw new JSONException(errorMessage);
    }

    public static List<String> readArray(JsonReader reader) throws IOException {
        List<String> array = new ArrayList<>();
        try {
            reader.beginArray();
        } catch (IllegalStateException | IOException e) {
            throw new MalformedJsonException(e.getMessage());
        }
        while (reader.hasNext()) {
            // Elements must be strings or numbers, since each is read with nextString; nested
            // arrays, objects, booleans or nulls make it throw.
            array.add(reader.nextString());
        }
        reader.endArray();
        return array;
    }

    public static Map<String, String> readStringMap(JsonReader reader) throws IOException {
        Map<String, String> map = new HashMap<>();
        try {
            reader.beginObject();
        } catch (IllegalStateException | IOException e) {
            throw new MalformedJsonException(e.getMessage());
        }
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Unlike readObject, a duplicate key fails at once instead of after the object is
            // read.
            if (map.containsKey(name)) {
                throw new MalformedJsonException("Duplicate field name.");
            }
            JsonToken token = reader.peek();
            if (token == JsonToken.STRING) {
                map.put(name, reader.nextString());
            } else if (token == JsonToken.NULL) {
                reader.skipValue();
            } else {
                throw new MalformedJsonException("Unsupported value type " + token.name());
            }
        }
        reader.endObject();
        return map;
    }
}
