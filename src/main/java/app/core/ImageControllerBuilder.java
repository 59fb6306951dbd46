/*
 * Builds Drawee controllers of type StaticBitmapController that load through an ImagePipeline.
 * setUri and setLowAndFullUri turn URIs into ImageRequests carrying the builder's decode options,
 * resize options and postprocessor, so setResizeOptions and setPostprocessor only affect requests
 * built after them. obtainController reuses the old controller when it is a StaticBitmapController
 * and otherwise gets one from the factory. It then initialises the controller with a data source
 * supplier, a cache key and the listeners. The base builder in turn calls getDataSourceForRequest
 * to fetch decoded images.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Set;

public class ImageControllerBuilder extends AbstractDraweeControllerBuilder<ImageControllerBuilder, ImageRequest, CloseableReference<CloseableImage>, ImageInfo> {
    /**
     * Built once in the constructor and attached to every request this builder creates.
     */
    private ImageDecodeOptions decodeOptions;

    private final ImagePipeline imagePipeline;

    private StaticBitmapControllerFactory pipelineFactory;

    private com.facebook.imagepipeline.request.a postprocessor;

    @Nullable
    private ControllerInfoListener<ImageInfoData> controllerListener;

    @Nullable
    private BitmapListener bitmapListener;

    @Nullable
    private ImageOriginCallback imageOriginListener;

    /**
     * Null means no resize; the current value is attached to each request built afterwards by
     * setUri or setLowAndFullUri.
     */
    private com.facebook.imagepipeline.common.d resizeOptions = null;

    public ImageControllerBuilder(Context context, StaticBitmapControllerFactory pipelineFactory, ImagePipeline pipeline, Set<ControllerListener> set) {
        super(context, set, null);
        this.imagePipeline = pipeline;
        this.pipelineFactory = pipelineFactory;
        ImageDecodeOptionsBuilder builder = ImageDecodeOptions.newBuilder();
        builder.s(true);
        this.decodeOptions = builder.build();
    }

    /**
     * Clears both the single request and the first-available list, so switching between setUri and
     * setLowAndFullUri leaves no stale request behind.
     */
    private void resetRequests() {
        setImageRequest(null);
        setFirstAvailableImageRequests(null);
    }

    private CacheKey buildCacheKey() {
        ImageRequest imageRequest = getImageRequest();
        CacheKeyFactory cacheKeyFactory = this.imagePipeline.getCacheKeyFactory();
        // Null when the pipeline has no key factory or no request is set; a request with a
        // postprocessor gets the postprocessed bitmap key, so it is cached apart from the plain
        // image.
        return (cacheKeyFactory == null || imageRequest == null) ? null : imageRequest.getPostprocessor() != null ? cacheKeyFactory.getPostprocessedBitmapCacheKey(imageRequest, getCallerContext()) : cacheKeyFactory.getBitmapCacheKey(imageRequest, getCallerContext());
    }

    @Override
    protected StaticBitmapController obtainController() {
        if (ImageTracer.isTracing()) {
            ImageTracer.beginSection("PipelineDraweeStaticBitmapController#obtainController");
        }
        try {
            DraweeController oldController = getOldController();
            // A fresh id is generated on each call, even when an old controller is reused.
            String generateUniqueControllerId = AbstractDraweeControllerBuilder.generateUniqueControllerId();
            // An existing StaticBitmapController keeps its instance; a controller of any other
            // type is replaced by one from the factory.
            StaticBitmapController controller = oldController instanceof StaticBitmapController ? (StaticBitmapController) oldController : null;
            if (controller == null) {
                controller = this.pipelineFactory.newController();
            }
            controller.initialize(obtainDataSourceSupplier(controller, generateUniqueControllerId), generateUniqueControllerId, buildCacheKey(), getCallerContext(), this.controllerListener, this.bitmapListener, this.imageOriginListener, this);
            return controller;
        } finally {
            if (ImageTracer.isTracing()) {
                ImageTracer.endSection();
            }
        }
    }

    public ImageControllerBuilder setControllerListener(@Nullable ControllerInfoListener<ImageInfoData> controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    @Nullable
    protected ImageRequestListener getRequestListener(DraweeController controller) {
        // Any other controller type gets no request listener, and the fetch runs without one.
        if (controller instanceof PipelineDraweeController) {
            return ((PipelineDraweeController)controller).getRequestListener();
        }
        return null;
    }

    public ImageControllerBuilder setResizeOptions(int width, int height) {
        // A non-positive width or height clears resizing; otherwise a new object is made only when
        // none exists or its two stored values differ, so repeating setResizeOptions(200, 100)
        // keeps the same instance.
        if (width <= 0 || height <= 0) {
            this.resizeOptions = null;
        } else {
            com.facebook.imagepipeline.common.d current = this.resizeOptions;
            if (current == null || current.a != width || current.b != height) {
                this.resizeOptions = new com.facebook.imagepipeline.common.d(width, height);
            }
        }
        return this;
    }

    public void setPostprocessor(com.facebook.imagepipeline.request.a postprocessor) {
        this.postprocessor = postprocessor;
    }

    @Override
    public ImageControllerBuilder setUri(Uri uri) {
        resetRequests();
        // A null Uri leaves the builder with no request at all.
        if (uri == null) {
            return (ImageControllerBuilder) super.setImageRequest(null);
        }
        ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(uri);
        newBuilderWithSource.setImageDecodeOptions(this.decodeOptions);
        newBuilderWithSource.J(this.resizeOptions);
        newBuilderWithSource.F(this.postprocessor);
        return (ImageControllerBuilder) super.setImageRequest(newBuilderWithSource.build());
    }

    @Override
    public ImageControllerBuilder setUri(String uriString) {
        // Null sets no single request; any other string is parsed and handled by setUri(Uri).
        if (uriString == null) {
            return (ImageControllerBuilder) super.setImageRequest(null);
        }
        return setUri(Uri.parse(uriString));
    }

    public ImageControllerBuilder setLowAndFullUri(Uri lowRes, Uri highRes) {
        resetRequests();
        // Both URIs are required; if either is null, no request is set. The low-resolution request
        // may go no further than the disk cache, so it is shown only when already cached, while
        // the full request may fetch from the network. With first-available requests, the first
        // one that can deliver an image is used.
        if (lowRes != null && highRes != null) {
            ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(lowRes);
            newBuilderWithSource.setImageDecodeOptions(this.decodeOptions);
            newBuilderWithSource.J(this.resizeOptions);
            newBuilderWithSource.F(this.postprocessor);
            newBuilderWithSource.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
            ImageRequest lowRequest = newBuilderWithSource.build();
            ImageRequestBuilder newBuilderWithSource2 = ImageRequestBuilder.newBuilderWithSource(highRes);
            newBuilderWithSource2.setImageDecodeOptions(this.decodeOptions);
            newBuilderWithSource2.J(this.resizeOptions);
            newBuilderWithSource2.F(this.postprocessor);
            newBuilderWithSource2.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
            return (ImageControllerBuilder) super.setFirstAvailableImageRequests(new ImageRequest[]{lowRequest, newBuilderWithSource2.build()});
        }
        return (ImageControllerBuilder) super.setImageRequest(null);
    }

    @Override
    protected ImageDataSource<CloseableReference<CloseableImage>> getDataSourceForRequest(DraweeController controller, String controllerId, ImageRequest imageRequest, Object callerContext, AbstractDraweeControllerBuilder.CacheLevel cacheLevel) {
        // The builder's cache level is mapped to the pipeline request level, and the controller's
        // request listener, if any, is passed along.
        return this.imagePipeline.fetchDecodedImage(imageRequest, callerContext, PipelineDraweeControllerBuilder.convertCacheLevelToRequestLevel(cacheLevel), getRequestListener(controller));
    }
}
