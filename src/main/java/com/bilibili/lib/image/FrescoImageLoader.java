/*
 * Implements the ImageLoader contract on top of the Fresco pipeline. Each displayImage variant
 * turns a string, file or resource id into a Uri, with null for empty input. It then passes that
 * Uri either to a StaticImageView's own setImageURI overloads or to a newly built Fresco
 * controller that reuses the view's old one. The listener paths adapt Fresco callbacks to
 * ImageLoadingListener, through ViewImageListener bound to a view or through a data-source
 * subscriber for a bare download. Static helpers render a downscaled preview bitmap from an
 * animated image and turn decoded results into drawables, while the cache, pause and shutdown
 * calls forward to the global Fresco pipeline, which no init variant here sets up.
 */
package com.bilibili.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import app.core.BooleanSwitcher;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.BaseDataSubscriber;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.image.drawee.StaticImageView;
import com.galrator.tv.yst.widget.ScalableImageView;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.lang.ref.WeakReference;

public class FrescoImageLoader extends ImageLoader {
    /**
     * Only written by setConfig and read by getConfig; nothing in this class passes it to Fresco,
     * so setting it does not change the running pipeline.
     */
    @Nullable
    private ImagePipelineConfig pipelineConfig;

    /**
     * Delegates with a default ImageConfig; because the three-argument init is empty, this variant
     * ends up doing nothing.
     */
    @Override
    public void init(Context context) {
        init(context, new ImageConfig.Builder().build());
    }

    /**
     * Wraps the switcher in an ImageConfig and delegates, so it has no effect either.
     */
    @Override
    public void init(Context context, BooleanSwitcher<Boolean> enabled) {
        ImageConfig.Builder builder = new ImageConfig.Builder();
        builder.setEnabled(enabled);
        init(context, builder.build());
    }

    @Override
    public void init(Context context, @NonNull ImageConfig config) {
        //nothing to do;
    }

