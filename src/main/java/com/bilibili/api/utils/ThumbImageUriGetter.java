package com.bilibili.api.utils;

/**
 * Turns an image URL into the URL of its thumbnail at a given size and format.
 */
public interface ThumbImageUriGetter {
    String get(Params params);

    final class Params {
        public final String url;
        public final int width;
        public final int height;
        public final boolean convertFormat;
        public final String format;
        public final int quality;

        private Params(String url, int width, int height, boolean convertFormat, String format, int quality) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.convertFormat = convertFormat;
            this.format = format;
            this.quality = quality;
        }

        public static Params create(String url, int width, int height, boolean convertFormat, String format) {
            return new Params(url, width, height, convertFormat, format, 0);
        }

        public static Params create(String url, int width, int height, boolean convertFormat, String format, int quality) {
            return new Params(url, width, height, convertFormat, format, quality);
        }
    }
}
