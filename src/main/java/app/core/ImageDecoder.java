/*
 * Declares decoding of an image either from a ByteBuffer or from a native memory address and
 * length, each with decode options.
 */
package app.core;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.nio.ByteBuffer;

public interface ImageDecoder {
    DecodedImage decodeFromByteBuffer(ByteBuffer byteBuffer, ImageDecodeOptions options);

    DecodedImage decodeFromNativeMemory(long nativePtr, int length, ImageDecodeOptions options);
}
