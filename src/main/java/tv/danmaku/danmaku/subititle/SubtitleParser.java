/*
 * Reads a subtitle document's input stream on a shared executor, copies its bytes into the
 * document's output buffer, parses the JSON body into timed danmaku and collects them in a
 * synchronized list. setSource must be called before load, because load reads the document's
 * stream. load starts a parse only when that stream differs from the last one, and it first waits
 * for any running parse and clears the collected items. A volatile cancel flag and thread
 * interruption let stopParsing end the worker between chunks or between items. The listener
 * callbacks run on the worker thread.
 */
package tv.danmaku.danmaku.subititle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.utils.JsonUtils;
import com.bilibili.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.TimedDanmaku;

import tv.danmaku.android.log.BLog;
import tv.danmaku.danmaku.DanmakuThreadPool;
import tv.danmaku.danmaku.SubtitleDocument;

public class SubtitleParser {

    private SubtitleDocument source;
    /**
     * Holds the stream given to the last started parse. load compares it by identity, so the same
     * stream is not parsed again, even after stop().
     */
    private InputStream currentStream;
    private FutureTask<Void> parseTask = null;
    /**
     * Starts as true so that no parse counts as running. It is volatile because caller threads
     * write it while the worker polls it.
     */
    private volatile boolean cancelled = true;
    /**
     * The worker adds to this list while callers read and clear it. The check-then-add and the
     * clear both lock the list itself, so they cannot interleave.
     */
    private final List<BaseDanmaku> parsedItems = Collections.synchronizedList(new ArrayList<BaseDanmaku>());
    private ParseListener listener;
    /**
     * Both values are read by the worker as each item is built, so a change made during a parse
     * reaches only the later items.
     */
    private float textSize = 14f;
    private int backgroundPadding = 3;

    public interface ParseListener {
        void onSwitchParse();
        void onParseItem(TimedDanmaku item);
    }

    public SubtitleParser() {
    }

    public static class PaddedBackgroundSpan implements LineBackgroundSpan {

        private int padding;
        private int color;
        private Rect rect;

        public PaddedBackgroundSpan(int color, int padding) {
            this.color = color;
            this.padding = padding;
            rect = new Rect();
        }

        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
            int width = Math.round(p.measureText(text, start, end));
            // The Paint belongs to the caller, so its color is saved here and restored after the
            // rect is filled.
            int paintColor = p.getColor();
            int textLeft = (right - left - width)/2;
            rect.set(textLeft - padding, top, textLeft + width + padding, bottom);
            p.setColor(this.color);
            c.drawRect(rect, p);
            p.setColor(paintColor);
        }
    }

    private void startParse() {
        // The listener is told before the new task exists. cancelled is cleared before execute,
        // otherwise the worker would quit at its first check.
        if (listener != null) {
            listener.onSwitchParse();
        }
        ParseTask task = new ParseTask();
        parseTask = new FutureTask<>(task);
        cancelled = false;
        DanmakuThreadPool.instance.getExecutor().execute(parseTask);
    }

    public SubtitleDocument getSource() {
        return source;
    }

    public Collection<BaseDanmaku> getItems() {
        List<BaseDanmaku> items = new ArrayList<>(parsedItems.size());
        items.addAll(parsedItems);
        return items;
    }

    public boolean hasNoItems() {
        return parsedItems.isEmpty();
    }

    public void load() {
        // A null stream only stops and clears, without starting a parse. A new stream waits for
        // the old task to finish, and that task returns at its next cancel check.
        if (currentStream != source.inputStream) {
            try {
                stopParsing(true);
                currentStream = source.inputStream;
                if (currentStream != null) {
                    startParse();
                }
            } catch (Throwable e) {
                BLog.e("DanmakuSubtitleParser", "parse error:" + e.toString());
            }
        }
    }

    public void stop() {
        stopParsing(false);
    }

    public void setSource(SubtitleDocument source, ParseListener listener) {
        this.source = source;
        this.listener = listener;
    }

    public void setBackgroundPadding(int padding) {
        this.backgroundPadding = padding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void stopParsing(boolean wait) {
        // With wait set to true, this sets the flag and blocks in get until the worker returns;
        // otherwise cancel(true) also interrupts the worker. Items are cleared in both cases, even
        // when no task exists.
        if (parseTask != null && !parseTask.isDone()) {
            try {
                cancelled = true;
                if (wait) {
                    parseTask.get();
                } else {
                    parseTask.cancel(true);
                }
            } catch (Exception e) {
                BLog.e("DanmakuSubtitleParser", "stopParse e:" + e.toString());
            }
        }
        synchronized (parsedItems) {
            parsedItems.clear();
        }
    }

    private class ParseTask implements Callable<Void> {

        @Override
        public Void call() throws Exception {
            try {
                InputStream stream = source.inputStream;
                // The buffer lives on the document and is created only once. An existing buffer is
                // reused, and new bytes are appended to it.
                if (source.output == null) {
                    source.output = new ByteArrayOutputStream();
                }
                ByteArrayOutputStream output = source.output;
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while(true) {
                        len = stream.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        // The flag is checked after each 1024-byte chunk, so a cancelled copy
                        // stops before any decoding.
                        if (cancelled) {
                            return null;
                        }
                        output.write(buffer, 0, len);
                    }
                } finally {
                    IOUtils.closeQuietly(stream);
                }
                if (cancelled) {
                    return null;
                }
                Object obj = JsonUtils.parse(output.toString("UTF-8"));
                if (obj instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) obj;
                    SubtitleModel model = jsonObject.toJavaObject(SubtitleModel.class);
                    for (SubtitleItemModel item : model.body) {
                        if (cancelled) {
                            return null;
                        }
                        // Times are scaled by 1000 and truncated. For example, from 1.5 and to
                        // 4.25 give a start of 1500 and a duration of 2750.
                        TimedDanmaku danmaku = new TimedDanmaku(new Duration((long) ((item.to - item.from) * 1000)));
                        SpannableString spannableString = new SpannableString(item.content);
                        spannableString.setSpan(new PaddedBackgroundSpan(0x7f000000, backgroundPadding), 0, item.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        danmaku.text = spannableString;
                        danmaku.padding = 5;
                        danmaku.priority = (byte) 1;
                        danmaku.setTime((long) (item.from * 1000));
                        danmaku.textSize = textSize;
                        danmaku.textColor = 0xffffffff;
                        // The listener runs before the cancel check, so it may receive an item
                        // that is then not stored.
                        if (listener != null) {
                            listener.onParseItem(danmaku);
                        }
                        synchronized (parsedItems) {
                            // stop() interrupts this task; a following load() clears the shared flag
                            // again, so the interrupt is what still marks this task as cancelled.
                            if (cancelled || Thread.currentThread().isInterrupted()) {
                                return null;
                            }
                            parsedItems.add(danmaku);
                        }
                    }
                }
            } catch (Exception e) {
                BLog.e("DanmakuSubtitleParser", "ParseStreamTask e:" + e.toString());
            }
            return null;
        }
    }

}
