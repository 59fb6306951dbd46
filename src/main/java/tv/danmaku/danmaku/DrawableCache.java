/*
 * Loads and caches drawables by URL for danmaku drawing, grouped by requested pixel size.
 * getDrawable checks the size bucket first, then a URL map of weakly held bitmaps, and only then
 * runs the loader on the danmaku executor, waiting at most one second. A found or loaded drawable
 * gets bounds from the size and the current scale, with its aspect ratio kept. setScale re-applies
 * bounds to every drawable still reachable in the buckets. Both caches hold only weak references,
 * so entries disappear once nothing else holds the drawable or bitmap.
 */
package tv.danmaku.danmaku;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import tv.danmaku.android.log.BLog;

/**
 * 图片加载不一定能保证同步展示
 */
public class DrawableCache {

    private DrawableLoader loader;
    /**
     * Multiplier applied to the height whenever bounds are set; 1 keeps the requested size.
     */
    private float scale = 1.0f;

    public DrawableCache(DrawableLoader loader) {
        this.loader = loader;
    }

    private Drawable loadDrawable(String url) throws Exception {
        return loader.load(url);
    }

    public Drawable getDrawable(int size, final String url) {
        SizeKey sizeKey = new SizeKey(size);
        Drawable d = null;

        DrawableBucket bucket;
        // TreeMap is not thread-safe, so bucket lookup and insert run under its lock, the same
        // lock setScale holds while iterating.
        synchronized (sizeBuckets) {
            bucket = sizeBuckets.get(sizeKey);
            if (bucket == null) {
                bucket = new DrawableBucket();
                sizeBuckets.put(sizeKey, bucket);
            }
        }

        // get bucket drawable by url
        d = bucket.getDrawable(url);

        Bitmap bitmap = null;
        // A drawable already in the bucket is returned as is, keeping the bounds set when it was
        // stored or by the last setScale.
        if (d == null) {

            // 优先复用已缓存且未回收的 bitmap
            WeakReference<Bitmap> weakBmp = urlCache.get(url);
            // A bitmap is reused only if it is still reachable and not recycled; a stale entry is
            // removed so later calls skip it.
            if (weakBmp != null && ((bitmap = weakBmp.get()) != null) && !(bitmap.isRecycled())) {
                d = new BitmapDrawable(null, bitmap);
            } else {
                if (weakBmp != null) {
                    urlCache.remove(url);
                }
            }
            if (d == null) {

            // drawable does not exists, create it
            FutureTask<Drawable> future = new FutureTask<>(() -> loadDrawable(url));
            DanmakuThreadPool.instance.getExecutor().execute(future);

                try {
                    // Blocks the caller for up to one second; a timeout or loader exception is
                    // logged and leaves d null, so null is returned.
                    d = future.get(1, TimeUnit.SECONDS);
                    if (d instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) d).getBitmap();
                        if (bitmap != null) {
                            urlCache.put(url, new WeakReference<>(bitmap));
                        }
                    }
                } catch (Exception e) {
                    BLog.w("danmakuDrawableCached", "create drawable failed url:" + url, e);
                }
            }

            // save drawable by url to bucket
            if (d != null) {
                bucket.put(url, d);
                // 自动适配宽度
                if (size == 0) {
                    // A requested size of 0 means use the drawable's own height.
                    size = d.getIntrinsicHeight();
                }
                // Example: size 40 and scale 1.5 give a height of 60; a 100x50 intrinsic image
                // then gets width 100*60/50 = 120.
                size = (int) (size * scale);
                int drawableWidth = size;
                if (d.getIntrinsicHeight() > 0 && d.getIntrinsicWidth() > 0) {
                    drawableWidth = d.getIntrinsicWidth() * size / d.getIntrinsicHeight();
                } else {
                    BLog.w("danmakuDrawableCached", "create drawable with error size url:" + url);
                }
                d.setBounds(0, 0, drawableWidth, size);
            }
        }

        return d;
    }

    /**
     * 缩放
     */
    public void setScale(float s) {
        this.scale = s;
        synchronized (sizeBuckets) {
            if (!sizeBuckets.isEmpty()) {
                for (Map.Entry<SizeKey, DrawableBucket> dd : sizeBuckets.entrySet()) {
                    if (dd == null) continue;
                    DrawableBucket bucket = dd.getValue();
                    if (bucket == null) continue;
                    for (WeakReference<Drawable> drawableWeakReference : bucket.getAllDrawables()) {
                        Drawable drawable = drawableWeakReference.get();
                        if (drawable == null) continue;
                        // Recomputes the height from the bucket's key size, or the intrinsic
                        // height for key 0, times the new scale, as getDrawable does.
                        int size = (int) (scale * (dd.getKey().size == 0 ? drawable.getIntrinsicHeight() : dd.getKey().size));
                        int drawableWidth = size;
                        if (drawable.getIntrinsicHeight() > 0) {
                            drawableWidth = drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight();
                        }
                        drawable.setBounds(0, 0, drawableWidth, size);
                    }
                }
            }
        }
    }

    /**
     * Bucket key holding a requested size; the TreeMap orders and finds keys through compareTo on
     * the exact size.
     */
    private static class SizeKey implements Comparable {
        int size;

        public SizeKey(int size) {
            this.size = size;
        }

        @Override
        public int compareTo(Object another) {
            return Integer.compare(this.size, ((SizeKey) another).size);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SizeKey)) {
                return false;
            }
            return Math.abs(((SizeKey) o).size - this.size) <= 5;
        }
    }

    public interface DrawableLoader {
        Drawable load(String url) throws Exception;
    }

    /**
     * Per-size map from URL to a weakly held drawable; being a ConcurrentHashMap lets getDrawable
     * read it outside the sizeBuckets lock.
     */
    private static class DrawableBucket {
        Map<String, WeakReference<Drawable>> drawables = new ConcurrentHashMap<>();

        public Drawable getDrawable(final String url) {
            WeakReference<Drawable> ref = drawables.get(url);
            // Returns null both when the URL was never stored and when its drawable has been
            // collected.
            return ref == null? null:ref.get();
        }

        public Collection<WeakReference<Drawable>> getAllDrawables() {
            return drawables.values();
        }

        public DrawableBucket put(final String url, Drawable d) {
            WeakReference<Drawable> ref = new WeakReference<>(d);
            drawables.put(url, ref);
            return this;
        }
    }

    private final TreeMap<SizeKey, DrawableBucket> sizeBuckets = new TreeMap<>();

    /**
     * URL to weakly held bitmap, shared by all sizes so one loaded bitmap can back drawables in
     * several buckets.
     */
    private final Map<String, WeakReference<Bitmap>> urlCache = new ConcurrentHashMap<>();

}
