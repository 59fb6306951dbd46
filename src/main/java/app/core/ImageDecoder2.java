/*
 * Splits image decoding into still and animated entry points, each turning an EncodedImage plus
 * decode options and a bitmap config into a CloseableImage.
 */
package app.core;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;

public interface ImageDecoder2 {
    CloseableImage decodeStill(final EncodedImage encodedImage, final ImageDecodeOptions options, final Bitmap.Config config);
    CloseableImage decodeAnimated(final EncodedImage encodedImage, final ImageDecodeOptions options, final Bitmap.Config config);
}