    /**
     * A null or empty uri clears the view by setting a null Uri; otherwise the parsed Uri goes
     * through the drawee view's own setImageURI.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView) {
        // Non-drawee views throw IllegalAccessError, which is an Error rather than an Exception,
        // so catch (Exception) blocks around this call will not stop it.
        if (!(imageView instanceof GenericDraweeView)) {
            //imageView 需要是 GenericDraweeView
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageURI(null);
        } else {
            imageView.setImageURI(Uri.parse(uri));
        }
    }

    /**
     * Only a StaticImageView can carry the postprocessor, via its four-argument setImageURI; other
     * drawee views load the Uri without it.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, Postprocessor callerContext) {
        if (!(imageView instanceof GenericDraweeView)) {
            //imageView 需要是 GenericDraweeView
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }
        Uri parsedUri;
        if (TextUtils.isEmpty(uri)) {
            parsedUri = null;
        } else {
            parsedUri = Uri.parse(uri);
        }
        if (imageView instanceof StaticImageView) {
            ((StaticImageView) imageView).setImageURI(parsedUri, null, null, callerContext);
        } else {
            imageView.setImageURI(parsedUri);
        }
    }

    /**
     * DecodeOptions fields are reused as drawee settings: the width value is a placeholder
     * resource id, the sample size a placeholder drawable resource, enabled turns off fading, the
     * height is a failure image resource, and progressive means auto-play animations.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, DecodeOptions decodeOptions) {
        if (!(imageView instanceof GenericDraweeView)) {
            //imageView 需要是 GenericDraweeView
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }

        GenericDraweeView frescoImageView = (GenericDraweeView) imageView;
        GenericDraweeHierarchy hierarchy = frescoImageView.getHierarchy();

        //使用本地的默认图片的，修改占位图
        if (decodeOptions != null && hierarchy != null) {
            if (decodeOptions.getWidth() != 0) {//占位图
                hierarchy.setPlaceholderImage(decodeOptions.getWidth());
            }
            // This runs after the width-based placeholder, so when both values are non-zero the
            // sample-size resource is the one that stays.
            if (decodeOptions.getSampleSize() != 0) {
                // From API 21 the drawable is resolved through the view's context with
                // ContextCompat; older versions hand the resource id straight to the hierarchy.
                if (Build.VERSION.SDK_INT >= 21) {
                    Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), decodeOptions.getSampleSize());
                    hierarchy.setPlaceholderImage(drawable);
                } else {
                    hierarchy.setPlaceholderImage(decodeOptions.getSampleSize());
                }
            }
            // When enabled is false, whatever fade duration the hierarchy already had is kept.
            if (decodeOptions.isEnabled()) {
                hierarchy.setFadeDuration(0);//把淡出效果给去掉
            }
            if (decodeOptions.getHeight() != 0) {//设置错误的占位图
                hierarchy.setFailureImage(decodeOptions.getHeight());
            }
        }

        Uri parsedUri;
        if (TextUtils.isEmpty(uri)) {
            parsedUri = null;
        } else {
            parsedUri = Uri.parse(uri);
        }
        // StaticImageView goes through its own setImageURI, so the progressive flag (auto-play) is
        // not applied on this path.
        if (imageView instanceof StaticImageView) {
            imageView.setImageURI(parsedUri);
        } else {
            // Without options, animations do not auto-play.
            boolean isProgressive = decodeOptions != null ? decodeOptions.isProgressive() : false;
            // Passing the old controller lets Fresco reuse it instead of allocating a new one on
            // every call.
            PipelineDraweeControllerBuilder build = Fresco.newDraweeControllerBuilder()
                    .setOldController(frescoImageView.getController())
                    .setUri(parsedUri)
                    .setAutoPlayAnimations(isProgressive);
            DraweeController controller = build.build();
            frescoImageView.setController(controller);
        }
    }

    /**
     * Same as the four-argument form with no postprocessor.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(uri, imageView, listener, null);
    }

    /**
     * There is no drawee check here: a plain ImageView just gets setImageURI, and the listener is
     * only wired up, and so only called, for a StaticImageView.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener, Postprocessor callerContext) {
        Uri parsedUri;
        if (TextUtils.isEmpty(uri)) {
            parsedUri = null;
        } else {
            parsedUri = Uri.parse(uri);
        }

        if (imageView instanceof StaticImageView) {
            StaticImageView frescoImageView = (StaticImageView) imageView;
            // A new listener is created per call and bound with the caller's listener, the raw uri
            // string and a weak reference to the view before the request is submitted, so onSubmit
            // already sees them.
            ViewImageListener viewListener = new ViewImageListener();
            viewListener.bind(listener, uri, imageView);
            frescoImageView.setImageURI(parsedUri, null, viewListener, callerContext);
        } else {
            imageView.setImageURI(parsedUri);
        }
    }

    /**
     * Downloads and decodes without any view and reports to the listener on the UI thread; unlike
     * the view methods, an empty uri throws NullPointerException, as does a null listener.
     */
    @Override
    public void displayImage(Context context, @NonNull String imageUri, @NonNull ImageLoadingListener listener) {
        if (TextUtils.isEmpty(imageUri)) {
            throw new NullPointerException("imageUri is null");
        }
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri));
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> result = Fresco.getImagePipeline()
                .fetchDecodedImage(request, context != null ? context.hashCode() : null);
        result.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Throwable throwable = dataSource.getFailureCause();
                // The uri and view arguments are always null on this path; the message is null
                // when Fresco gave no cause.
                listener.onLoadingFailed(null, null, throwable == null ? null : throwable.getMessage());
            }

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate results of a source still running are ignored, so only the final
                // result reaches the listener.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> closeableImageRef = dataSource.getResult();
                // A null result produces no callback at all.
                if (closeableImageRef != null) {
                    // getResult hands over a reference the caller owns, and the clone is a second
                    // one; both are closed in finally, so the bitmap should be used inside
                    // onLoadingComplete and not kept.
                    CloseableReference<CloseableImage> imageCopy = closeableImageRef.clone();
                    try {
                        CloseableImage closeableImage = imageCopy.get();
                        if (closeableImage instanceof CloseableBitmap) {
                            CloseableBitmap closeableStaticBitmap = (CloseableBitmap) closeableImage;
                            Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                            // A null or recycled bitmap also ends without any callback.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                listener.onLoadingComplete(null, null, bitmap);
                            }
                        } else {
                            // Animated and other non-bitmap images are reported as failures with
                            // this message.
                            listener.onLoadingFailed(null, null, "image type is not support");
                        }
                    } finally {
                        closeableImageRef.close();
                        imageCopy.close();
                    }
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * resizeOptions must not be null, because its height over width sets the aspect ratio before loading,
     * even when file is null.
     */
    @Override
    public void displayImage(@Nullable File file, GenericDraweeView draweeView, ResizeOptions resizeOptions) {
        Uri parsedUri;
        if (file == null) {
            parsedUri = null;
        } else {
            parsedUri = Uri.parse("file://" + file.getAbsolutePath());
        }
        // Multiplying by 1f forces float division: height 300 over width 400 gives 0.75, a zero
        // width gives Infinity, and zero for both gives NaN.
        draweeView.setAspectRatio(1f * resizeOptions.height / resizeOptions.width);
        // StaticImageView receives the resize options through its own overload; other drawee views
        // get them inside an ImageRequest.
        if (draweeView instanceof StaticImageView) {
            ((StaticImageView) draweeView).setImageURI(parsedUri, resizeOptions);
        } else {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(parsedUri);
            {
                // The extra braces only form a block; the resize options ask the pipeline to
                // downsample while decoding.
                requestBuilder.setResizeOptions(resizeOptions);
            }
            ImageRequest request = requestBuilder.build();

            // Built from a full ImageRequest rather than a bare Uri so the resize options travel
            // with it, while the old controller is reused.
            PipelineDraweeControllerBuilder build = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            DraweeController controller = build.build();
            draweeView.setController(controller);
        }
    }

    /**
     * Static counterpart of the file variant for string uris. An empty uri gives a null Uri and
     * the aspect ratio is set the same way, but a StaticImageView gets the one-argument
     * setImageURI, so resizeOptions only reach non-static drawee views; resizeOptions is
     * dereferenced and must not be null.
     */
    public static void displayImage(@Nullable String uri, GenericDraweeView draweeView, ResizeOptions resizeOptions) {
        Uri parsedUri;
        if (TextUtils.isEmpty(uri)) {
            parsedUri = null;
        } else {
            parsedUri = Uri.parse(uri);
        }
        draweeView.setAspectRatio(1f * resizeOptions.height / resizeOptions.width);
        if (draweeView instanceof StaticImageView) {
            ((StaticImageView) draweeView).setImageURI(parsedUri);
        } else {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(parsedUri);
            {
                requestBuilder.setResizeOptions(resizeOptions);
            }
            ImageRequest request = requestBuilder.build();

            PipelineDraweeControllerBuilder build = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            DraweeController controller = build.build();
            draweeView.setController(controller);
        }
    }

    public static String resourceToUri(String packageName, int resId) {
        return "res://" + packageName + "/" + resId;
    }

    @Override
    public void displayImage(int resId, ImageView imageView) {
        if (imageView instanceof SimpleDraweeView) {
            displayImage(resourceToUri(imageView.getContext().getPackageName(), resId), imageView);
        } else {
            imageView.setImageResource(resId);
        }

    }

    @Override
    public void displayImage(int resId, ImageView imageView, DecodeOptions decodeOptions) {
        if (imageView instanceof GenericDraweeView) {
            displayImage(resourceToUri(imageView.getContext().getPackageName(), resId), imageView, decodeOptions);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * For drawee views the resource becomes the hierarchy's placeholder and the hierarchy is set
     * back on the view; plain ImageViews show the resource directly.
     */
    @Override
    public void setDefaultImage(int resId, ImageView imageView) {
        if (imageView instanceof GenericDraweeView) {
            GenericDraweeView draweeView = (GenericDraweeView) imageView;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(resId);
            draweeView.setHierarchy(hierarchy);
        } else {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        // Clears the view by setting a null Uri; no separate cancel call is made on the pipeline.
        imageView.setImageURI(null);
    }

    /**
     * 开始显示动画
     *
     * @param uri     数据
     * @param imageView 显示的imageView
     * @param kind      动画的种类
     */
    @Override
    public void displayImageWithAnimations(@Nullable String uri, ImageView imageView, int kind) {
        // kind becomes the sample size, which the DecodeOptions overload uses as a placeholder
        // drawable resource id, and progressive true turns on auto-play of animations for drawee
        // views that are not StaticImageView.
        DecodeOptions build = new DecodeOptions();
        build.setSampleSize(kind);
        build.setProgressive(true);
        displayImage(uri, imageView, build);
    }

    /**
     * Only swaps the argument order; inside this method the parameter named ImageView shadows the
     * type name.
     */
    @Override
    public void displayImageWithAnimations(ImageView ImageView, @Nullable String uri, int kind) {
        displayImageWithAnimations(uri, ImageView, kind);
    }

    @Override
    public void setHeightRatio(ImageView draweeView, double ratio) {
        // The ScalableImageView check comes first and takes the ratio as is; a GenericDraweeView
        // gets the reciprocal, so 0.5 becomes 2.0, and other views are left unchanged.
        if (draweeView instanceof ScalableImageView) {
            ((ScalableImageView) draweeView).setHeightRatio(ratio);
        } else if (draweeView instanceof GenericDraweeView) {
            ((GenericDraweeView) draweeView).setAspectRatio(1.0F / (float) ratio);
        }
    }

    @Override
    public void pause() {
        // Affects every request in the shared pipeline, not one view; resume undoes it.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void resume() {
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void clearDiskCache() {
        // Failures are swallowed without logging, so callers cannot tell whether the caches were
        // cleared.
        try {
            Fresco.getImagePipeline().clearDiskCaches();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearMemoryCache() {
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An A/B config value read with default false; unless it is true, an explicit System.gc()
        // follows the clear, and the cast assumes the stored value is a Boolean.
        if (!(Boolean) ConfigManager.ab().get("ff_fresco_clear_memory_legacy", false)) {
            System.gc();
        }
    }

    @Override
    public void shutDown() {
        // Only Fresco is shut down; unlike the base method, this does not reset the shared
        // ImageLoader instance, so getInstance keeps returning this object.
        Fresco.shutDown();
    }

    @Override
    public void setConfig(@Nullable ImagePipelineConfig using) {
        pipelineConfig = using;
    }

    @Nullable
    @Override
    public ImagePipelineConfig getConfig() {
        return pipelineConfig;
    }

    /**
     * Looks a url up in the main disk cache with Fresco's encoded cache key and a null caller
     * context; it returns null for an empty url, a miss, or a resource that is not backed by a
     * file.
     */
    @Override
    public File getDiskCacheFile(String url) {
        ImageRequest request = ImageRequest.fromUri(url);
        if (request == null) {
            return null;
        } else {
            CacheKey diskCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
            BinaryResource cacheResource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(diskCacheKey);
            if (cacheResource instanceof FileBinaryResource) {
                return ((FileBinaryResource) cacheResource).getFile();
            }
        }
        return null;
    }

    /**
     * The same lookup against the small-image disk cache, so a miss here says nothing about the
     * main cache.
     */
    @Nullable
    @Override
    public File getSmallDiskCacheFile(String uri) {
        ImageRequest request = ImageRequest.fromUri(uri);
        if (request == null) {
            return null;
        } else {
            CacheKey diskCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
            BinaryResource cacheResource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(diskCacheKey);

            if (cacheResource instanceof FileBinaryResource) {
                return ((FileBinaryResource) cacheResource).getFile();
            }
        }
        return null;
    }

    @Override
    public String assetToUri(String imagePath) {
        return "asset://android_asset/" + imagePath;
    }

    /**
     * With a context the drawable uses its Resources, and on API 21+ its theme when the drawable
     * supports theming; a null context creates the drawable with no Resources and no theme.
     */
    static BitmapDrawable toBitmapDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable;
        if (context != null) {
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bitmapDrawable.canApplyTheme()) {
                bitmapDrawable.applyTheme(context.getTheme());
            }
        } else {
            bitmapDrawable = new BitmapDrawable(null, bitmap);
        }
        return bitmapDrawable;
    }

    /**
     * Adapts Fresco controller callbacks to ImageLoadingListener. bind must run before the
     * listener is attached, because onFailure and onSubmit dereference viewRef without a null
     * check. The view is held weakly so a pending request does not keep it alive, and callbacks
     * may receive a null view once it is collected.
     */
    static class ViewImageListener extends BaseControllerListener<ImageInfo> {
        private ImageLoadingListener listener;
        private WeakReference<ImageView> viewRef;
        @Nullable
        private String imageUri;

        public void bind(ImageLoadingListener listener, @Nullable String imageUri, ImageView imageView) {
            this.listener = listener;
            this.imageUri = imageUri;
            this.viewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            if (listener != null) {
                // A missing throwable is reported as an empty message, unlike the download path,
                // which passes null.
                listener.onLoadingFailed(imageUri, viewRef.get(), throwable != null ? throwable.getMessage() : "");
            }
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            if (listener != null) {
                listener.onLoadingStarted(imageUri, viewRef.get());
            }
        }

        /**
         * These two overrides only forward to the base class; intermediate failures and releases
         * are not reported to the listener.
         */
        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // An ImageInfo that is also a CloseableBitmap yields its bitmap; animated or other
            // results complete with a null bitmap.
            if (listener != null && viewRef != null) {
                ImageView imageView = viewRef.get();
                if (imageInfo != null && imageInfo instanceof CloseableBitmap) {
                    CloseableBitmap closeableStaticBitmap = (CloseableBitmap) imageInfo;
                    listener.onLoadingComplete(imageUri, imageView, closeableStaticBitmap.getUnderlyingBitmap());
                } else {
                    listener.onLoadingComplete(imageUri, imageView, null);
                }
            }
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }
    }

    /**
     * With needScale the source is replaced by a filtered scaled copy and recycled at once, so the
     * caller must not use the bitmap it passed in afterwards. The result is wrapped at full
     * quality and rotation 0 with a releaser that recycles it on close unless it is already
     * recycled.
     */
    @NonNull
    private static CloseableImage createScaledBitmapImage(int generateWidth, int generateHeight, boolean needScale,
                                                          Bitmap sourceBitmap) {
        if (needScale) {
            Bitmap outBitmap = Bitmap.createScaledBitmap(sourceBitmap, generateWidth, generateHeight, true);
            sourceBitmap.recycle();
            sourceBitmap = outBitmap;
        }
        return new CloseableStaticBitmap(sourceBitmap,
                bitmap -> {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                },
                ImmutableQualityInfo.FULL_QUALITY, 0);
    }

    /**
     * Returns null for non-animated images and when rendering fails; otherwise it returns a new
     * reference that the caller must close.
     */
    public static CloseableReference<CloseableImage> createPreviewFromAnimatedImage(
            CloseableImage image) {
        if (image instanceof CloseableAnimatedImage) {
            AnimatedImageResult imageResult = ((CloseableAnimatedImage) image).getImageResult();
            AnimatedImage animatedImage = imageResult.getImage();
            int imageWidth = animatedImage.getWidth();
            int imageHeight = animatedImage.getHeight();

            int generateWidth = imageWidth;
            int generateHeight = imageHeight;
            boolean needScale = false;
            // Each dimension is halved on its own until the width is at most 720 and the height at
            // most 1080.
            while (generateWidth > 720) {
                generateWidth >>= 1;
                needScale = true;
            }
            while (generateHeight > 1080) {
                generateHeight >>= 1;
                needScale = true;
            }
            // The height is then capped at the width times the original ratio, so 2000x1500 halves
            // to 500 by 750 and the cap lowers the height to 500 × 0.75 = 375, giving 500x375.
            generateHeight = (int) Math.min(generateHeight,
                    generateWidth * ((float) imageHeight / imageWidth));

            // The frame is drawn at full source size first, so a large animation needs a full-size
            // ARGB_8888 bitmap before any scaling.
            Bitmap bitmap = renderAnimatedFrame(imageResult, animatedImage, imageWidth, imageHeight);
            if (bitmap == null) {
                return null;
            }
            CloseableImage output = createScaledBitmapImage(generateWidth, generateHeight, needScale, bitmap);
            return CloseableReference.of(output);
        } else {
            return null;
        }
    }

    @Nullable
    private static Bitmap renderAnimatedFrame(AnimatedImageResult image, AnimatedImage animatedImage, int imageWidth,
                                              int imageHeight) {
        // Catches Throwable, including an OutOfMemoryError from the allocation, and reports it as
        // null.
        try {
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Color 0 with SRC mode clears the bitmap to fully transparent before the preview
            // frame is drawn over it.
            canvas.drawColor(0, PorterDuff.Mode.SRC);
            animatedImage.getFrame(image.getFrameForPreview()).renderFrame(imageWidth, imageHeight, bitmap);
            return bitmap;
        } catch (Throwable cause) {
            cause.printStackTrace();
            return null;
        }
    }

    /**
     * Static bitmaps become BitmapDrawables, wrapped in an OrientedDrawable when the rotation
     * angle is neither 0 nor -1, and animated images go through Fresco's animated drawable
     * factory. Anything else, or an animated image whose factory or drawable is null, throws
     * UnsupportedOperationException.
     */
    public static Drawable createDrawableFromFetchedResult(Context context, CloseableImage fetchedResult) {
        if (fetchedResult instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) fetchedResult;
            Drawable drawable = toBitmapDrawable(context, closeableStaticBitmap.getUnderlyingBitmap());
            if (closeableStaticBitmap.getRotationAngle() != 0 && closeableStaticBitmap.getRotationAngle() != -1) {
                drawable = new OrientedDrawable(drawable, closeableStaticBitmap.getRotationAngle());
            }
            return drawable;
        } else if (fetchedResult instanceof CloseableAnimatedImage) {
            DrawableFactory factory = Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(context);
            if (factory != null) {
                // The cast assumes the factory builds an AnimatedDrawable2; any other Drawable
                // type throws ClassCastException here.
                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) factory.createDrawable(fetchedResult);
                if (animatedDrawable != null) {
                    return animatedDrawable;
                }
            }
        }
        throw new UnsupportedOperationException("Unrecognized image class: " + fetchedResult);
    }
}
