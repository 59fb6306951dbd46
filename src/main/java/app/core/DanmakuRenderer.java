/*
 * Draws one frame of danmaku items. drawDanmakus stores the frame's timer, loads the shared
 * VisibleDanmakuConsumer with the canvas, draw params and start time, then walks the items with
 * forEachSync. For each item the consumer updates counters in DrawParams and skips items that are
 * timed out, early, filtered, late or of a hidden type. It measures and prepares the rest on
 * demand, lays them out through the DanmakuRenderCache, draws them and reports shown and
 * will-dismiss events to the listener. setFilterEnabled decides whether layout receives
 * drawFilter, which reads the timer stored by the latest drawDanmakus call.
 */
package app.core;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuRenderer extends BaseDanmakuRenderer {
    private DanmakuRenderCache.DrawFilter filter;
    private master.flame.danmaku.danmaku.model.j collection;
    private DrawManager.DanmakuEventListener listener;
    private master.flame.danmaku.danmaku.model.e timer;
    private final DanmakuContext context;
    private final DanmakuRenderCache cacheRenderer;
    /**
     * One instance serves every frame and its fields are overwritten on each call, so drawDanmakus
     * must not run concurrently on the same renderer.
     */
    private VisibleDanmakuConsumer visibleDanmakuConsumer = new VisibleDanmakuConsumer();

    private final DanmakuRenderCache.DrawFilter drawFilter = new DanmakuRenderCache.DrawFilter() {
        @Override
        public boolean filter(BaseDanmaku danmaku, float left, int lineNum, boolean fullScreen) {
            // Only priority-0 items go through the context filter check; an item it rejects is
            // hidden and layout gets true back.
            if (danmaku.priority == 0 && context.filters.c(danmaku, lineNum, 0, timer, fullScreen, context)) {
                danmaku.setVisibility(false);
                return true;
            }
            return false;
        }
    };

    public DanmakuRenderer(DanmakuContext context) {
        this.context = context;
        cacheRenderer = new DanmakuRenderCache(context.getCacheConfig());
    }

    @Override
    public void setMaxCacheSize(Integer maxSize) {
        cacheRenderer.setMaxSize(maxSize);
    }

    @Override
    public void drawDanmakus(master.flame.danmaku.danmaku.model.k canvas, IDanmakus danmakus, long startTime, DrawManager.DrawParams params) {
        // The timer is stored before the walk because drawFilter, called from layout during the
        // walk, reads this field.
        timer = params.timer;
        VisibleDanmakuConsumer consumer = visibleDanmakuConsumer;
        consumer.drawContext = canvas;
        consumer.drawParams = params;
        consumer.startTime = startTime;
        danmakus.forEachSync(consumer);
    }

    @Override
    public void setDrawListener(DrawManager.DanmakuEventListener drawListener) {
        listener = drawListener;
    }

    @Override
    public void clear() {
        clearCache();
        context.filters.a();
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        if (cacheRenderer != null) {
            cacheRenderer.setEnabled(enabled);
        }
    }

    @Override
    public void setDanmakuCollection(master.flame.danmaku.danmaku.model.j collection) {
        this.collection = collection;
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        filter = enabled ? drawFilter : null;
    }

    @Override
    public void clearCache() {
        cacheRenderer.clear();
    }

    @Override
    public void release() {
        cacheRenderer.release();
        context.filters.a();
    }

    private class VisibleDanmakuConsumer extends IDanmakus.d<BaseDanmaku> {
        private BaseDanmaku lastDanmaku;
        public DrawManager.DrawParams drawParams;
        public long startTime;
        public master.flame.danmaku.danmaku.model.k drawContext;

        private VisibleDanmakuConsumer() {
        }

        @Override
        public void after() {
            // Keeps the earlier of the two items. If the stored item is at time 5000 and this pass
            // ended at 3000, it becomes 3000; a pass ending at 7000 leaves 5000. A null stored
            // value is always replaced.
            BaseDanmaku head = drawParams.lastDanmaku;
            if (head == null || (lastDanmaku != null && head.getTime() > lastDanmaku.getTime())) {
                drawParams.lastDanmaku = lastDanmaku;
            }
            super.after();
        }

        @Override
        public int accept(BaseDanmaku danmaku) {
            // While a listener is set, each visited item is counted as loaded once per value of
            // context.flagValues.e. This runs before any skip, so items skipped later still count.
            if (listener != null && danmaku.firstLoadedFlag != context.flagValues.e) {
                drawParams.addLoadedCount(danmaku.getType());
                danmaku.firstLoadedFlag = context.flagValues.e;
            }
            // Recorded before the skip checks, so after() sees the last item visited, whether it
            // was drawn or not.
            lastDanmaku = danmaku;
            if (danmaku.isTimeOut()) {
                drawContext.q(danmaku);
                if (collection != null) {
                    collection.a();
                }
                return drawParams.running ? 2 : 0;
            } else if (!drawParams.running && danmaku.isOffset()) {
                return 0;
            } else {
                // Items whose actual time is before the frame's start time count toward the total
                // but are neither filtered nor drawn.
                if (danmaku.getActualTime() < startTime) {
                    drawParams.addTotalCount(1);
                    return 0;
                }
                if (danmaku.priority == 0 && !danmaku.hasPassedFilter()) {
                    context.filters.b(danmaku, drawParams.scrollIndex, drawParams.totalSize, drawParams.timer, false, context);
                }
                if (danmaku.isFiltered()) {
                    return 0;
                }
                // Late items return 1 instead of 0, except type 100, which goes on to the
                // visibility and draw steps.
                if (danmaku.isLate() && danmaku.getType() != 100) {
                    return 1;
                }
                // Types not listed pass without a visibility check. Type 1 also bumps scrollIndex,
                // which the filter call above receives for later items in the same walk.
                switch (danmaku.getType()) {
                    case 1:
                        if (!context.isType1Visible()) {
                            return 0;
                        }
                        drawParams.scrollIndex++;
                        break;
                    case 4:
                        if (!context.isType4Visible()) {
                            return 0;
                        }
                        break;
                    case 5:
                        if (!context.isType5Visible()) {
                            return 0;
                        }
                        break;
                    case 6:
                        if (!context.isType6Visible()) {
                            return 0;
                        }
                        break;
                    case 7:
                        if (!context.isType7Visible()) {
                            return 0;
                        }
                        break;
                    case 100:
                        if (!context.isType100Visible()) {
                            return 0;
                        }
                        break;
                    case 101:
                        if (!context.isType101Visible()) {
                            return 0;
                        }
                        break;
                }
                if (!danmaku.isMeasured()) {
                    danmaku.measure(drawContext, false);
                }
                if (!danmaku.isPrepared()) {
                    danmaku.prepare(drawContext, false);
                }
                cacheRenderer.layout(danmaku, drawContext, filter);
                if (danmaku.isShown()) {
                    // An item with no lines is drawn only when its bottom is no greater than
                    // drawContext.t(); otherwise the walk moves on with 0.
                    if (danmaku.lines != null || danmaku.getBottom() <= drawContext.t()) {
                        int state = danmaku.draw(drawContext);
                        // Draw state 1 counts as a cache hit. State 2 counts as a miss and, when a
                        // collection is set, hands the item to it.
                        if (state == 1) {
                            drawParams.cacheHitCount++;
                        } else if (state == 2) {
                            drawParams.cacheMissCount++;
                            if (collection != null) {
                                collection.addDanmaku(danmaku);
                            }
                        }
                        drawParams.addCount(danmaku.getType(), 1);
                        drawParams.addTotalCount(1);
                        if (danmaku.getType() != 101) {
                            drawParams.addRunningDanmaku(danmaku);
                        }
                        // Shown is reported once per value of context.flagValues.f; the flag is
                        // written before the callback so that later frames do not repeat it.
                        if (listener != null && danmaku.firstShownFlag != context.flagValues.f) {
                            drawParams.addShownCount(danmaku.getType());
                            danmaku.firstShownFlag = context.flagValues.f;
                            listener.onDanmakuShown(danmaku);
                        }
                        // Will-dismiss fires once per value of context.flagValues.g, when a
                        // listener is set and isTimeOut with the item's timer value plus 200
                        // reports true.
                        if (!(listener == null || !danmaku.isTimeOut(200 + danmaku.getTimer().a()) || danmaku.willDismissFlag == context.flagValues.g)) {
                            danmaku.willDismissFlag = context.flagValues.g;
                            listener.onDanmakuWillDismiss(danmaku);
                        }
                    } else {
                        return 0;
                    }
                }
                return 0;
            }
        }
    }
}
