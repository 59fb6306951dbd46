/*
 * Drives a comment-overlay engine from a host video player. The host pushes playback position,
 * speed, duration and container events into the player, and the engine reads time back through the
 * timer ticker, which derives the position from PlaybackClock. Comment and subtitle documents load
 * through DanmakuResolver and come back through the callback methods, which post their results
 * with HandlerThreads.runOn(0, ...) before touching the engine. The engine exists only after
 * config, so most setters either forward to it or park their value in a pending field that
 * applyPending replays once the engine is built. release tears down the engine and the loader, and
 * snapshot renders the bound container to a bitmap.
 */
package tv.danmaku.danmaku.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.DanmakuResolver;

import com.bilibili.droid.WindowManagerHelper;
import com.bilibili.droid.thread.HandlerThreads;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import tv.danmaku.android.log.BLog;
import tv.danmaku.danmaku.DanmakuDocument;
import tv.danmaku.danmaku.DanmakuEngine;
import tv.danmaku.danmaku.DanmakuInfo;
import tv.danmaku.danmaku.DanmakuTicker;
import tv.danmaku.danmaku.RenderDomainProvider;
import tv.danmaku.danmaku.SubtitleDocument;
import tv.danmaku.danmaku.external.comment.CommentItem;
import tv.danmaku.danmaku.external.comment.StyledTextHolder;

/**
 * 弹幕播放器
 *
 * <h3>使用说明</h3>
 *
 * <ol>
 *     <li>在某个 ViewGroup 中创建弹幕对象, 使其成为播放子组件</li>
 *     <li>调用 {@link #config(DanmakuParams params)} 设置弹幕业务配置</li>
 *     <li>调用 {@link #alpha(float alpha)} 设置透明度</li>
 *     <li>调用 {@link #setDanmakuOption(DanmakuConfig.DanmakuOptionName option, T[] values)} 设置其他的配置</li>
 *     <li>调用 {@link #loadDanmaku(DanmakuItem item, String overwriteUrl)} 加载弹幕文件</li>
 *     <li>调用 {@link #setTimestamp(long timestamp)} 方法设置当前播放位置</li>
 *     <li>调用 {@link #setDuration(long duration)} 方法设置视频时长</li>
 *     <li>调用 {@link #setSpeed(float speed)} 设置播放速度</li>
 *     <li>调用 {@link #setDanmakuVisibility(boolean isVisibility)} 显示和隐藏弹幕</li>
 *     <li>调用 {@link #release()} 或者按照下列方式释放资源</li>
 * </ol>
 *
 * <pre>
 *     public void onDestroy() {
 *         player.unbindContainer(); // 绑定至其它的 Activity 时调用
 *
 *         player.release();         // 退出页面时释放资源
 *     }
 * </pre>
 *
 * <h3>尺寸说明</h3>
 *
 * 弹幕对象相对于容器左上角的尺寸通过 {@link #left()} {@link #right()} {@link #top()} {@link #bottom()} {@link #getWidth()} 和 {@link #getWidth()} 表示
 *
 * 后者不能直接修改, 而是需要通过设置对应 ViewGroup 的 layout 及 layoutParams 来改变
 *
 * 一般情况下弹幕的初始尺寸应该与容器一致, 不需要手动设置, 并在 {@link #onSizeChanged(int w, int h, int oldw, int oldh)} 回调中处理尺寸变化事件
 */
public class DanmakuPlayer implements DanmakuResolver.DanmakuCallback, DanmakuResolver.SubtitleCallback {

    public static String TAG = "DanmakuPlayer";

    /**
     * Created only in applyPending and set back to null by release. Every forwarding method checks
     * it for null, and package access lets PlayerHolder reach it.
     */
    DanmakuEngine engine;
    @Nullable ViewGroup container;
    DanmakuParams params;
    /**
     * Passed unchanged to engine.setupContainer and engine.bindContainer together with the
     * container.
     */
    private Boolean containerFlag;

