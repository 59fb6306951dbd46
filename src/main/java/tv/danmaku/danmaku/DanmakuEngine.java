package tv.danmaku.danmaku;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DanmakuElem;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import tv.danmaku.android.log.BLog;
import tv.danmaku.danmaku.external.DanmakuConfig;
import tv.danmaku.danmaku.external.DanmakuParams;
import tv.danmaku.danmaku.external.IDanmakuListener;
import tv.danmaku.danmaku.external.comment.CommentException;
import tv.danmaku.danmaku.external.comment.CommentItem;
import tv.danmaku.danmaku.external.comment.CommentItemFactory;
import tv.danmaku.danmaku.external.comment.StyledTextHolder;
import tv.danmaku.danmaku.subititle.SubtitleParser;
import tv.danmaku.videoplayer.core.danmaku.SaveLayerDanmakuView;

/**
 * Plays a video's danmaku over the player: keeps the comments of the document (its segments, a local file, and those
 * added while playing or while it loaded; in real-time (live) play an added comment plays from where it arrives) with
 * their times, and, every refresh while the ticker runs, shows in its view the ones due at
 * the ticker's position, with the subtitle lines due then. Segments after the first are fetched as playback reaches
 * them. The view draws plain text.
 */
public class DanmakuEngine {
    private static final String TAG = "DanmakuEngine";
    static final long REFRESH_INTERVAL = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuInfo info = new DanmakuInfo();
    private final List<CommentItem> items = new ArrayList<>();
    /** Comments added since the last clear or start: the document that starts next plays them too. */
    private final List<CommentItem> added = new ArrayList<>();
    private final Map<CommentItem, BaseDanmaku> shownDanmakus = new IdentityHashMap<>();
    private final Set<BaseDanmaku> hovered = Collections.newSetFromMap(new IdentityHashMap<BaseDanmaku, Boolean>());
    private final Set<DanmakuConfig.DanmakuOptionName> blocks = new HashSet<>();
    private final Set<Long> fetching = new HashSet<>();
    private final SubtitleParser subtitleParser = new SubtitleParser();

    private ViewGroup container;
    private SaveLayerDanmakuView view;
    private DanmakuParams params;
    private DanmakuTicker ticker;
    private DanmakuDocument document;
    private WeakReference<RenderDomainProvider> renderDomainProvider;
    private IDanmakuListener listener;
    private IDanmakuView.OnDanmakuClickListener clickListener;
    private boolean started;
    private boolean visible = true;
    private boolean viewVisible = true;
    private int shownCount;
    private String displayLikedDanmakuId;
    private final RectF viewPort = new RectF();

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public DanmakuInfo getInfo() {
        return info;
    }

    public void setRenderDomainProvider(WeakReference<RenderDomainProvider> provider) {
        renderDomainProvider = provider;
    }

    public void prepare(DanmakuParams params, DanmakuTicker ticker) {
        this.params = params;
        this.ticker = ticker;
        if (params != null) {
            applyBlock(DanmakuConfig.DanmakuOptionName.BLOCK_TOP, params.isDanmakuBlockTop());
            applyBlock(DanmakuConfig.DanmakuOptionName.BLOCK_BOTTOM, params.isDanmakuBlockBottom());
            applyBlock(DanmakuConfig.DanmakuOptionName.BLOCK_SCROLL, params.isDanmakuBlockToLeft());
            applyBlock(DanmakuConfig.DanmakuOptionName.BLOCK_COLORFUL, params.isDanmakuBlockColorful());
        }
        ticker.startTicker();
    }

    public void setupContainer(ViewGroup container, Boolean surfaceType) {
        bindContainer(container, surfaceType);
    }

