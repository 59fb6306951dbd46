package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BitmapDraweeController extends PipelineDraweeController {
    /**
     * Owned by this controller. It is set in createDrawable and closed in releaseDrawable or,
     * failing that, in finalize.
     */
    private CloseableReference<CloseableImage> imageReference;

    public BitmapDraweeController(Resources resources, DeferredReleaser deferredReleaser, DrawableFactory drawableFactory, Executor uiThreadExecutor, MemoryCache<CacheKey, CloseableImage> memoryCache, @Nullable DrawableFactorySupplier<DrawableFactory> drawableFactories) {
        super(resources, deferredReleaser, drawableFactory, uiThreadExecutor, memoryCache, drawableFactories);
    }

    /**
     * Fallback close for when releaseDrawable never ran. Nulling the field keeps the reference
     * from being closed twice.
     */
    protected void finalize() throws Throwable {
        if(this.imageReference != null) {
            CloseableReference.closeSafely(this.imageReference);
            this.imageReference = null;
        }

        super.finalize();
    }

    /**
     * The base release runs first, then this controller's own reference is closed.
     */
    protected void releaseDrawable(Drawable drawable) {
        super.releaseDrawable(drawable);
        if(this.imageReference != null) {
            CloseableReference.closeSafely(this.imageReference);
            this.imageReference = null;
        }

    }

    /**
     * The base initialize must run before performance monitoring is attached; the origin is always
     * ImageOrigins.DEFAULT.
     */
    public void initializeWithPerformance(BooleanSwitcher<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier, String id, CacheKey cacheKey, Object callerContext, @Nullable DrawableFactorySupplier<DrawableFactory> drawableFactories, @Nullable ControllerListener controllerListener, @Nullable PerformanceListener performanceListener, AbstractDraweeControllerBuilder builder) {
        super.initialize(dataSourceSupplier, id, cacheKey, callerContext, drawableFactories, controllerListener);
        super.initializePerformanceMonitoring(performanceListener, builder, ImageOrigins.DEFAULT);
    }

    /**
     * For an image of type a, a new CloseableStaticBitmap is built from the bitmap reference taken
     * from it. That wrapper, not the incoming reference, backs the drawable.
     */
    protected Drawable createDrawable(CloseableReference<CloseableImage> reference) {
        CloseableImage image = reference.get();
        if(image instanceof com.facebook.imagepipeline.image.a) {
            CloseableReference<Bitmap> bitmapReference = ((com.facebook.imagepipeline.image.a)image).e().g();

            try {
                this.imageReference = CloseableReference.of(new CloseableStaticBitmap(bitmapReference, com.facebook.imagepipeline.image.d.d, 0));
            } finally {
                // The local reference is closed whether or not the wrapper was built.
                if(bitmapReference != null) {
                    bitmapReference.close();
                }

            }

            return super.createDrawable(this.imageReference);
        } else {
            return super.createDrawable(reference);
        }
    }
}
