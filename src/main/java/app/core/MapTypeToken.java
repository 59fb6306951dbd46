package app.core;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The JSON object type of a stats event's parameters.
 */
final class MapTypeToken extends TypeToken<Map<String, Object>> {
    Type type() {
        return getType();
    }
}
