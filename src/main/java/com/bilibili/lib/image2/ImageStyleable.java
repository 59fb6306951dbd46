package com.bilibili.lib.image2;

import com.bilibili.lib.image.R;

/**
 * BiliImageView's hierarchy attributes (res/values/maker-libs-B_attrs.xml), by the names its inflater uses.
 */
public final class ImageStyleable {
    public static final int[] hierarchyAttrs = R.styleable.BiliImageView;
    public static final int actualImageScaleType = R.styleable.BiliImageView_actualImageScaleType;
    public static final int placeholderImage = R.styleable.BiliImageView_placeholderImage;
    public static final int placeholderImageScaleType = R.styleable.BiliImageView_placeholderImageScaleType;
    public static final int fadeDuration = R.styleable.BiliImageView_fadeDuration;
    public static final int backgroundImage = R.styleable.BiliImageView_backgroundImage;
    public static final int retryImage = R.styleable.BiliImageView_retryImage;
    public static final int retryImageScaleType = R.styleable.BiliImageView_retryImageScaleType;
    public static final int overlayImage = R.styleable.BiliImageView_overlayImage;
    public static final int failureImage = R.styleable.BiliImageView_failureImage;
    public static final int failureImageScaleType = R.styleable.BiliImageView_failureImageScaleType;
    public static final int pressedStateOverlayImage = R.styleable.BiliImageView_pressedStateOverlayImage;
    public static final int imageAlpha = R.styleable.BiliImageView_progressBarAutoRotateInterval;
    public static final int progressBarImage = R.styleable.BiliImageView_progressBarImage;
    public static final int progressBarImageScaleType = R.styleable.BiliImageView_progressBarImageScaleType;
    public static final int roundAsCircle = R.styleable.BiliImageView_roundAsCircle;
    public static final int roundBottomStart = R.styleable.BiliImageView_roundBottomStart;
    public static final int roundBottomRight = R.styleable.BiliImageView_roundBottomRight;
    public static final int roundBottomLeft = R.styleable.BiliImageView_roundBottomLeft;
    public static final int roundBottomEnd = R.styleable.BiliImageView_roundBottomEnd;
    public static final int roundTopEnd = R.styleable.BiliImageView_roundTopEnd;
    public static final int roundTopLeft = R.styleable.BiliImageView_roundTopLeft;
    public static final int roundTopRight = R.styleable.BiliImageView_roundTopRight;
    public static final int roundTopStart = R.styleable.BiliImageView_roundTopStart;
    public static final int roundWithOverlayColor = R.styleable.BiliImageView_roundWithOverlayColor;
    public static final int roundedCornerRadius = R.styleable.BiliImageView_roundedCornerRadius;
    public static final int roundingBorderColor = R.styleable.BiliImageView_roundingBorderColor;
    public static final int roundingBorderPadding = R.styleable.BiliImageView_roundingBorderPadding;
    public static final int roundingBorderWidth = R.styleable.BiliImageView_roundingBorderWidth;
    public static final int customHeight = R.styleable.BiliImageView_customHeight;
    public static final int customWidth = R.styleable.BiliImageView_customWidth;
    public static final int aspectRatio = R.styleable.BiliImageView_viewAspectRatio;
}
