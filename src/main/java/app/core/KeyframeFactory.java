/*
 * parseKeyframe picks one of three parsers: a static value, an animated object with a single
 * easing curve, or an animated object whose easing may be split into separate X and Y curves. The
 * animated parsers match keys by their index in KEY_NAMES. They turn the "o" and "i" control
 * points into interpolators through createInterpolator, which clamps the points, hashes them and
 * looks them up in a static weak-reference cache before building a PathInterpolatorCompat.
 */
package app.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Parses keyframe JSON objects into Keyframe values and builds their easing interpolators.
 * Interpolators are shared through a cache keyed by the hash of their control points.
 */
class KeyframeFactory {
  /**
   * Shared by hold keyframes and by keyframes that lack a full pair of control points.
   */
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  /**
   * Weak references let interpolators that no keyframe still uses be collected. Keys are
   * control-point hashes, and the map is created lazily by getInterpolatorCache.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;
  /**
   * Gives null when no entry exists for the hash; the entry's referent can also already be
   * cleared.
   */
  @Nullable private static WeakReference<Interpolator> getCachedInterpolator(int hashCode) {
    synchronized (KeyframeFactory.class) {
      return getInterpolatorCache().get(hashCode);
    }
  }

  /**
   * Changes the caller's points in place, clamping x to [-1, 1] and y to [-100, 100]; for example,
   * (1.5, 0.2) becomes (1, 0.2). The hash is taken after clamping, so inputs that clamp to the
   * same values share one cached interpolator.
   */
  private static Interpolator createInterpolator(PointF cp1, PointF cp2) {
    cp1.x = MathUtils.clamp(cp1.x, -1f, 1f);
    cp1.y = MathUtils.clamp(cp1.y, -100f, 100f);
    cp2.x = MathUtils.clamp(cp2.x, -1f, 1f);
    cp2.y = MathUtils.clamp(cp2.y, -100f, 100f);
    final int hashCode = HashUtils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
    Interpolator interpolator;
    WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hashCode);
    if (interpolatorRef != null) {
      interpolator = interpolatorRef.get();
    } else {
      interpolator = null;
    }
    // A missing entry and an entry whose interpolator was collected are both treated as a miss.
    if (interpolatorRef == null || interpolator == null) {
      try {
        interpolator = androidx.core.view.animation.PathInterpolatorCompat.create(cp1.x, cp1.y,
            cp2.x, cp2.y);
      } catch (IllegalArgumentException e) {
        // For a looping path the call is retried with cp2.x raised to at least 0; cp1.x is already
        // at most 1 after the clamp.
        if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
          interpolator =
              androidx.core.view.animation.PathInterpolatorCompat.create(Math.min(cp1.x, 1f),
                  cp1.y, Math.max(cp2.x, 0f), cp2.y);
        } else {
          // Unknown error
          interpolator =  new LinearInterpolator();
        }
      }

