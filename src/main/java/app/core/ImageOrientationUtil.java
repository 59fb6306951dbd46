/*
 * Computes rotation angles, flip transforms and decode sample sizes for an encoded image from its
 * EXIF orientation and the caller's rotation and resize options. computeSampleSize uses
 * getRotationAngle and getInvertedExifRotation to decide whether width and height swap. It then
 * turns the getResizeScale result into an eighths-based size through toSampleSize, clamped to
 * 1..8. getTransformMatrix builds a flip matrix for mirrored orientations and a plain rotation for
 * all others.
 */
package app.core;

import android.graphics.Matrix;

import androidx.annotation.VisibleForTesting;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;

import javax.annotation.Nullable;

public class ImageOrientationUtil {

    // EXIF orientations that include a mirror flip
    public static final com.facebook.common.internal.ImmutableList<Integer> INVERTED_ORIENTATIONS = com.facebook.common.internal.ImmutableList.of(new Integer[]{2, 7, 4, 5});

    @VisibleForTesting
    public static int getSampleSize(int scale) {
        // Integer division with a floor of 1: scale 3 gives 2, and scale 9 gives 0, raised to 1. A
        // scale of 0 throws ArithmeticException.
        return Math.max(1, 8 / scale);
    }

    @VisibleForTesting
    public static float getResizeScale(ResizeOptions resizeOptions, int bitmapWidth,
                                       int bitmapHeight) {
        // Without resize options the bitmap keeps its size.
        if (resizeOptions == null) {
            return 1.0f;
        }
        float widthScale = resizeOptions.width / (float) bitmapWidth;
        float heightScale = resizeOptions.height / (float) bitmapHeight;
        // The larger ratio makes both target sides fit. The checks below then cap either scaled
        // side at maxBitmapSize. Example: a 1000x500 bitmap with width=height=500 gives 1.0, and maxBitmapSize=800
        // lowers it to 0.8.
        float maxScale = Math.max(widthScale, heightScale);
        float scale = resizeOptions.maxBitmapSize;
        if (bitmapWidth * maxScale > scale) {
            maxScale = scale / bitmapWidth;
        }
        // This check uses the possibly lowered scale from the width check, so both scaled sides
        // end at or below maxBitmapSize.
        if (bitmapHeight * maxScale > scale) {
            maxScale = scale / bitmapHeight;
        }
        return maxScale;
    }

    private static int getValidRotationAngle(EncodedImage encodedImage) {
        int exifOrientationAngle = encodedImage.getRotationAngle();
        // Any angle other than a right-angle multiple is treated as no rotation.
        if (exifOrientationAngle != 0
                && exifOrientationAngle != 90
                && exifOrientationAngle != 180
                && exifOrientationAngle != 270) {
            return 0;
        } else {
            return encodedImage.getRotationAngle();
        }
    }

    public static int getInvertedExifRotation(RotationOptions rotationOptions,
                                              EncodedImage encodedImage) {
        int exifOrientation = encodedImage.getExifOrientation();
        // Example: orientation 2 with a forced angle of 90 moves index 0 to 1, giving 7. Orientation 5 with
        // a forced angle of 270 gives (3+3)%4, which is index 2, giving 4.
        int index = INVERTED_ORIENTATIONS.indexOf(exifOrientation);
        // Callers in this class check INVERTED_ORIENTATIONS.contains first, so they never reach
        // this throw.
        if (index < 0) {
            throw new IllegalArgumentException("Only accepts inverted exif orientations");
        }
        // When useImageMetadata() is set, the requested rotation is ignored and the orientation is returned
        // unchanged.
        int numRotations = rotationOptions.useImageMetadata() ? 0
                : rotationOptions.getForcedAngle() / 90;
        // The modulo wraps past the last entry: orientation 4 (index 2) with a forced angle of 180
        // gives (2+2)%4 = 0, which is orientation 2.
        index = (index + numRotations) % INVERTED_ORIENTATIONS.size();
        return INVERTED_ORIENTATIONS.get(index);
    }