    public void bindContainer(ViewGroup container, Boolean surfaceType) {
        if (container == null || this.container == container) return;
        unbindContainer();
        this.container = container;
        view = new SaveLayerDanmakuView(container.getContext());
        view.setOnDanmakuClickListener(clickListener);
        if (params != null) view.setAlpha(params.getDanmakuAlphaFactor());
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void unbindContainer() {
        if (container != null && view != null) container.removeView(view);
        container = null;
        view = null;
    }

    /** Plays the document's danmaku from the ticker's position. */
    public void start(DanmakuDocument document) {
        stop();
        this.document = document;
        synchronized (items) {
            for (CommentItem item : added) if (!document.getAppendedDanmakus().contains(item)) document.appendDanmaku(item);
            added.clear();
            items.clear();
            for (DmSegMobileReply segment : document.getSegments()) addSegmentItems(segment);
            addFileItems(document);
            for (CommentItem item : document.getAppendedDanmakus()) insert(item);
        }
        started = true;
        shownCount = 0;
        BLog.i(TAG, "start, " + items.size() + " comments");
        scheduleRefresh(0L);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(refresh);
        shownDanmakus.clear();
        if (view != null) view.setShownDanmakus(null, 0L);
    }

    public void release() {
        stop();
        subtitleParser.stop();
        unbindContainer();
        document = null;
    }

    public void clear() {
        synchronized (items) {
            items.clear();
            added.clear();
        }
        shownDanmakus.clear();
        if (view != null) view.setShownDanmakus(null, 0L);
    }

    public void invalidate() {
        if (view != null) view.invalidate();
    }

    public void show() {
        visible = true;
        if (view != null) view.setVisibility(View.VISIBLE);
        scheduleRefresh(0L);
    }

    public void hide() {
        visible = false;
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public boolean isVisible() {
        return visible;
    }

    public void onViewVisible() {
        viewVisible = true;
        scheduleRefresh(0L);
    }

    public void onViewInvisible() {
        viewVisible = false;
    }

    public void setSpeed(float speed) {
        if (speed > 0) scheduleRefresh(0L);
    }

    public void resume() {
        scheduleRefresh(0L);
    }

    /** The position jumped from one place to another: what shows is worked out anew. */
    public void seekTo(long from, long to) {
        shownDanmakus.clear();
        scheduleRefresh(0L);
    }

    public void addDanmaku(CommentItem item) {
        if (item == null || !item.isValid()) return;
        // A real-time (live) comment is stamped with the time it was sent, not a place in the stream: it plays from the
        // ticker's position as it arrives.
        if (params != null && params.isRealTimeDanmaku() && ticker != null) {
            try {
                item.setTimeInMilliSeconds(ticker.currentOffsetTickMillis());
            } catch (CommentException e) {
                return;
            }
        }
        synchronized (items) {
            insert(item);
            added.add(item);
        }
        scheduleRefresh(0L);
    }

    public void addStyledDanmaku(StyledTextHolder holder) {
        if (holder == null || holder.text == null || ticker == null) return;
        CommentItem item = CommentItem.obtainDanmakuItem(1, holder.text.toString(), ticker.currentOffsetTickMillis(), 25, 0xFFFFFF);
        addDanmaku(item);
    }

    public void deleteComments(List<CommentItem> comments) {
        if (comments == null) return;
        synchronized (items) {
            items.removeAll(comments);
        }
        scheduleRefresh(0L);
    }

    /** The comments on screen now. */
    public List<CommentItem> getActiveItems() {
        return new ArrayList<>(shownDanmakus.keySet());
    }

    public void hoverDanmaku(BaseDanmaku danmaku) {
        if (danmaku != null) hovered.add(danmaku);
    }

    public void resumeDanmaku(BaseDanmaku danmaku) {
        hovered.remove(danmaku);
        scheduleRefresh(0L);
    }

    public void setLikeDanmaku(BaseDanmaku danmaku, boolean liked) {
        if (danmaku != null) danmaku.setDanmakuLiked(liked);
    }

    public void setDisplayLikedDanmakuId(String id) {
        displayLikedDanmakuId = id;
    }

    public <T> void setDanmakuOption(DanmakuConfig.DanmakuOptionName name, T[] values) {
        Object value = values != null && values.length > 0 ? values[0] : null;
        switch (name) {
            case TRANSPARENCY:
                if (value instanceof Float && view != null) view.setAlpha((Float) value);
                break;
            case TEXTSIZE_SCALE:
                if (value instanceof Float && view != null) view.setTextScale((Float) value);
                break;
            case BLOCK_TOP:
            case BLOCK_BOTTOM:
            case BLOCK_SCROLL:
            case BLOCK_COLORFUL:
            case BLOCK_SPECIAL:
                if (value instanceof Boolean) applyBlock(name, (Boolean) value);
                break;
            case BLOCK_DANMAKU_ON_SCREEN:
                List<CommentItem> blocked = new ArrayList<>();
                if (values != null) {
                    for (T v : values) if (v instanceof CommentItem) blocked.add((CommentItem) v);
                }
                deleteComments(blocked);
                break;
            default:
                break;
        }
        scheduleRefresh(0L);
    }

    public void setSubtitle(SubtitleDocument subtitle) {
        subtitleParser.stop();
        if (subtitle == null) return;
        subtitleParser.setSource(subtitle, null);
        subtitleParser.load();
    }

    public void removeCache(String url) {
        subtitleParser.stop();
    }

    public void setOnDanmakuListener(IDanmakuListener listener) {
        this.listener = listener;
    }

    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener, float x, float y) {
        clickListener = listener;
        if (view != null) view.setOnDanmakuClickListener(listener);
    }

    /** A tap at (x, y) in the view: the comments under it go to the click listener. */
    public boolean simulateClickEvent(float x, float y, boolean fromUser) {
        if (view == null) return false;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0);
        boolean handled = view.onTouchEvent(up);
        up.recycle();
        return handled;
    }

