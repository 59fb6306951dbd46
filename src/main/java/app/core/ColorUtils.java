/*
 * Blends ARGB colors by decoding each RGB channel from sRGB gamma encoding to linear light,
 * interpolating there and encoding the result back. Alpha is interpolated directly, without any
 * curve.
 */
package app.core;

public class ColorUtils {

    /**
     * sRGB decode: inputs at or below 0.04045 use the straight segment, and larger ones use the
     * 2.4 power curve.
     */
    private static float gammaToLinear(float x) {
        return x <= 0.04045f ? x / 12.92f : (float) Math.pow((x + 0.055f) / 1.055f, 2.4f);
    }

    private static float linearToGamma(float x) {
        return x <= 0.0031308f ? x * 12.92f : (float) (1.055f * Math.pow(x, 1.0f / 2.4f) - 0.055f);
    }


    /**
     * Blends two ARGB colors, interpolating the color channels in linear space.
     */
    public static int blendColors(final float fraction, final int c1, final int c2) {
        // Equal colors return at once, which skips six pow calls.
        if (c1 == c2)
            return c1;

        final float a1 = ((c1 >> 24) & 0xff) / 255f;
        final float r1 = gammaToLinear(((c1 >> 16) & 0xff) / 255f);
        final float g1 = gammaToLinear(((c1 >> 8) & 0xff) / 255f);
        final float b1 = gammaToLinear((c1 & 0xff) / 255f);
        final float a2 = ((c2 >> 24) & 0xff) / 255f;
        final float r2 = gammaToLinear(((c2 >> 16) & 0xff) / 255f);
        final float g2 = gammaToLinear(((c2 >> 8) & 0xff) / 255f);
        final float b2 = gammaToLinear((c2 & 0xff) / 255f);

        // Fraction 0 gives c1's channel and 1 gives c2's; black to white at 0.5 is linear 0.5,
        // encoded to about 0.7354, times 255 is 187.5, which rounds to 188.
        float r = linearToGamma(r1 + (r2 - r1) * fraction) * 255f;
        float g = linearToGamma(g1 + (g2 - g1) * fraction) * 255f;
        float b = linearToGamma(b1 + (b2 - b1) * fraction) * 255f;
        float a = (a1 + (a2 - a1) * fraction) * 255f;
        // With alpha of 128 or more the shift sets the sign bit, so opaque colors come out as
        // negative ints, as ARGB ints normally do.
        int ret = Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
        return ret;
    }
}