      try {
        // putCachedInterpolator writes to interpolatorCache without creating it, so it depends on
        // the getCachedInterpolator call above having created the map.
        putCachedInterpolator(hashCode, new WeakReference<>(interpolator));
      } catch (ArrayIndexOutOfBoundsException e){
        // Caching is optional; a failed insert is ignored.
      }

    }
    return interpolator;
  }



  /**
   * Not locked itself; its one caller in this class calls it while holding the class lock.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache= new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  private static void putCachedInterpolator(int hashCode,
      WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeFactory.class) {
      interpolatorCache.put(hashCode, interpolator);
    }
  }

  /**
   * The index into this list is the switch case below: t=0 start frame, s=1 start value, e=2 end
   * value, o=3 and i=4 easing control points, h=5 hold flag, to=6 and ti=7 path tangents.
   */
  static JsonReader2.Options KEY_NAMES = JsonReader2.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
  /**
   * Matches the x and y keys inside a split control-point object.
   */
  static JsonReader2.Options XY_NAMES = JsonReader2.Options.of("x", "y");

  /**
   * Animated with tangents goes to the split parser, animated alone goes to the single-curve
   * parser, and anything else is read as one static value.
   */
  static <T> Keyframe<T> parseKeyframe(JsonReader2 reader,
                                              LottieComposition composition, float scale, ValueParser<T> valueParser,
                                              boolean animated, boolean hasTangents) throws IOException {
    if (animated && hasTangents) {
      return parseKeyframeSplitTangents(composition, reader, scale, valueParser);
    } else if (animated) {
      return parseKeyframeWithTangents(composition, reader, scale, valueParser);
    } else {
      return parseStaticKeyframe(reader, scale, valueParser);
    }
  }

  private static <T> Keyframe<T> parseKeyframeWithTangents(LottieComposition composition,
                                                            JsonReader2 reader, float scale,
                                                            ValueParser<T> valueParser) throws IOException {
    // Without a "t" key the keyframe starts at frame 0, and a missing "s" or "e" leaves that value
    // null.
    float startFrame = 0f;
    T startValue = null;
    T endValue = null;
    Interpolator interpolator = null;
    boolean hold = false;

    PointF pathCp1 = null;
    PointF pathCp2 = null;

    PointF cp1 = null;
    PointF cp2 = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEY_NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Easing points are read with scale 1, while the path tangents in cases 6 and 7 get the
          // caller's scale.
          cp1 = KeyframeValueParser.jsonToPoint(reader, 1);
          break;
        case 4:
          cp2 = KeyframeValueParser.jsonToPoint(reader, 1);
          break;
        case 5:
          // Only an exact 1 marks a hold; 0 or any other number does not.
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = KeyframeValueParser.jsonToPoint(reader, scale);
          break;
        case 7:
          pathCp2 = KeyframeValueParser.jsonToPoint(reader, scale);
          break;
        // Unknown keys are skipped so the reader stays lined up with the next key.
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // A hold keeps the value constant by copying the start value into the end value.
    if (hold) {
      interpolator = LINEAR_INTERPOLATOR;
      endValue = startValue;
    } else {
      // Both control points are needed; if only one is given, the keyframe falls back to linear.
      if (cp1 != null && cp2 != null) {
        interpolator = createInterpolator(cp1, cp2);
      } else {
        interpolator = LINEAR_INTERPOLATOR;
      }
    }

    Keyframe<T> keyframe =
        new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    // Path tangents are set after construction and stay null when "to" or "ti" is absent.
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * Here "o" and "i" can each be a plain point or an object whose x and y are a number or an array
   * of one or two numbers. The object form gives separate easing curves for the X and Y
   * components.
   */
  private static <T> Keyframe<T> parseKeyframeSplitTangents(LottieComposition composition,
                                                             JsonReader2 reader, float scale,
                                                             ValueParser<T> valueParser) throws IOException {

    T startValue = null;
    T endValue = null;
    boolean hold = false;
    float startFrame = 0f;


    Interpolator interpolator = null;
    Interpolator interpolatorX = null;
    Interpolator interpolatorY = null;

    PointF pathCp1 = null;
    PointF pathCp2 = null;

    PointF cp1 = null;
    PointF cp2 = null;

    PointF cp1X = null;
    PointF cp1Y = null;
    PointF cp2X = null;
    PointF cp2Y = null;


    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEY_NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          if (reader.peek() == JsonReader2.JsonToken2.BEGIN_OBJECT) {
            // Both parts stay 0 when the object lacks an x or a y key.
            float cp1XPart1 = 0, cp1XPart2 = 0, cp1YPart1 = 0, cp1YPart2 = 0;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                    // A single number serves as both parts.
                    cp1XPart2 = cp1XPart1 = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    // The first array element is part 1; a second element becomes part 2,
                    // otherwise part 1 is copied. For example, [0.3, 0.6] gives 0.3 and 0.6, and
                    // [0.3] gives 0.3 twice.
                    cp1XPart1 = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                      cp1XPart2 = (float) reader.nextDouble();
                    } else {
                      cp1XPart2 = cp1XPart1;
                    }
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                    cp1YPart2 = cp1YPart1 = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp1YPart1 = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                      cp1YPart2 = (float) reader.nextDouble();
                    } else {
                      cp1YPart2 = cp1YPart1;
                    }
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            // cp1X takes the first parts and cp1Y the second: x:[0.2,0.4], y:[0.1,0.9] give
            // cp1X=(0.2,0.1) and cp1Y=(0.4,0.9).
            cp1X = new PointF(cp1XPart1, cp1YPart1);
            cp1Y = new PointF(cp1XPart2, cp1YPart2);
            reader.endObject();
          } else {
            cp1 = KeyframeValueParser.jsonToPoint(reader, 1);
          }
          break;
        case 4:
          // Same parsing for "i", producing cp2X and cp2Y.
          if (reader.peek() == JsonReader2.JsonToken2.BEGIN_OBJECT) {
            float cp2XPart1 = 0, cp2XPart2 = 0, cp2YPart1 = 0, cp2YPart2 = 0;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                    cp2XPart2 = cp2XPart1 = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp2XPart1 = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                      cp2XPart2 = (float) reader.nextDouble();
                    } else {
                      cp2XPart2 = cp2XPart1;
                    }
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                    cp2YPart2 = cp2YPart1 = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp2YPart1 = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
                      cp2YPart2 = (float) reader.nextDouble();
                    } else {
                      cp2YPart2 = cp2YPart1;
                    }
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            // cp2X pairs with cp1X for the X curve, and cp2Y pairs with cp1Y for the Y curve.
            cp2X = new PointF(cp2XPart1, cp2YPart1);
            cp2Y = new PointF(cp2XPart2, cp2YPart2);
            reader.endObject();
          } else {
            cp2 = KeyframeValueParser.jsonToPoint(reader, 1);
          }
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = KeyframeValueParser.jsonToPoint(reader, scale);
          break;
        case 7:
          pathCp2 = KeyframeValueParser.jsonToPoint(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // Order of checks: hold, then a plain point pair, then all four split points. A mix of a plain
    // point and a split object matches neither and becomes linear.
    if (hold) {
      interpolator = LINEAR_INTERPOLATOR;
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else if (cp1X != null && cp1Y != null && cp2X != null && cp2Y != null) {
      interpolatorX = createInterpolator(cp1X, cp2X);
      interpolatorY = createInterpolator(cp1Y, cp2Y);
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }

    Keyframe<T> keyframe;
    // The two-interpolator constructor is used only when the split curves were built; every other
    // case uses the single interpolator.
    if (interpolatorX != null && interpolatorY != null) {
      keyframe = new Keyframe<>(composition, startValue, endValue, interpolatorX, interpolatorY, startFrame, null);
    } else {
      keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * The reader is at the value itself rather than a keyframe object, so the whole value is parsed
   * and wrapped with the single-value constructor.
   */
  private static <T> Keyframe<T> parseStaticKeyframe(JsonReader2 reader, float scale,
                                                      ValueParser<T> valueParser) throws IOException {
    T value = valueParser.parse(reader, scale);
    return new Keyframe<>(value);
  }
}