    public void simulateTouchDownEvent(float x, float y) {
    }

    public void updateViewPort(RectF viewPort) {
        this.viewPort.set(viewPort);
    }

    public void updateRenderSize(boolean small, int width, int height) {
        if (view != null) view.setTextScale(small ? DanmakuScale.scaleFor(height) : 1f);
    }

    public void loadMask(String url) {
    }

    public void setMaskEnable(boolean enable) {
    }

    public void setDebug(boolean debug) {
    }

    public void setVirtualMargins(int left, int top, int right, int bottom) {
    }

    public void setSubtitlePaddingBottom(int paddingBottom) {
    }

    public void updateSubtitleDrawRect(int bottom) {
    }

    public void updateMaskDrawLocation(RectF transform, Matrix maskMatrix) {
    }

    private void applyBlock(DanmakuConfig.DanmakuOptionName name, boolean block) {
        if (block) blocks.add(name);
        else blocks.remove(name);
    }

    private boolean isBlocked(CommentItem item) {
        switch (item.getCommentType()) {
            case 4:
                if (blocks.contains(DanmakuConfig.DanmakuOptionName.BLOCK_BOTTOM)) return true;
                break;
            case 5:
                if (blocks.contains(DanmakuConfig.DanmakuOptionName.BLOCK_TOP)) return true;
                break;
            case 1:
            case 6:
                if (blocks.contains(DanmakuConfig.DanmakuOptionName.BLOCK_SCROLL)) return true;
                break;
            default:
                if (blocks.contains(DanmakuConfig.DanmakuOptionName.BLOCK_SPECIAL)) return true;
        }
        if (blocks.contains(DanmakuConfig.DanmakuOptionName.BLOCK_COLORFUL) && item.getTextColor() != 0xFFFFFF) return true;
        DanmakuDocument doc = document;
        return doc != null && doc.filter != null && doc.filter.isBlocked(item.getBody());
    }

