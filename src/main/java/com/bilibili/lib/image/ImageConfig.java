/*
 * Builds image settings through a Builder whose build copies the suppliers, interceptors and
 * maximum sizes into a new config. As a side effect, build also appends any preset points to the
 * shared PresetImageSizes collection instead of keeping them on the config.
 */
package com.bilibili.lib.image;

import android.graphics.Point;

import app.core.BooleanSwitcher;

import com.bilibili.api.utils.ThumbImageUriGetter;

import java.util.List;

import okhttp3.Interceptor;

public final class ImageConfig {
    private BooleanSwitcher<Boolean> enabledSupplier;

    private BooleanSwitcher<ThumbImageUriGetter> thumbUriGetterSupplier;

    private Interceptor interceptor;

    private Interceptor thumbInterceptor;

    private int maxWidth;

    private int maxHeight;

    private ImageConfig() {};

    public static class Builder {
        private BooleanSwitcher<Boolean> enabledSupplier;

        private BooleanSwitcher<ThumbImageUriGetter> thumbUriGetterSupplier;

        private Interceptor interceptor;

        private Interceptor thumbInterceptor;

        private List<Point> points;

        private int maxWidth;

        private int maxHeight;

        public ImageConfig build() {
            ImageConfig config = new ImageConfig();
            config.enabledSupplier = enabledSupplier;
            config.thumbUriGetterSupplier = thumbUriGetterSupplier;
            config.interceptor = interceptor;
            config.maxWidth = maxWidth;
            config.maxHeight = maxHeight;
            config.thumbInterceptor = thumbInterceptor;
            // Points go to the process-wide presets, not to the config, so each build with a
            // non-empty list adds them again; null or empty lists change nothing.
            if (points != null && !points.isEmpty()) {
                PresetImageSizes.presetSizes.addAll(points);
            }
            return config;
        }

        public Builder setEnabled(BooleanSwitcher<Boolean> switcher) {
            this.enabledSupplier = switcher;
            return this;
        }
    }
}
