/*
 * Builds a StrokeData from the fields of one stroke object read by a JsonReader2. parse walks the
 * object's keys, matches them against nameKeys by index and hands animated values to
 * KeyframeParsers. The "d" array is read as a list of named entries, which become the dash offset
 * or the dash pattern. Fields that are absent stay null, zero or false, except opacity, which gets
 * a default.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StrokeParser {
    /**
     * The order of these names fixes the case numbers in parse, so adding or moving a key means
     * renumbering the switch.
     */
    private static JsonReader2.Options nameKeys =
            JsonReader2.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

    StrokeParser() {
    }

    /**
     * The reader must already be inside the stroke object; parse reads until no names remain and
     * leaves closing the object to the caller.
     */
    static StrokeData parse(
            JsonReader2 reader, com.airbnb.lottie.LottieComposition composition)
            throws IOException {
        String name = null;
        PointKeyframe color = null;
        FloatKeyframe width = null;
        AnimatableIntegerValue opacity = null;
        StrokeData.LineCap capType = null;
        StrokeData.LineJoin joinType = null;
        float miterLimit = 0f;
        boolean hidden = false;
        FloatKeyframe offset = null;

        List<FloatKeyframe> lineDashPattern = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.selectName(nameKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = KeyframeParsers.parsePolygon(reader, composition);
                    break;
                case 2:
                    width = KeyframeParsers.parseDefaultAnimatable(reader, composition);
                    break;
                case 3:
                    opacity = KeyframeParsers.parseColor(reader, composition);
                    break;
                case 4:
                    // Cap and join are 1-based in the data: "lc": 2 selects LineCap.values()[1],
                    // and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
                    capType = StrokeData.LineCap.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    joinType = StrokeData.LineJoin.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                // Each entry is an object whose "n" names its role and whose "v" holds the value.
                // "o" sets the offset, "d" and "g" are appended to the pattern in array order and
                // mark the composition as dashed, and other names are ignored.
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        String n = null;
                        FloatKeyframe val = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(valueKeys)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = KeyframeParsers.parseDefaultAnimatable(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts dashes and gaps.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                // Keys not in nameKeys have their value skipped.
                default:
                    reader.skipValue();
            }
        }


        // Opacity defaults to 100 when it is absent.
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(
                    Collections.singletonList(new Keyframe<>(100)));
        }

        return new StrokeData(
                name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
    }

    /**
     * As a static field, this is set during class initialization, so declaring it below parse does
     * not matter.
     */
    private static final JsonReader2.Options valueKeys = JsonReader2.Options.of("n", "v");
}
