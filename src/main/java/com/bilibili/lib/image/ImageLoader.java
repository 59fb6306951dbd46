package com.bilibili.lib.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BooleanSwitcher;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.Rounded;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * Base class with no-op defaults. getInstance always hands out a FrescoImageLoader, which
 * overrides most of them.
 */
@Deprecated
public abstract class ImageLoader {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    @Nullable
    private static volatile ImageLoader instance;

    /**
     * Sets up the image pipeline version that is to be used.
     */
    @Deprecated
    public void init(Context context) {
    }

    /**
     * Sets up the image pipeline version that is to be used.
     *
     * @param enabled switcher
     */
    @Deprecated
    public void init(Context context, BooleanSwitcher<Boolean> enabled) {
    }

    /**
     * Sets up the image pipeline version that is to be used.
     *
     * @param config image config.
     */
    public void init(Context context, @NonNull ImageConfig config) {
    }

    /**
     * pauses fresco
     */
    public void pause() {
    }

    /**
     * resume fresco
     */
    public void resume() {
    }

    /**
     * clears the disk cache
     */
    public void clearDiskCache() {
    }

    /**
     * clears the memory cache
     */
    public void clearMemoryCache() {
    }

    /**
     * resets the shared instance
     */
    public void shutDown() {
        // The next getInstance call builds a new instance.
        instance = null;
    }

    /**
     * @param using Specify the custom fresco image pipeline config;
     */
    public void setConfig(ImagePipelineConfig using) {
    }

    /**
     * @return current using config.
     */
    @Nullable
    public ImagePipelineConfig getConfig() {
        // The base keeps no config; only FrescoImageLoader stores one.
        return null;
    }

    /**
     * get the local disk cache file by url if has
     */
    public File getDiskCacheFile(String url) {
        return null;
    }

    /**
     * get the local disk cache file by url if has
     */
    @Nullable
    public File getSmallDiskCacheFile(String url) {
        return null;
    }

    /**
     * 展示网络图片
     *
     * @param uri       资源
     * @param imageView 显示的ImageView
     */
    public void displayImage(@Nullable String uri, ImageView imageView) {
    }

    /**
     * 显示网络图片
     *
     * @param uri       资源
     * @param imageView 显示的ImageView
     */
    public void displayImage(@Nullable String uri, ImageView imageView, Postprocessor callerContext) {
    }

    /**
     * 展示网络图片
     *
     * @param uri       资源
     * @param imageView 显示的ImageView
     * @param decode    解码的设置
     */
    public void displayImage(@Nullable String uri, ImageView imageView, DecodeOptions decode) {
    }

