/*
 * Holds an animated image source together with an optional preview bitmap, per-frame bitmaps and
 * extra info, each bitmap held as a CloseableReference. The bitmap getters hand out clones, so
 * callers own and must close what they receive. releaseAll closes the held references and drops
 * them. Those methods are synchronized on the instance so a read cannot interleave with a release.
 */
package app.core;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

import java.util.List;

import javax.annotation.Nullable;

public class CloseableFrameImage {

    private final AnimatedImage2 source;
    private final int frameCount;
    @Nullable
    private CloseableReference<Bitmap> previewImage;
    @Nullable
    private List<CloseableReference<Bitmap>> frames;
    @Nullable
    private ImageInfo extras;

    /**
     * Package-private and fed by ImageBuilder, copying its fields; a null source is rejected.
     */
    CloseableFrameImage(ImageBuilder builder) {
        AnimatedImage2 builderSource = builder.getSource();
        com.facebook.common.internal.Preconditions.checkNotNull(builderSource);
        this.source = builderSource;
        frameCount = builder.getFrameCount();
        previewImage = builder.getPreviewImage();
        this.frames = builder.getFrames();
        extras = builder.getExtras();
    }

    /**
     * The image made by create has no frames, no preview and a frame count of 0.
     */
    private CloseableFrameImage(AnimatedImage2 source) {
        com.facebook.common.internal.Preconditions.checkNotNull(source);
        this.source = source;
        frameCount = 0;
    }

    public static CloseableFrameImage create (AnimatedImage2 source) {
        return new CloseableFrameImage(source);
    }

    public static ImageBuilder builder(AnimatedImage2 source) {
        return new ImageBuilder(source);
    }

    public synchronized void releaseAll() {
        CloseableReference.closeSafely(previewImage);
        previewImage = null;
        CloseableReference.closeSafely(frames);
        frames = null;
    }

    @Nullable
    public ImageInfo getExtras () {
        return extras;
    }


    @Nullable
    public synchronized CloseableReference<Bitmap> getFrame(int index) {
        // Returns null after releaseAll; an index outside the list makes get throw, and so does
        // the same index in hasFrame.
        return frames == null ? null : CloseableReference.cloneOrNull(frames.get(index));
    }

    public int getFrameCount() {
        return frameCount;
    }

    public AnimatedImage2 getSource() {
        return source;
    }

    @Nullable
    public synchronized CloseableReference<Bitmap> getPreviewImage () {
        return CloseableReference.cloneOrNull(previewImage);
    }

    public synchronized boolean hasFrame(int index) {
        return frames != null && frames.get(index) != null;
    }
}
