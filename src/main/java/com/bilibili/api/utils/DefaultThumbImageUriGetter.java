package com.bilibili.api.utils;

import android.text.TextUtils;

/**
 * Sized thumbnails take the image server's "_WxH.ext" suffix ("a.jpg" at 100x60 as webp is
 * "a.jpg_100x60.webp", with a quality below 100 "a.jpg_100x60_75q.webp"); the extension is the
 * original one unless the format is converted. A URL with no size, or already suffixed, is
 * returned as it is.
 */
public final class DefaultThumbImageUriGetter implements ThumbImageUriGetter {
    private static final DefaultThumbImageUriGetter INSTANCE = new DefaultThumbImageUriGetter();

    public static DefaultThumbImageUriGetter getInstance() {
        return INSTANCE;
    }

    @Override
    public String get(Params params) {
        String url = params.url;
        if (TextUtils.isEmpty(url) || params.width <= 0 || params.height <= 0) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot <= slash || url.substring(slash + 1, dot).matches(".+\\.[^.]+_\\d+x\\d+(_\\d+q)?")) {
            return url;
        }
        String ext = params.convertFormat && !TextUtils.isEmpty(params.format) ? params.format : url.substring(dot);
        StringBuilder sb = new StringBuilder(url).append('_').append(params.width).append('x').append(params.height);
        if (params.quality > 0 && params.quality < 100) {
            sb.append('_').append(params.quality).append('q');
        }
        return sb.append(ext).toString();
    }
}
