package app.core;

import java.io.IOException;
import java.util.List;

/**
 * Reads keyframe lists from a JsonReader2 for one composition and wraps them in typed keyframe
 * containers. Every method goes through KeyframeReader.parse and differs only in the value parser,
 * the scale factor (1f or HashUtils.dpScale()) and the trailing boolean, which only the gradient
 * path sets to true. Integer, scalar, color, text-style and point values are read unscaled. Shape
 * data always uses dpScale, and float values use it only when isDp is set.
 */
public class KeyframeParsers {
    /**
     * The scale factor goes to KeyframeReader, which passes it to the value parser, e.g.
     * ShapeDataParser multiplies its point lists by it.
     */
    private static <T> List<Keyframe<T>> parseScaled(JsonReader2 reader, float scale, com.airbnb.lottie.LottieComposition composition, ValueParser<T> valueParser) throws IOException {
        return KeyframeReader.parse(reader, composition, scale, valueParser, false);
    }
    private static <T> List<Keyframe<T>> parseUnscaled(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition, ValueParser<T> valueParser) throws IOException {
        // A scale of 1f keeps values exactly as they appear in the JSON.
        return KeyframeReader.parse(reader, composition, 1f, valueParser, false);
    }
    static IntKeyframe parseIntKeyframes(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition, int flag) throws IOException {
        // The flag is handed to the IntParser constructor and takes no other part in parsing.
        return new IntKeyframe(parseUnscaled(reader, composition, new IntParser(flag)));
    }
    static ScalarKeyframe parseScalar(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        return new ScalarKeyframe(parseUnscaled(reader, composition, ScalarParser.instance));
    }
    static ColorKeyframe parseColor(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        return new ColorKeyframe(parseUnscaled(reader, composition, ColorParser.instance));
    }
    static TextStyleKeyframe parseTextStyle(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        return new TextStyleKeyframe(parseUnscaled(reader, composition, TextStyleParser.instance));
    }
    static GradientKeyframe parseGradient(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        // This is the only caller that passes true as the final argument, so it calls
        // KeyframeReader directly instead of parseScaled.
        return new GradientKeyframe(KeyframeReader.parse(reader, composition, HashUtils.dpScale(), GradientParser.instance, true));
    }
    static ShapeKeyframe parseTransform(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        // Shape vertices and tangents are multiplied by the display density here.
        return new ShapeKeyframe(parseScaled(reader, HashUtils.dpScale(), composition, ShapeDataParser.instance));
    }
    static PointKeyframe parsePolygon(JsonReader2 reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        return new PointKeyframe(parseUnscaled(reader, composition, PointParser.instance));
    }
    public static FloatKeyframe parseDefaultAnimatable(JsonReader2 reader, com.airbnb.lottie.LottieComposition c) throws IOException {
        // The default treats the values as density-dependent and scales them.
        return parseAnimatable(reader, c, true);
    }

    /**
     * Parses float keyframes, scaled by the display density when {@code isDp} is set.
     */
    public static FloatKeyframe parseAnimatable(JsonReader2 reader, com.airbnb.lottie.LottieComposition c, boolean isDp) throws IOException {
        return new FloatKeyframe(parseScaled(reader, isDp ? HashUtils.dpScale() : 1f, c, FloatParser.instance));
    }

}
