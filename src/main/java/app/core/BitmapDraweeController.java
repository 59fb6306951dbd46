/*
 * Shows an animated result as one still frame within the Fresco pipeline controller.
 * createDrawable wraps the animated image's preview bitmap in a static-bitmap image and keeps that
 * wrapper in imageReference; the drawable is built from the wrapper. The wrapper is closed when
 * the drawable is released, or when the controller is finalized if it is still held. Non-animated
 * images pass through to the base class unchanged. initializeWithPerformance runs the base
 * initialize and then attaches performance monitoring.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Suppliers;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImagePerfDataListener;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BitmapDraweeController extends PipelineDraweeController {
    /**
     * Set only by createDrawable, and only for animated images. releaseDrawable and finalize close
     * it and then null it, so it is never closed twice.
     */
    private CloseableReference<CloseableImage> imageReference;

    public BitmapDraweeController(Resources resources, DeferredReleaser deferredReleaser, DrawableFactory drawableFactory, Executor uiThreadExecutor, MemoryCache<CacheKey, CloseableImage> memoryCache, @Nullable ImmutableList<DrawableFactory> drawableFactories) {
        super(resources, deferredReleaser, drawableFactory, uiThreadExecutor, memoryCache, drawableFactories);
    }

    /**
     * Last-resort release for a controller collected while it still holds the wrapper. The field
     * is closed and nulled before the superclass finalizer runs.
     */
    protected void finalize() throws Throwable {
        if(this.imageReference != null) {
            CloseableReference.closeSafely(this.imageReference);
            this.imageReference = null;
        }

        super.finalize();
    }

    /**
     * The superclass releases the drawable first, and then the wrapper that backed it is closed.
     * Nulling the field stops a later finalize from closing it again.
     */
    protected void releaseDrawable(Drawable drawable) {
        super.releaseDrawable(drawable);
        if(this.imageReference != null) {
            CloseableReference.closeSafely(this.imageReference);
            this.imageReference = null;
        }

    }

    /**
     * The base initialize must run before performance monitoring is attached; perf data is logged
     * synchronously.
     */
    public void initializeWithPerformance(BooleanSwitcher<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier, String id, CacheKey cacheKey, Object callerContext, @Nullable ImmutableList<DrawableFactory> drawableFactories, @Nullable ImageOriginListener controllerListener, @Nullable ImagePerfDataListener performanceListener, AbstractDraweeControllerBuilder builder) {
        super.initialize(dataSourceSupplier, id, cacheKey, callerContext, drawableFactories, controllerListener);
        super.initializePerformanceMonitoring(performanceListener, builder, Suppliers.BOOLEAN_FALSE);
    }

    /**
     * For an animated image, a new CloseableStaticBitmap is built from the bitmap reference taken
     * from it. That wrapper, not the incoming reference, backs the drawable.
     */
    protected Drawable createDrawable(CloseableReference<CloseableImage> reference) {
        CloseableImage image = reference.get();
        if(image instanceof CloseableAnimatedImage) {
            // The reference returned here is closed in the finally block, whether or not building
            // the wrapper throws, so this method does not keep it.
            CloseableReference<Bitmap> bitmapReference = ((CloseableAnimatedImage)image).getImageResult().getPreviewBitmap();

            try {
                // FULL_QUALITY and a rotation angle of 0 mark the frame as a complete, unrotated
                // image.
                this.imageReference = CloseableReference.of(new CloseableStaticBitmap(bitmapReference, ImmutableQualityInfo.FULL_QUALITY, 0));
            } finally {
                if(bitmapReference != null) {
                    bitmapReference.close();
                }

            }

            // The drawable is built from the wrapper held in imageReference, which stays open
            // until releaseDrawable closes it. The incoming reference is left as the caller passed
            // it.
            return super.createDrawable(this.imageReference);
        } else {
            // Static images go straight to the base implementation, and imageReference is left
            // untouched.
            return super.createDrawable(reference);
        }
    }
}
