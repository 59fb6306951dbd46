/*
 * Singleton ValueParser that reads a PointF by delegating to KeyframeValueParser.parsePoint with
 * the given scale.
 */
package app.core;

import android.graphics.PointF;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    private PointFParser() {
    }

    public PointF parse(JsonReader2 reader, float scale) throws IOException {
        return KeyframeValueParser.parsePoint(reader, scale);
    }
}
