/*
 * Reads one JSON object into a ShapeLayer, taking a character, two numbers, two strings and a
 * nested list of shapes. Unknown keys are skipped, so any field absent from the input keeps its
 * default.
 */
package app.core;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeLayerParser {
    /**
     * selectName returns the index into these keys: 0 is ch, 1 size, 2 w, 3 style, 4 fFamily and 5
     * data.
     */
    private static final JsonReader2.Options layerKeys = JsonReader2.Options.of("ch", "size", "w", "style", "fFamily", "data");
    private static final JsonReader2.Options shapesKey = JsonReader2.Options.of("shapes");

    ShapeLayerParser() {
    }

    static ShapeLayer parseLayer(JsonReader2 reader, LottieComposition composition) throws IOException {
        // Defaults for absent keys are char 0, 0.0 for both numbers, null strings and an empty
        // shape list.
        char ch = 0;
        List<LayerModel> shapes = new ArrayList<>();
        double size = 0.0d;
        double width = 0.0d;
        String style = null;
        String fFamily = null;
        reader.beginObject();
        while (reader.hasNext()) {
            int i = reader.selectName(layerKeys);
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    // An unmatched name must be skipped together with its value,
                                    // so the reader is positioned on the next key.
                                    reader.skipName();
                                    reader.skipValue();
                                } else {
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        // Inside data, only the shapes array is read. Each element
                                        // is parsed by ShapeParser and cast to LayerModel, and any
                                        // other key is skipped.
                                        if (reader.selectName(shapesKey) != 0) {
                                            reader.skipName();
                                            reader.skipValue();
                                        } else {
                                            reader.beginArray();
                                            while (reader.hasNext()) {
                                                shapes.add((LayerModel) ShapeParser.parse(reader, composition));
                                            }
                                            reader.endArray();
                                        }
                                    }
                                    reader.endObject();
                                }
                            } else {
                                fFamily = reader.nextString();
                            }
                        } else {
                            style = reader.nextString();
                        }
                    } else {
                        width = reader.nextDouble();
                    }
                } else {
                    size = reader.nextDouble();
                }
            } else {
                // Only the first character of the string is kept, so "ab" yields 'a'; an empty
                // string throws.
                ch = reader.nextString().charAt(0);
            }
        }
        reader.endObject();
        return new ShapeLayer(shapes, ch, size, width, style, fFamily);
    }
}