    /**
     * Set from loadDanmaku's urlOverwrite argument. It is the key removed from the engine cache on
     * the next load and on release.
     */
    private String subtitleUrl;

    /**
     * Last document accepted by onDanmakuReady; addDanmaku also appends locally added comments to
     * it.
     */
    DanmakuDocument document;
    /**
     * Holds a document that finished loading before an engine existed; applyPending starts it and
     * clears this field.
     */
    private DanmakuDocument pendingDocument;

    /**
     * Stays false until config, and applyPending does nothing before then, so pending values
     * accumulate.
     */
    private boolean configured = false;

    /**
     * Latest item requested by loadDanmaku, compared by identity in onDanmakuReady to drop the
     * results of superseded loads.
     */
    private DanmakuItem currentItem;

    private SubtitleDocument pendingSubtitle;

    /**
     * Source of the playback position the engine reads. It starts at position 0 with speed 0, so
     * it stands still until setSpeed gets a nonzero value.
     */
    private PlaybackClock clock = new PlaybackClock();

    private long duration = 0;

    /**
     * Handoff slot between captureSnapshot and a snapshot call waiting off the main looper; it is
     * guarded by this object's monitor together with snapshotDone.
     */
    private volatile Bitmap snapshotBitmap;

    private boolean snapshotDone;

    /**
     * viewport and maskMatrix are written by updateMaskDrawLocation and copied out by
     * renderDomainProvider.
     */
    private RectF viewport = new RectF();

    private Matrix maskMatrix = new Matrix();

    /**
     * The pending fields park values set before the engine exists, and applyPending replays them
     * through the public setters once it builds the engine.
     */
    private IDanmakuListener pendingListener;

    private String pendingMask;
    private Boolean pendingMaskEnable;
    private Boolean pendingDebug;
    private float pendingClickX;
    private float pendingClickY;
    private IDanmakuView.OnDanmakuClickListener pendingClickListener;
    private Rect pendingMargins;

    /**
     * Item whose document was last accepted; its avid, sessionId and high-line flag are copied
     * into the engine info before a start.
     */
    DanmakuItem lastStartItem;
    /**
     * Starts true. onSizeChanged calls updateRenderSize only when the classification from
     * isLargeArea flips, and the engine receives its negation.
     */
    private boolean largeScreen = true;
    /**
     * Fetched once on first use and reused by isLargeArea.
     */
    private Point displaySize;

    private DanmakuResolver loader = new DanmakuResolver();

    /**
     * Extrapolates the playback position linearly from the last anchor as timestampBase + elapsed
     * real time × speed. For example, anchored at 10000 ms with speed 1.5, it reports 13000 ms
     * after 2000 ms. Speed 0 freezes it, which the ticker reports as paused.
     */
    private static class PlaybackClock {
        private float speed = 0;

        private long realtimeBase = 0;

        private long timestampBase = 0;

        PlaybackClock() {
            realtimeBase = SystemClock.elapsedRealtime();
        }

        long currentTimestamp() {
            // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes
            // do not move the position.
            return timestampBase + (long) ((SystemClock.elapsedRealtime() - realtimeBase) * speed);
        }

        float getSpeed() {
            return speed;
        }

        void setSpeed(float speed) {
            // Re-anchors at the current position before changing speed, so time already elapsed is
            // counted at the old speed rather than being rescaled by the new one.
            timestampBase = currentTimestamp();
            realtimeBase = SystemClock.elapsedRealtime();
            this.speed = speed;
        }