    public static int getRotationAngle(RotationOptions rotationOptions,
                                       EncodedImage encodedImage) {
        // When rotationEnabled() is false, no rotation applies, whatever the image says.
        if (!rotationOptions.rotationEnabled()) {
            return 0;
        }
        int rotationAngle = getValidRotationAngle(encodedImage);
        if (rotationOptions.useImageMetadata()) {
            return rotationAngle;
        } else {
            // The sum is reduced to one turn: EXIF 270 plus a forced 180 gives 450, returned as
            // 90.
            rotationAngle += rotationOptions.getForcedAngle();
            return rotationAngle % 360;
        }
    }

    public static int computeSampleSize(
            RotationOptions rotationOptions,
            @Nullable ResizeOptions resizeOptions,
            EncodedImage encodedImage,
            boolean downsampleEnabled) {
        // 8 equals what toSampleSize yields for scale 1.0 with no round-up fraction, so the image
        // keeps its full size.
        if (!downsampleEnabled || resizeOptions == null) {
            return 8;
        }
        int rotation = getRotationAngle(rotationOptions, encodedImage);
        int invertedOrientation = INVERTED_ORIENTATIONS.contains(encodedImage.getExifOrientation())
                ? getInvertedExifRotation(rotationOptions, encodedImage) : 0;
        // Orientations 5 and 7 transpose the image, so they swap the axes just as a 90 or 270
        // rotation does.
        boolean invertDimensions = rotation == 90 || rotation == 270
                || invertedOrientation == 5 || invertedOrientation == 7;
        int imageWidth = invertDimensions ? encodedImage.getHeight() : encodedImage.getWidth();
        int imageHeight = invertDimensions ? encodedImage.getWidth() : encodedImage.getHeight();

        float scale =
                ImageOrientationUtil.getResizeScale(resizeOptions, imageWidth, imageHeight);

        // Example: scale 0.5 with roundUpFraction 0.67 gives (int)(0.67 + 4.0) = 4.
        int sampleSize = toSampleSize(scale, resizeOptions.roundUpFraction);

        // The clamp keeps the result in 1..8, so an upscale never raises it past 8, and a tiny
        // scale never drops it below 1.
        if (sampleSize > 8) {
            return 8;
        }
        return sampleSize < 1 ? 1 : sampleSize;
    }

    // Maps the scale onto eighths, shifted by the round-up fraction
    @VisibleForTesting
    public static int toSampleSize(float scale, float roundUpFraction) {
        // Truncation follows the added fraction: scale 0.45 gives 3.6, which becomes 4 with a
        // fraction of 0.5 and 3 with a fraction of 0.
        return (int) (roundUpFraction + scale * 8.0f);
    }

    @Nullable
    public static Matrix getTransformMatrix(EncodedImage encodedImage,
                                            RotationOptions rotationOptions) {
        // For mirrored orientations, the forced rotation is folded into a new orientation, and
        // that orientation picks the flip matrix.
        if (INVERTED_ORIENTATIONS.contains(encodedImage.getExifOrientation())) {
            int rotationAngle = getInvertedExifRotation(rotationOptions, encodedImage);
            Matrix matrix = getFlipMatrix(rotationAngle);
            return matrix;
        } else {
            int rotationAngle = getRotationAngle(rotationOptions, encodedImage);
            // A zero angle returns null instead of an identity matrix, so callers can skip the
            // transform.
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAngle);
                return matrix;
            }
            return null;
        }
    }

    // 2: flip horizontal, 7: transverse, 4: flip vertical, 5: transpose
    @Nullable
    private static Matrix getFlipMatrix(int invertedExifOrientation) {
        Matrix matrix = new Matrix();
        switch (invertedExifOrientation) {
            case 2:
                matrix.setScale(-1, 1);
                return matrix;
            case 7:
                matrix.setRotate(-90);
                // postScale applies the mirror after the rotation, and that order sets which
                // diagonal the image is flipped across.
                matrix.postScale(-1, 1);
                return matrix;
            case 4:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                return matrix;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                return matrix;
            default:
                return null;
        }
    }

    public static boolean isValidRotationAngle(int angle) {
        // Accepts only 0, 90, 180 and 270.
        return angle >= 0 && angle <= 270 && angle % 90 == 0;
    }

    public static boolean isValidExifOrientation(int orientation) {
        // EXIF defines orientations 1 through 8; any other value is rejected.
        switch (orientation) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }
}
