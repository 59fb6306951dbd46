package app.core;

import java.io.IOException;

interface ValueParser<V> {
    /**
     * Parses one V at the reader's current position, given a scale factor.
     */
    V parse(JsonReader2 reader, float scale) throws IOException;
}
