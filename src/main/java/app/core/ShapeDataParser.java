/*
 * Reads one shape path from JSON. The input holds a closed flag under "c", vertices under "v", and
 * in and out tangents under "i" and "o", and each point list is scaled by the given factor.
 * Tangents are relative to their vertex, so each control point is the vertex plus its tangent. The
 * first vertex is the start point, each later vertex adds one cubic segment, and a closed shape
 * adds one more segment back to the start. The parser keeps no state and is shared through the
 * singleton instance.
 */
package app.core;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser instance = new ShapeDataParser();

    /**
     * The order of these names fixes the switch cases 0 to 3 below.
     */
    private static final JsonReader2.Options NAMES = JsonReader2.Options.of("c", "v", "i", "o");

    private ShapeDataParser() {
    }

    /**
     * Converts the arrays of points and tangents into shape data.
     */
    @Override
    public ShapeData parse(JsonReader2 reader, float scale) throws IOException {
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        // The data may be wrapped in an array.
        if (reader.peek() == JsonReader2.JsonToken2.BEGIN_ARRAY) {
            // An optional array wrapper is opened here and closed after the object only if
            // END_ARRAY comes next.
            reader.beginArray();
        }
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = KeyframeValueParser.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = KeyframeValueParser.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = KeyframeValueParser.parsePoints(reader, scale);
                    break;
                default:
                    // Unknown keys are skipped together with their values.
                    reader.skipName();
                    reader.skipValue();

            }
        }
        reader.endObject();

        if (reader.peek() == JsonReader2.JsonToken2.END_ARRAY) {
            reader.endArray();
        }

        // All three point lists are required; a missing "c" simply leaves the shape open.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        if (pointsArray.isEmpty()) {
            // No vertices gives a start point at the origin, not closed and with no segments, even
            // when "c" was true.
            return new ShapeData(new PointF(), false, Collections.emptyList());
        }

        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CurveSegment> curves = new ArrayList<>(length);
        // The segment from vertex i-1 to vertex i uses the previous vertex's out tangent and the
        // current vertex's in tangent. Example: a previous vertex (0,0) with out tangent (1,0) and
        // a current vertex (10,0) with in tangent (-1,0) give control points (1,0) and (9,0).
        // Three vertices give two segments, and the tangent lists need at least as many entries as
        // there are vertices, or get throws.
        for (int i = 1; i < length; i++) {
            PointF vertexCurrentPoint = pointsArray.get(i);
            PointF vertexPreviousPoint = pointsArray.get(i - 1);
            PointF cp1 = outTangents.get(i - 1);
            PointF cp2 = inTangents.get(i);
            PointF shapeCP1 = MiscUtils.addPoints(vertexPreviousPoint, cp1);
            PointF shapeCP2 = MiscUtils.addPoints(vertexCurrentPoint, cp2);
            curves.add(new CurveSegment(shapeCP1, shapeCP2, vertexCurrentPoint));
        }

        if (closed) {
            // The closing segment runs from the last vertex back to the first, using the last out
            // tangent and the first in tangent.
            PointF vertexCurrentPoint = pointsArray.get(0);
            PointF vertexPreviousPoint = pointsArray.get(length - 1);
            PointF cp1 = outTangents.get(length - 1);
            PointF cp2 = inTangents.get(0);
            PointF shapeCP1 = MiscUtils.addPoints(vertexPreviousPoint, cp1);
            PointF shapeCP2 = MiscUtils.addPoints(vertexCurrentPoint, cp2);
            curves.add(new CurveSegment(shapeCP1, shapeCP2, vertexCurrentPoint));
        }


        return new ShapeData(vertex, closed, curves);
    }
}
