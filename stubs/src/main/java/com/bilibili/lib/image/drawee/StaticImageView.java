package com.bilibili.lib.image.drawee;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Stand-in for the image library's drawee view (not in the first commit): a GenericDraweeView that
 * loads a Uri through the controller builder handed to {@link #initialize}, with optional resize,
 * listener and postprocessor. The quality supplier decides whether JPEGs render progressively.
 */
public class StaticImageView extends GenericDraweeView {

    @Nullable
    private static Supplier<? extends AbstractDraweeControllerBuilder> sBuilderSupplier;
    @Nullable
    private static Supplier<Boolean> sQualitySupplier;

    public static void initialize(Supplier<? extends AbstractDraweeControllerBuilder> builderSupplier) {
        sBuilderSupplier = builderSupplier;
    }

    public static void setQualitySupplier(@Nullable Supplier<Boolean> qualitySupplier) {
        sQualitySupplier = qualitySupplier;
    }

    public StaticImageView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public StaticImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public StaticImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public StaticImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    protected void init(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        setImageURI(uri, null, null, null);
    }

    public void setImageURI(@Nullable Uri uri, @Nullable ResizeOptions resizeOptions) {
        setImageURI(uri, resizeOptions, null, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setImageURI(@Nullable Uri uri, @Nullable ResizeOptions resizeOptions,
                            @Nullable ControllerListener listener, @Nullable Postprocessor postprocessor) {
        AbstractDraweeControllerBuilder builder = sBuilderSupplier != null ? sBuilderSupplier.get()
                : Fresco.newDraweeControllerBuilder();
        Object request = null;
        if (uri != null) {
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions)
                    .setPostprocessor(postprocessor)
                    .setProgressiveRenderingEnabled(sQualitySupplier != null && Boolean.TRUE.equals(sQualitySupplier.get()))
                    .build();
        }
        builder.setOldController(getController())
                .setImageRequest(request)
                .setControllerListener(listener);
        setController(builder.build());
    }
}
