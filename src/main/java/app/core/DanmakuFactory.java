/*
 * Builds danmaku items from a type number and keeps the shared duration and drawing-cache objects
 * they use in step with the display size. Each creation first passes the display size through
 * resizeIfChanged. When the size has changed, scrollDuration receives the new baseDuration,
 * durationLimit is recomputed, and the drawing cache gets the width and height ratios to the
 * previous size. Types 1 and 6 share scrollDuration, types 4 and 5 share stayDuration, and type 7
 * items receive the drawing cache and accept positions, coordinates and bounds. createDefault
 * reuses the config from the last createDanmakuForDisplay or setDisplayer call, and it returns
 * null before any such call.
 */
package app.core;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.g;
import master.flame.danmaku.danmaku.model.h;
import master.flame.danmaku.danmaku.model.k;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.danmaku.model.n;
import master.flame.danmaku.danmaku.model.o;

public class DanmakuFactory {

    public int screenWidth = 0;

    public int screenHeight = 0;

    public f stayDuration;

    public f maxDuration;

    public k displayer;

    private DanmakuContext displayConfig;

    public f scrollDuration;

    private o.c drawingCache = null;

    private float density = 1.0f;

    /**
     * The default of 3800 holds only until the first resize. After that, resizeIfChanged keeps the
     * value between 4000 and 9000.
     */
    public long baseDuration = 3800;

    /**
     * Holds the largest of 3800, baseDuration and the h values of the scroll, stay and max
     * durations, as computed by updateDurations.
     */
    public long durationLimit = 4000;

    protected DanmakuFactory() {
    }

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    public BaseDanmaku createDefault(int type) {
        return createDanmakuForDisplay(type, displayConfig);
    }

    public BaseDanmaku createDanmakuOfType(int type, float width, float height, float density, float scaledSize) {
        // Captured before resizeIfChanged overwrites the fields, so the ratios below compare the
        // new size with the previous one.
        int oldWidth = screenWidth;
        int oldHeight = screenHeight;
        boolean resized = this.resizeIfChanged(width, height, density);
        if (scrollDuration == null) {
            scrollDuration = new f(baseDuration);
            scrollDuration.a(scaledSize);
        } else if (resized) {
            scrollDuration.b(baseDuration);
        }
        if (stayDuration == null) {
            stayDuration = new f(3800);
        }
        float widthRatio = 1.0f;
        float heightRatio = 1.0f;
        // On the first sizing the old size is 0, so both ratios stay 1. Going from 1280x720 to
        // 1920x1080 gives ratios of 1.5 and 1.5.
        if (resized && width > 0) {
            updateDurations();
            if (oldWidth > 0 && oldHeight > 0) {
                widthRatio = width / oldWidth;
                heightRatio = height / oldHeight;
            }
            updateCache((int) width, (int) height, widthRatio, heightRatio);
            if (height > 0) {
                updateCacheIfPresent((int) width, (int) height, widthRatio, heightRatio);
            }
        }
        BaseDanmaku item = null;
        // Any type other than 1, 4, 5, 6 or 7 matches no case, and the method returns null.
        switch (type) {
            case 1:
                item = new n(scrollDuration);
                break;
            case 4:
                item = new g(stayDuration);
                break;
            case 5:
                item = new h(stayDuration);
                break;
            case 6:
                item = new m(scrollDuration);
                break;
            case 7:
                item = new o();
                // Called again even when there was no resize, so drawingCache always exists before
                // it is handed to the type 7 item.
                updateCache((int)width, (int)height, widthRatio, heightRatio);
                ((o)item).d(drawingCache);
                break;
        }
        return item;
    }

    public BaseDanmaku createDanmakuWithSize(int type, int w, int h, float density, float scaledSize) {
        return createDanmakuOfType(type, w, h, density, scaledSize);
    }

    public BaseDanmaku createDanmakuForDisplay(int type, DanmakuContext config) {
        if (config == null) {
            return null;
        }
        displayConfig = config;
        displayer = config.getDisplayer();
        // The density passed here is the field itself, so on this path only a change in width or
        // height counts as a resize.
        return createDanmakuWithSize(type, displayer.getWidth(), displayer.getHeight(), density, config.scrollSpeedFactor);
    }

    public void setPosition(BaseDanmaku item, int x, int y, long timeOffset) {
        if (item.getType() != 7)
            return;
        o special = (o) item;
        special.b(x, y, timeOffset);
        updateMaxDuration(item);
    }

