package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Part of the servers' stand-in: fills the app's own protobuf-lite messages from the JSON of the
 * data files by field name (seg_index or segIndex calls setSegIndex, an array calls addX per
 * entry, an object of a map field calls putX), and reads a request's fields by name through its
 * getters.
 */
final class ProtoJson {

    private ProtoJson() {
    }

    static Object build(Class<?> type, Object json) throws ReflectiveOperationException {
        Object builder = type.getMethod("newBuilder").invoke(null);
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                Object v = e.getValue();
                if (v == null) continue;
                String name = camel(e.getKey());
                if (v instanceof JSONArray) {
                    for (Object o : (JSONArray) v) call(builder, "add" + name, o);
                } else if (v instanceof JSONObject && !hasSetter(builder, "set" + name)) {
                    for (Map.Entry<String, Object> m : ((JSONObject) v).entrySet()) put(builder, "put" + name, m.getKey(), m.getValue());
                } else {
                    call(builder, "set" + name, v);
                }
            }
        }
        return builder.getClass().getMethod("build").invoke(builder);
    }

    /** A request field as text ("a.b" goes into a nested message), or null when it has none. */
    static String field(Object message, String dotted) {
        Object cur = message;
        try {
            for (String part : dotted.split("\\.")) {
                if (cur == null) return null;
                // A packed body (Any) is read as the app's message that its type_url names (a tunnel frame's RoomReq).
                if (cur instanceof Any && !part.equals("type_url") && !part.equals("value")) cur = unpack((Any) cur);
                cur = cur.getClass().getMethod("get" + camel(part)).invoke(cur);
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return cur == null ? null : String.valueOf(cur);
    }

    private static Object unpack(Any any) throws ReflectiveOperationException {
        String url = any.getTypeUrl();
        Class<?> type = Class.forName("com.fenrafen." + url.substring(url.lastIndexOf('/') + 1));
        return type.getMethod("parseFrom", ByteString.class).invoke(null, any.getValue());
    }

    private static boolean hasSetter(Object builder, String name) {
        for (Method m : builder.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) return true;
        }
        return false;
    }

    private static void call(Object builder, String name, Object value) throws ReflectiveOperationException {
        for (Method m : builder.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != 1) continue;
            Class<?> p = m.getParameterTypes()[0];
            if (p.getName().endsWith("$Builder") || (Iterable.class.isAssignableFrom(p) && p != ByteString.class)) continue;
            m.invoke(builder, convert(value, p));
            return;
        }
        throw new NoSuchMethodException(builder.getClass().getName() + "." + name);
    }

    private static void put(Object builder, String name, String key, Object value) throws ReflectiveOperationException {
        for (Method m : builder.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != 2) continue;
            Class<?>[] p = m.getParameterTypes();
            m.invoke(builder, convert(key, p[0]), convert(value, p[1]));
            return;
        }
        throw new NoSuchMethodException(builder.getClass().getName() + "." + name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Class<?> p) throws ReflectiveOperationException {
        String s = String.valueOf(v);
        if (p == int.class || p == Integer.class) return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(s);
        if (p == long.class || p == Long.class) return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(s);
        if (p == float.class || p == Float.class) return Float.parseFloat(s);
        if (p == double.class || p == Double.class) return Double.parseDouble(s);
        if (p == boolean.class || p == Boolean.class) return Boolean.parseBoolean(s);
        if (p == String.class) return s;
        if (p == ByteString.class && v instanceof JSONObject) {
            // A packed message (an Any's value): {"@class": "its.Class", ...its fields}.
            JSONObject fields = new JSONObject(true);
            fields.putAll((JSONObject) v);
            Class<?> type = Class.forName((String) fields.remove("@class"));
            return type.getMethod("toByteString").invoke(build(type, fields));
        }
        if (p == ByteString.class) return ByteString.copyFromUtf8(s);
        if (p.isEnum()) {
            return v instanceof Number ? p.getMethod("forNumber", int.class).invoke(null, ((Number) v).intValue())
                    : Enum.valueOf((Class<Enum>) p, s);
        }
        return build(p, v);
    }

    static String camel(String key) {
        StringBuilder out = new StringBuilder();
        boolean up = true;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }
}
