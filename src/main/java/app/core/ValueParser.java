/*
 * Parses one value from a JSON reader, given a scale factor.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