    /** Keeps items ordered by time. */
    private void insert(CommentItem item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTimeInMilliSeconds() > item.getTimeInMilliSeconds()) i--;
        items.add(i, item);
    }

    private void addSegmentItems(DmSegMobileReply segment) {
        for (DanmakuElem elem : segment.getElemsList()) {
            CommentItem item = CommentItem.obtainDanmakuItem(elem.getMode(), elem.getContent(), elem.getProgress(), 25, elem.getColor());
            if (item == null || !item.isValid()) continue;
            item.mRemoteDmId = String.valueOf(elem.getId());
            item.setDmId(item.mRemoteDmId);
            insert(item);
        }
    }

    private void addFileItems(DanmakuDocument document) {
        if (document.inputStream == null) return;
        CommentDanmakuParser parser = new CommentDanmakuParser(new ParserConfig(), 0, false);
        parser.setDanmakuReceiver(new DanmakuParser.DanmakuReceiver() {
            @Override
            public void appendDanmaku(CommentItem item) {
                if (item != null && item.isValid()) insert(item);
            }
        });
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(document.inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                for (String part : line.split("(?=<d )")) parser.parseLine(part);
            }
        } catch (IOException e) {
            BLog.w(TAG, "local danmaku read failed", e);
        } finally {
            document.removeInputStream(document.inputStream);
        }
    }

    private void scheduleRefresh(long delay) {
        handler.removeCallbacks(refresh);
        if (started) handler.postDelayed(refresh, delay);
    }

    private void tick() {
        if (!started || ticker == null) return;
        long position = ticker.currentOffsetTickMillis();
        fetchSegmentAt(position);
        List<CommentItem> due = new ArrayList<>();
        synchronized (items) {
            for (CommentItem item : items) {
                long time = item.getTimeInMilliSeconds();
                if (time > position) break;
                if (position < time + item.getDuration() && !isBlocked(item)) due.add(item);
            }
        }
        Map<CommentItem, BaseDanmaku> next = new IdentityHashMap<>();
        List<BaseDanmaku> drawn = new ArrayList<>();
        for (CommentItem item : due) {
            BaseDanmaku danmaku = shownDanmakus.get(item);
            boolean isNew = danmaku == null;
            if (isNew) danmaku = toDanmaku(item);
            next.put(item, danmaku);
            drawn.add(danmaku);
            if (isNew && listener != null) listener.onDanmakuShown(++shownCount, danmaku);
        }
        for (Map.Entry<CommentItem, BaseDanmaku> e : shownDanmakus.entrySet()) {
            if (hovered.contains(e.getValue()) && !next.containsKey(e.getKey())) {
                next.put(e.getKey(), e.getValue());
                drawn.add(e.getValue());
            }
        }
        for (BaseDanmaku line : subtitleParser.getItems()) {
            if (line.isShownAt(position)) drawn.add(line);
        }
        shownDanmakus.clear();
        shownDanmakus.putAll(next);
        if (view != null && visible && viewVisible) view.setShownDanmakus(drawn, position);
        if (!ticker.isPaused() || !drawn.isEmpty()) scheduleRefresh(REFRESH_INTERVAL);
    }

    /** Fetches, off the main thread, the segment the position is in when the document lacks it. */
    private void fetchSegmentAt(long position) {
        final DanmakuDocument doc = document;
        if (doc == null || doc.getCid() <= 0 || Boolean.FALSE.equals(doc.getAttribute("new_danmaku"))) return;
        if (ticker.getDuration() > 0 && position >= ticker.getDuration()) return;
        final long index = DanmakuDocument.segmentIndexAt(position);
        if (doc.hasSegment(index) || !fetching.add(index)) return;
        DanmakuThreadPool.instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DmSegMobileReply reply = doc.getDanmakuSegment((index - 1) * DanmakuDocument.SEGMENT_DURATION);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetching.remove(index);
                        if (reply == null || doc != document) return;
                        synchronized (items) {
                            addSegmentItems(reply);
                        }
                        scheduleRefresh(0L);
                    }
                });
            }
        });
    }

    private BaseDanmaku toDanmaku(final CommentItem item) {
        BaseDanmaku danmaku = new BaseDanmaku(new Duration(item.getDuration())) {
            @Override
            public int getType() {
                return item.getCommentType();
            }
        };
        danmaku.text = item.getBody();
        danmaku.setTime(item.getTimeInMilliSeconds());
        danmaku.textSize = item.getSize();
        danmaku.textColor = 0xFF000000 | item.getTextColor();
        danmaku.tag = item.mRemoteDmId;
        danmaku.userHash = item.getPublisherId();
        danmaku.isHighLikedLiked = item.mRemoteDmId != null && item.mRemoteDmId.equals(displayLikedDanmakuId);
        return danmaku;
    }
}
