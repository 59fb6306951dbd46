/*
 * Thin Gson helpers; each call builds a new default Gson instance.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    public static <T> T fromJson2(String str, Class<T> cls) {
        // Casting through the wrapped class lets primitive targets work; for example, int.class
        // yields an Integer.
        return com.google.gson.internal.Primitives.wrap(cls).cast(newGson().fromJson(str, cls));
    }

    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