    /**
     * 展示网络图片
     *
     * @param uri       资源
     * @param imageView 显示的ImageView
     * @param listener  显示的监听器
     */
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener) {
    }

    /**
     * download image
     */
    @Deprecated
    public void displayImage(Context context, @NonNull String imageUri, ImageLoadingListener listener) {
    }

    /**
     * 展示apk中的资源的图片
     *
     * @param resId     资源id
     * @param imageView imageView
     */
    public void displayImage(int resId, ImageView imageView) {
    }

    /**
     * 展示apk中的资源的图片
     *
     * @param resId     资源
     * @param imageView 显示的ImageView
     * @param decode    解码显示资源的decode
     */
    public void displayImage(int resId, ImageView imageView, DecodeOptions decode) {
    }

    /**
     * 显示网络图片
     *
     * @param uri       资源
     * @param imageView 显示的ImageView
     * @param listener  显示的监听器
     */
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener,
                             Postprocessor callerContext) {
    }

    /**
     * 设置默认的占位图片
     *
     * @param resId     default image resource id
     * @param imageView 需要改变的ImageView
     */
    public void setDefaultImage(int resId, ImageView imageView) {
    }

    /**
     * 取消显示
     *
     * @param imageView 需要取消的
     */
    public void cancelDisplayTask(ImageView imageView) {
    }

    /**
     * 开始显示动画
     *
     * @param uri       数据
     * @param imageView 显示的imageView
     * @param kind      动画的种类
     */
    public void displayImageWithAnimations(@Nullable String uri, ImageView imageView, int kind) {
    }

    /**
     * 用来展示网络，或本地图片
     *
     * @param imageView 显示到哪一个view
     * @param uri       地址
     * @param kind      加载图片的类型
     */
    public void displayImageWithAnimations(ImageView imageView, @Nullable String uri, int kind) {
    }

    /**
     * Set aspect ratio shortcut
     *
     * @param imageView
     * @param ratio
     */
    public void setHeightRatio(ImageView imageView, double ratio) {
    }

    /**
     * 从动图生成静态预览，宽度超过720或高度超过1080时按一半逐次缩小。
     *
     * @param closeableImage 解码后的图片
     * @return 预览图；不是动图或绘制失败时返回 null
     */
    public static CloseableReference<CloseableImage> createPreviewFromAnimatedImage(CloseableImage closeableImage) {
        return FrescoImageLoader.createPreviewFromAnimatedImage(closeableImage);
    }

    /**
     * 将解码结果转换为 Drawable
     */
    public static Drawable createDrawableFromFetchedResult(Context context, CloseableImage fetchedResult) {
        return FrescoImageLoader.createDrawableFromFetchedResult(context, fetchedResult);
    }

    public static void displayImage(String uri, GenericDraweeView draweeView, ResizeOptions resizeOptions) {
        FrescoImageLoader.displayImage(uri, draweeView, resizeOptions);
    }

    /**
     * Created lazily once; the second null check under the lock stops two racing threads from each
     * creating one.
     */
    public static final ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new FrescoImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless roundingParams.getRoundingMethod() is BITMAP_ONLY. A bitmap or color drawable at the top
     * is returned as a rounded replacement. Otherwise the getCurrent chain is walked, each bitmap
     * or color child of a ForwardingDrawable is swapped in place, and the original top drawable is
     * returned.
     */
    public static Drawable applyRoundingBitmapOnly(@Nullable RoundingParams roundingParams, Resources resources, Drawable current) {
        if ((roundingParams == null) || (roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.BITMAP_ONLY)) {
            return current;
        }
        if ((current instanceof BitmapDrawable) || (current instanceof ColorDrawable)) {
            current = applyRounding(roundingParams, resources, current);
            return current;
        }
        Drawable child = current; // the original parent
        Drawable parent = current.getCurrent(); // the child of the original parent
        // Stops at null or at a drawable whose getCurrent returns itself, which is what a plain
        // Drawable does.
        while ((parent != null) && (child != parent)) {
            if (child instanceof ForwardingDrawable) {
                if ((parent instanceof BitmapDrawable) || (parent instanceof ColorDrawable)) {
                    ((ForwardingDrawable) child).setCurrent(applyRounding(roundingParams, resources, parent));
                }
            }
            child = parent;
            parent = parent.getCurrent();
        }
        return current;
    }

    /**
     * Only bitmap drawables, and color drawables from Honeycomb on, are rounded; anything else
     * comes back unchanged. A null roundingParams still wraps the drawable but applies no
     * rounding.
     */
    public static Drawable applyRounding(@Nullable RoundingParams roundingParams, Resources resources, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawable.fromBitmapDrawable(
                    resources,
                    bitmapDrawable);
            applyRoundingParams(roundedDrawable, roundingParams);
            return roundedDrawable;
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) &&
                (drawable instanceof ColorDrawable)) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            Rounded roundedColorDrawable = RoundedColorDrawable.fromColorDrawable(colorDrawable);
            applyRoundingParams(roundedColorDrawable, roundingParams);
            return (Drawable) roundedColorDrawable;
        }
        return drawable;
    }

    private static void applyRoundingParams(Rounded drawable, @Nullable RoundingParams roundingParams) {
        if (roundingParams == null) {
            return;
        }
        drawable.setCircle(roundingParams.getRoundAsCircle());
        drawable.setRadii(roundingParams.getCornersRadii());
        drawable.setBorder(roundingParams.getBorderColor(), roundingParams.getBorderWidth());
    }

    public static Drawable wrapWithScaleType(Drawable child, @Nullable ScalingUtils.ScaleType scaleType) {
        Preconditions.checkNotNull(child);
        // A null scaleType returns the child itself, not a wrapper.
        if (scaleType == null) {
            return child;
        }
        ScaleTypeDrawable scaleTypeDrawable = new ScaleTypeDrawable(child, scaleType);
        return scaleTypeDrawable;
    }

    /**
     * @param imagePath like "sample/music_default_icon.png"
     */
    public String assetToUri(String imagePath) {
        return null;
    }

    public void displayImage(@Nullable File file, GenericDraweeView draweeView, ResizeOptions resizeOptions) {
    }
}