    /**
     * Scales the caller's array in place, multiplying x by density and y by scaledSize. With 2 and
     * 1.5, the point (10, 20) becomes (20, 30). Only the first row is checked for exactly two
     * entries.
     */
    public static void scaleCoordinates(BaseDanmaku item, float[][] coords, float density, float scaledSize) {
        if (item.getType() != 7)
            return;
        if (coords.length == 0)
            return;
        if (coords[0].length != 2)
            return;
        for (int i = 0; i < coords.length; i++) {
            coords[i][0] *= density;
            coords[i][1] *= scaledSize;
        }
        o special = (o) item;
        special.c(coords);
    }

    /**
     * left and right are multiplied by offsetRightX, and top and bottom by offsetBottomY, before
     * they are passed to e. The two long offsets are passed unchanged.
     */
    public void setBounds(BaseDanmaku item, float left, float top, float right, float bottom, long offsetLeftX, long offsetTopY, float offsetRightX, float offsetBottomY) {
        if (item.getType() != 7)
            return;
        o special = (o) item;
        special.e(left * offsetRightX, top * offsetBottomY, right * offsetRightX, bottom * offsetBottomY, offsetLeftX, offsetTopY);
        updateMaxDuration(item);
    }

    /**
     * Creates the cache on first use. Callers pass the width and height ratios in the parameters
     * named density and scaledSize.
     */
    private void updateCache(int w, int h, float density, float scaledSize) {
        if (drawingCache == null) {
            drawingCache = new o.c(w, h, density, scaledSize);
        }
        drawingCache.b(w, h, density, scaledSize);
    }

    private synchronized void updateCacheIfPresent(int w, int h, float density, float scaledSize) {
        if (drawingCache != null) {
            drawingCache.b(w, h, density, scaledSize);
        }
    }

    private void updateMaxDuration(BaseDanmaku item) {
        // A null maxDuration is replaced by the item's duration even when that duration is null.
        // Otherwise only a larger h replaces it, and durationLimit is then recomputed.
        if (maxDuration == null || (item.duration != null && item.duration.h > maxDuration.h)) {
            maxDuration = item.duration;
            updateDurations();
        }
    }

    public void setDisplayer(DanmakuContext config) {
        displayConfig = config;
        displayer = config.getDisplayer();
        // The type-1 item is discarded. The call is made for its side effects: resizing and
        // creating scrollDuration and stayDuration.
        createDanmakuForDisplay(1, config);
    }

    /**
     * baseDuration, density, drawingCache and displayConfig are kept. Because the stored size
     * becomes 0, the next creation with any positive width counts as a resize.
     */
    public void reset() {
        displayer = null;
        screenWidth = 0;
        screenHeight = 0;
        scrollDuration = null;
        stayDuration = null;
        maxDuration = null;
        durationLimit = 4000;
    }

    /**
     * Does nothing until both durations exist, which happens once the first item has been created.
     */
    public void setDurationScale(float scale) {
        if (scrollDuration != null && stayDuration != null) {
            scrollDuration.a(scale);
            updateDurations();
        }
    }

    public void updateDurations() {
        long sd = scrollDuration == null ? 0 : scrollDuration.h;
        long ld = stayDuration == null ? 0 : stayDuration.h;
        long md = maxDuration == null ? 0 : maxDuration.h;
        // For example, with h values of 7131 for scroll and 3800 for stay and no max duration set,
        // the limit is 7131 unless baseDuration is larger.
        durationLimit = Math.max(3800, Math.max(Math.max(sd, ld), md));
        durationLimit = Math.max(baseDuration, durationLimit);
    }

    public boolean resizeIfChanged(float w, float h, float density) {
        // Sizes are compared after int truncation, so widths of 1280.4 and 1280 count as equal.
        // Density must match exactly.
        if (screenWidth == (int) w && screenHeight == (int) h && this.density == density)
            return false;
        // Scales 3800 by width times density over 682, then clamps the result to 4000..9000. At
        // density 1, a width of 1280 gives about 7131, a width of 682 gives 3800 (raised to 4000),
        // and a width of 1920 gives about 10698 (cut to 9000).
        baseDuration = (long) (3800 * (w * density / 682));
        baseDuration = Math.max(4000, baseDuration);
        baseDuration = Math.min(9000, baseDuration);
        screenWidth = (int) w;
        screenHeight = (int) h;
        this.density = density;
        return true;
    }
}