        void setTimestamp(long timestamp) {
            timestampBase = timestamp;
            realtimeBase = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Copies the player's viewport and mask matrix into objects the engine passes in, so the
     * engine never holds the player's own instances. The engine receives this provider through a
     * WeakReference, so this field is what keeps the provider reachable while the player lives.
     */
    private RenderDomainProvider renderDomainProvider = new RenderDomainProvider() {
        @Override
        public void getRenderDomain(RectF viewPort, Matrix maskMatrix2) {
            viewPort.set(DanmakuPlayer.this.viewport);
            maskMatrix2.set(DanmakuPlayer.this.maskMatrix);
        }
    };

    /**
     * Ticker handed to engine.prepare. The engine pulls the position from the clock and the
     * duration from setDuration, and it treats speed 0 as paused. startTicker is empty because the
     * host drives time through setTimestamp and setSpeed.
     */
    private DanmakuTicker timer = new DanmakuTicker() {
        @Override
        public void startTicker() {

        }

        @Override
        public long currentOffsetTickMillis() {
            return clock.currentTimestamp();
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public boolean isPaused() {
            return clock.getSpeed() == 0;
        }
    };

    /**
     * 加载或重载一场弹幕
     *
     * @param item         视频列表项
     * @param urlOverwrite 视频列表项无法正确解析文件地址时使用
     */
    @MainThread
    public void loadDanmaku(@Nullable DanmakuItem item, String urlOverwrite) {
        BLog.i(TAG, "load loadDanmaku " + item);

        // Drops the cache entry keyed by the previous load's URL before that URL is replaced.
        if (subtitleUrl != null && engine != null) {
            engine.removeCache(subtitleUrl);
        }
        subtitleUrl = item == null ? null : urlOverwrite;

        // Recorded before the load starts, so a result for an older item is rejected in
        // onDanmakuReady.
        currentItem = item;

        // With no item or no container there is nothing to load. The engine is stopped and
        // redrawn, and in-flight loads are cancelled.
        if (item == null || container == null) {
            if (engine != null) {
                engine.stop();
                engine.invalidate();
            }
            if (this.loader != null) {
                this.loader.cancelAll();
            }
        } else {
            if (engine != null) {
                engine.clear();
            }
            // loader is null after release, so loads requested after that are ignored.
            if (this.loader != null) {
                this.loader.startDanmakuLoad(container.getContext(), item, false, this);
            }
        }
    }

    /**
     * 加载字幕
     *
     * @param subUrl 字幕地址
     */
    @MainThread
    public void loadSubtitle(@Nullable String subUrl) {
        BLog.i(TAG, "load subtitle "+ subUrl);

        // A null URL clears the subtitle at once; otherwise the result arrives later through
        // onSubtitleComplete.
        if (subUrl != null) {
            if (this.loader != null) {
                this.loader.startSubtitleLoad(subUrl, this);
            }
        } else {
            if (engine != null) {
                engine.setSubtitle(null);
            }
        }
    }

    @Override
    public void onDanmakuComplete(final DanmakuItem item, final DanmakuDocument tmpDanmakuDocument) {
        // A null document means resolution failed. The failure is logged, and the current engine
        // content is left as it is.
        if (tmpDanmakuDocument == null) {
            BLog.e(TAG, "danmaku resolve failed " + item);
            return;
        }

        BLog.i(TAG, "danmaku resolve suc " + item);
        // The engine work is posted with HandlerThreads.runOn(0, ...), the same target that
        // setSpeed and snapshot use for their engine and view work.
        HandlerThreads.runOn(0, () -> onDanmakuReady(item, tmpDanmakuDocument));
    }

    private void onDanmakuReady(DanmakuItem item, DanmakuDocument tmpDanmakuDocument) {
        // This is an identity check. If loadDanmaku was called again, even with an equal but
        // distinct item, this stale result is discarded.
        if (currentItem != item) {
            BLog.i(TAG, "danmaku onDanmakuComplete " + item + "is invalid");
            return;
        }

        BLog.i(TAG, "danmaku onDanmakuComplete " + item);

        this.lastStartItem = item;
        this.document = tmpDanmakuDocument;

        // The info fields are set after stop and before start, so the new document starts with
        // this item's ids.
        if (engine != null) {
            engine.stop();

            engine.getInfo().avid = lastStartItem.avid;
            engine.getInfo().sessionId = lastStartItem.sessionId;
            engine.getInfo().setHighLineMode(lastStartItem.isHighLineMode);
            engine.start(tmpDanmakuDocument);
        } else {
            BLog.i(TAG, "start later");
            // Without an engine the document waits here, and applyPending later starts it with
            // lastStartItem's info.
            this.pendingDocument = tmpDanmakuDocument;
        }
    }

    @Override
    public void onSubtitleComplete(String url, final SubtitleDocument tmpSubtitleDocument) {
        if (tmpSubtitleDocument == null) {
            BLog.e(TAG, "danmaku subtitle resolve failed url:" + url);
            return;
        }

        BLog.i(TAG, "danmaku subtitle resolve suc url:" + url);
        HandlerThreads.runOn(0, () -> onSubtitleReady(tmpSubtitleDocument));
    }

    /**
     * There is no stale check here. Whichever subtitle finishes last replaces the previous one,
     * and without an engine only the newest is kept.
     */
    private void onSubtitleReady(SubtitleDocument tmpSubtitleDocument) {
        if (engine != null) {
            engine.setSubtitle(tmpSubtitleDocument);
        } else {
            this.pendingSubtitle = tmpSubtitleDocument;
        }
    }

    /**
     * 设置播放进度
     *
     * @param timestamp 播放进度
     */
    public void setTimestamp(long timestamp) {
        long currentTimestamp = clock.currentTimestamp();
        long delta = timestamp - currentTimestamp;

        BLog.d(TAG, "update new timestamp:" + timestamp + " currentTimestamp:" + currentTimestamp + ",delta:" + delta);
        // Only jumps larger than 200 ms make the engine seek. With the clock at 5000 ms, a new
        // position of 5150 only re-anchors the clock, while 5300 seeks from 5000 to 5300.
        if (engine != null && Math.abs(delta) > 200) {
            engine.seekTo(currentTimestamp, timestamp);
        }
        // The clock is re-anchored in every case, so small drift between the host player and the
        // clock is corrected without a seek.
        clock.setTimestamp(timestamp);

    }

    /**
     * 更新对应配置项
     *
     * @param optionName 配置项
     * @param value      配置参数 (部分配置项存在多个参数)
     */
    @MainThread
    public <T> void setDanmakuOption(DanmakuConfig.DanmakuOptionName optionName, T... value) {
        // Unlike most setters this one is not queued, so options set before config are lost.
        if (engine != null) {
            engine.setDanmakuOption(optionName, value);
        }
    }

    /**
     * 停止
     *
     * 释放播放器资源
     */
    @MainThread
    public void release() {
        if (engine != null) {
            // The cache entry is removed before the engine is released. The field is then nulled,
            // so later forwarding calls become no-ops.
            engine.removeCache(subtitleUrl);
            engine.release();
            engine = null;
        }

        // loader is not recreated. A later config builds a new engine, but loadDanmaku and
        // loadSubtitle then do nothing.
        if (this.loader != null) {
            this.loader.cancelAll();
            this.loader = null;
        }
    }

    /**
     * 显示或隐藏播放器
     */
    @MainThread
    public void setDanmakuVisibility(boolean isVisibility) {
        if (engine != null) {
            if (isVisibility) {
                engine.show();
            } else {
                engine.hide();
            }
        }
    }

    /**
     * 判断播放器是否可见
     */
    public boolean getDanmakuVisibility() {
        return engine != null && engine.isVisible();
    }

    public void onVisibilityChanged(int visibility) {
        BLog.i(TAG, "onVisibilityChanged " + visibility);
        if (engine != null) {
            // Any state other than VISIBLE, including INVISIBLE and GONE, counts as invisible.
            if (visibility == View.VISIBLE) {
                engine.onViewVisible();
            } else {
                engine.onViewInvisible();
            }
        }
    }

    /**
     * 容器尺寸变化时触发
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero or negative sizes are ignored.
        if (w <= 0 || h <= 0) {
            return;
        }

        if (engine != null && (w != oldw || h != oldh) && container != null) {
            boolean lg = isLargeArea(container.getContext(), w, h);
            // The render size is updated only when the large-area classification changes, not on
            // every resize.
            if (largeScreen != lg) {
                largeScreen = lg;
                engine.updateRenderSize(!largeScreen, w, h);
            }
        }

        BLog.i(TAG, "onSizeChanged: w:" + w + " h:" + h);
    }

    /**
     * 初始化播放器
     */
    @MainThread
    public void config(@NonNull DanmakuParams params) {
        this.params = params;
        this.configured = true;

        applyPending();
    }

    /**
     * 延后初始化逻辑
     */
    private void applyPending() {
        // Engine creation waits for config, because prepare needs params.
        if (!configured) {
            return;
        }

        // This block runs once per engine. Repeated config calls while an engine exists only
        // replace params.
        if (engine == null) {
            // 记录最新的弹幕实例
            PlayerHolder.setPlayer(this);

            // setupContainer runs before prepare, and all pending values are replayed after
            // prepare.
            engine = new DanmakuEngine();

            engine.setRenderDomainProvider(new WeakReference<>(this.renderDomainProvider));

            engine.setupContainer(container, containerFlag);
            engine.prepare(params, timer);

            if (pendingDocument != null) {
                if (lastStartItem != null) {
                    BLog.i(TAG, "prepare: set lastStartItem");

                    engine.getInfo().avid = lastStartItem.avid;
                    engine.getInfo().sessionId = lastStartItem.sessionId;
                    engine.getInfo().setHighLineMode(lastStartItem.isHighLineMode);
                }

                BLog.i(TAG, "prepare: start tmpDanmakuDocument");
                engine.start(pendingDocument);
                pendingDocument = null;
            }

            if (pendingSubtitle != null) {
                engine.setSubtitle(pendingSubtitle);
                pendingSubtitle = null;
            }

            if (pendingMask != null) {
                engine.loadMask(pendingMask);
                pendingMask = null;
            }

            // The pending mask flag and debug flag are replayed but kept, unlike the other pending
            // values. Since the engine now exists, these setters forward straight to it.
            if (pendingMaskEnable != null) {
                setMaskEnable(pendingMaskEnable);
            }

            if (pendingDebug != null) {
                setDebug(pendingDebug);
            }

            if (pendingListener != null) {
                setOnDanmakuListener(pendingListener);
                pendingListener = null;
            }

            if (pendingClickListener != null) {
                setOnDanmakuClickListener(pendingClickListener, pendingClickX, pendingClickY);
                pendingClickListener = null;
            }

            if (pendingMargins != null) {
                setVirtualMargins(pendingMargins.left, pendingMargins.top, pendingMargins.right, pendingMargins.bottom);
                pendingMargins = null;
            }

            // Without a container the render size is not set here.
            if (container == null) {
                return;
            }

            // 按容器面积是否接近全屏更新渲染尺寸
            this.largeScreen = isLargeArea(container.getContext(), container.getWidth(), container.getHeight());
            engine.updateRenderSize(!largeScreen, container.getWidth(), container.getHeight());
        }
    }

    /**
     * True when the area is more than 7/8 of the real display area. On a 1080×2400 display the
     * limit is 2268000 pixels, so a 1080×2100 container, at exactly 2268000, is not large. The
     * product x·y is the same in either orientation, so the cached displaySize gives the same
     * limit after rotation.
     */
    private boolean isLargeArea(Context context, int width, int height) {
        if (displaySize == null) {
            displaySize = WindowManagerHelper.getDisplayRealSize(context);
        }
        return width * height > (displaySize.x * displaySize.y * 7 / 8);
    }


    /**
     * 弹幕整体左上角相对父视图的横坐标
     */
    public int left() {
        // The position and size accessors report 0 while no container is bound.
        return container == null ? 0 : container.getLeft();
    }

    /**
     * 弹幕整体右下角相对父视图的横坐标
     */
    public int right() {
        return container == null ? 0 : container.getRight();
    }

    /**
     * 弹幕整体左上角相对父视图的纵坐标
     */
    public int top() {
        return container == null ? 0 : container.getTop();
    }

    /**
     * 弹幕整体右下角相对父视图的纵坐标
     */
    public int bottom() {
        return container == null ? 0 : container.getBottom();
    }

    /**
     * 弹幕整体绘图区域的宽度
     */
    public int getWidth() {
        return container == null ? 0 : container.getWidth();
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setSpeed(final float speed) {
        BLog.i(TAG, "setSpeed " + speed);
        // The previous speed is read before the clock is updated, so both a change and a resume
        // from 0 can be detected.
        float p = clock.getSpeed();
        clock.setSpeed(speed);

        // Copied to a local so the posted resume uses this engine instance even if the field
        // changes before the resume runs.
        DanmakuEngine engine = this.engine;
        if (engine != null && speed != p) {
            BLog.d(TAG, "setSpeed:" + speed);
            engine.setSpeed(speed);
            // Moving from speed 0, which is paused, to a nonzero speed also posts a resume.
            if (p == 0) {
                HandlerThreads.runOn(0, () -> engine.resume());
            }
        }
    }

    /**
     * 设置视频时长
     *
     * @param duration 视频时长
     */
    public void setDuration(long duration) {
        // Only stored here; the engine reads it through timer.getDuration.
        this.duration = duration;
    }

    /**
     * 获取播放位置
     */
    public long getTimestamp() {
        return clock.currentTimestamp();
    }

    /**
     * 获取播放速度
     */

    public float getSpeed() {
        return clock.getSpeed();
    }

    /**
     * 获取视频时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 解绑容器
     */
    public DanmakuPlayer unbindContainer() {
        // Clearing the container makes snapshot return null, alpha do nothing and the accessors
        // return 0 until bindContainer is called.
        container = null;
        if (engine != null) {
            engine.unbindContainer();
        }

        return this;
    }

    /**
     * 绑定容器
     */
    public void bindContainer(ViewGroup container, final Boolean param) {
        // Stored even without an engine so that applyPending sets up the engine with this
        // container. An existing engine is unbound before it is rebound.
        this.container = container;
        this.containerFlag = param;
        if (engine != null) {
            engine.unbindContainer();
            engine.bindContainer(container, param);
        }
    }

    /**
     * 绘制弹幕到 Bitmap
     */
    @Nullable
    public Bitmap snapshot() {
        if (container == null) {
            return null;
        }

        final long beforeTime = System.nanoTime();

        Bitmap bitmap;

        // On the main looper the capture runs directly. Any other thread posts it and blocks until
        // captureSnapshot signals.
        boolean isMainLooper = (Looper.myLooper() == Looper.getMainLooper());

        if (isMainLooper) {
            bitmap = captureBitmap();
        } else {
            synchronized (this) {
                snapshotBitmap = null;
                snapshotDone = false;
                HandlerThreads.runOn(0, this::captureSnapshot);
                try {
                    // Looping on the flag guards against spurious wakeups.
                    while (!snapshotDone) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored, and whatever is in the slot, possibly
                    // null, is returned.
                    Thread.currentThread().interrupt();
                }
                bitmap = snapshotBitmap;
                // Cleared after reading so the slot does not keep the bitmap reachable.
                snapshotBitmap = null;
            }
        }

        BLog.d(TAG, " snapshot time cost:" + (System.nanoTime() - beforeTime) / 1000000);

        return bitmap;
    }

    @MainThread
    private void captureSnapshot() {
        // Written under the monitor before notifyAll, so the waiting thread sees the bitmap.
        Bitmap captured = captureBitmap();

        // The capture happens outside the monitor, so the lock is held only to publish the result.
        synchronized (this) {
            snapshotBitmap = captured;
            snapshotDone = true;
            this.notifyAll();
        }
    }

    @MainThread
    private Bitmap captureBitmap() {
        if (container == null) {
            return null;
        }

        // From API 26 up, the view is drawn straight into a new bitmap; the drawing cache is used
        // only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return drawViewToBitmap();
        }

        Bitmap ret;
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        Bitmap bm = container.getDrawingCache();
        if (bm != null) {
            // The cache is copied because destroyDrawingCache below releases it.
            ret = Bitmap.createBitmap(bm);
        } else {
            // If the cache could not be built, the view is drawn into a new bitmap instead.
            ret = drawViewToBitmap();
        }

        container.destroyDrawingCache();

        return ret;
    }

    @MainThread
    private Bitmap drawViewToBitmap() {
        if (container == null) {
            return null;
        }

        // createBitmap throws for a zero width or height, so the container must have been laid out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);

        return bitmap;
    }

    public Bitmap snapshot(int width, int height) {
        final long beforeTime = System.nanoTime();

        Bitmap bitmap = snapshot();
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // The scale factors map the full snapshot onto the requested size; for example, 1920×1080
        // to 480×270 gives 0.25 on both axes. Filtering is on, and the aspect ratio changes when
        // the two ratios differ.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself when no scaling is needed
        if (ret != bitmap) {
            bitmap.recycle();
        }

        BLog.d(TAG, " snapshot with size time cost:" + (System.nanoTime() - beforeTime) / 1000000);

        return ret;
    }

    /**
     * 设置弹幕透明度
     */
    public void alpha(float alpha) {
        // Applies only to the container view and is not remembered, so it has no effect while
        // unbound.
        if (container != null) {
            container.setAlpha(alpha);
        }
    }

    /**
     * 暂停弹幕
     *
     * @param danmaku 弹幕数据
     */
    public void hoverDanmaku(final BaseDanmaku danmaku) {
        if (engine != null) {
            engine.hoverDanmaku(danmaku);
        }
    }

    /**
     * 恢复弹幕
     *
     * @param danmaku 弹幕数据
     */
    public void resumeDanmaku(final BaseDanmaku danmaku) {
        if (engine != null) {
            engine.resumeDanmaku(danmaku);
        }
    }

    /**
     * 添加弹幕到播放器
     *
     * @param item 添加的数据
     */
    public void addDanmaku(CommentItem item) {
        if (engine != null) {
            engine.addDanmaku(item);
            // The comment is also appended to the last accepted document, and this happens only
            // when an engine exists.
            if (document != null) {
                document.appendDanmaku(item);
            }
        }
    }

    /**
     * Styled comments go to the engine only and are not appended to document.
     */
    public void addDanmaku(StyledTextHolder holder) {
        if (engine != null) {
            engine.addStyledDanmaku(holder);
        }
    }

    /**
     * 从弹幕对象池中删除指定的弹幕
     *
     * @param items 要删除的弹幕对象列表
     */
    public void deleteComments(List<CommentItem> items) {
        if (engine != null) {
            engine.deleteComments(items);
        }
    }

    /**
     * 获取当前的弹幕对象池
     */
    public List<CommentItem> getCurrentActivedItems() {
        if (engine != null) {
            return engine.getActiveItems();
        }

        // Returns a fresh empty list without an engine, so callers need no null check.
        return new ArrayList<>();
    }

    /**
     * Null until config creates the engine, and null again after release.
     */
    public DanmakuInfo getInfo() {
        if (engine != null) {
            return engine.getInfo();
        }
        return null;
    }

    /**
     * 修改弹幕字幕例距离底部的padding
     *
     * @param paddingBottom 偏移量
     */
    public void setSubtitlePaddingBottom(int paddingBottom) {
        if (engine != null) {
            engine.setSubtitlePaddingBottom(paddingBottom);
        }
    }

    /**
     * debug模式
     *
     * @param b 是否开启debug
     */
    public void setDebug(boolean b) {
        // Queued until the engine exists, then replayed by applyPending.
        if (engine == null) {
            this.pendingDebug = b;
        } else {
            engine.setDebug(b);
        }
    }

    /**
     * 点赞弹幕
     */
    public void setLikeDanmaku(BaseDanmaku item, boolean b) {
        if (engine != null) {
            engine.setLikeDanmaku(item, b);
        }
    }

    /**
     * 设置显示点赞的弹幕 id
     */
    public void setDisplayLikedDamkauId(String b) {
        if (engine != null) {
            engine.setDisplayLikedDanmakuId(b);
        }
    }

    /**
     * 设置是否启用遮罩
     *
     * @param maskEnable 是否启用遮罩
     */
    public void setMaskEnable(boolean maskEnable) {
        if (engine == null) {
            this.pendingMaskEnable = maskEnable;
        } else {
            engine.setMaskEnable(maskEnable);
        }
    }

    /**
     * 加载遮罩
     *
     * @param url 遮罩地址
     */
    public void loadMask(@Nullable String url) {
        if (engine == null) {
            // With no engine, a null url overwrites and so drops any queued mask.
            this.pendingMask = url;
        } else {
            engine.loadMask(url);
        }
    }

    /**
     * 设置弹幕监听类
     *
     * @param listener 弹幕监听类
     */
    public void setOnDanmakuListener(IDanmakuListener listener) {
        if (engine != null) {
            engine.setOnDanmakuListener(listener);
        } else {
            this.pendingListener = listener;
        }
    }


    /**
     * 设置弹幕区域
     *
     * @param left   弹幕占的区域
     * @param top    弹幕占的区域
     * @param right  弹幕占的区域
     * @param bottom 弹幕占的区域
     */
    public void setVirtualMargins(int left, int top, int right, int bottom) {
        if (engine != null) {
            engine.setVirtualMargins(left, top, right, bottom);
        } else {
            // Kept in a Rect until applyPending replays it.
            pendingMargins = new Rect(left, top, right, bottom);
        }
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听
     * @param x        x坐标
     * @param y        y坐标
     */
    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener, float x, float y) {
        if (engine != null) {
            engine.setOnDanmakuClickListener(listener, x, y);
        } else {
            this.pendingClickListener = listener;
        }

        // The coordinates are stored in every case, while the listener is queued only when no
        // engine exists.
        this.pendingClickX = x;
        this.pendingClickY = y;
    }

    /**
     * 模拟点击了x,y
     *
     * @param x    坐标x
     * @param y    坐标y
     * @return 结果
     */
    public boolean simulateClickEvent(float x, float y, boolean b) {
        // Returns false without an engine.
        if (engine == null) {
            return false;
        }

        return engine.simulateClickEvent(x, y, b);
    }

    /**
     * 模拟点击事件
     *
     * @param x 点击事件的x坐标
     * @param y 点击事件的y坐标
     */
    public void simulateTouchDownEvent(float x, float y) {
        if (engine == null) {
            return;
        }
        engine.simulateTouchDownEvent(x, y);
    }

    public void updateDanmakuViewPort(@NonNull RectF viewPort) {
        if(engine != null){
            engine.updateViewPort(viewPort);
        }
    }

    /**
     * 更新弹幕参数
     *
     * @param params 弹幕参数配置
     */
    public void updateDanmakuParams(@Nullable DanmakuParams params) {
        // Only the field changes, and the engine already prepared with the earlier params is not
        // told. The new value is used when applyPending builds the next engine.
        if (params == null) {
            return;
        }
        this.params = params;
    }

    /**
     * 更新遮罩绘制区域
     *
     * @param transform   绘制区域
     * @param maskMatrix  变换矩阵
     */
    public void updateMaskDrawLocation(RectF transform, Matrix maskMatrix) {
        // A null argument leaves that part unchanged. The engine picks up the values through
        // renderDomainProvider.
        if (transform != null) {
            this.viewport.set(transform);
        }
        if (maskMatrix != null) {
            this.maskMatrix.set(maskMatrix);
        }
    }

    /**
     * 设置字幕渲染距离底部的距离
     *
     * @param bottom 底部距离
     */
    public void updateSubtitleDrawRect(int bottom) {
        if (engine != null) {
            engine.updateSubtitleDrawRect(bottom);
        }
    }
}
