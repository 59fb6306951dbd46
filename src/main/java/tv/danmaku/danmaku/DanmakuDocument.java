package tv.danmaku.danmaku;

import androidx.annotation.Nullable;

import com.bilibili.commons.io.IOUtils;
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.DanmakuRpcWrapper;
import tv.danmaku.biliplayerv2.widget.function.danmaku.filter.DanmakuKeywordsFilter;
import tv.danmaku.danmaku.external.DanmakuParams;
import tv.danmaku.danmaku.external.comment.CommentItem;

/**
 * The danmaku of one video: the segments fetched so far (six minutes of comments each, fetched as playback reaches
 * them), a local danmaku file's stream, and the comments added while it plays.
 */
public class DanmakuDocument implements DanmakuSegmentSource {
    /** The length of one danmaku segment, in milliseconds. */
    public static final long SEGMENT_DURATION = 6 * 60 * 1000L;

    /** A local danmaku XML file, null for fetched danmaku. */
    public InputStream inputStream;
    public DanmakuKeywordsFilter filter;
    private long avid;
    private long cid;
    private final Map<String, Object> attributes = new HashMap<>();
    private final TreeMap<Long, DmSegMobileReply> segments = new TreeMap<>();
    private final List<CommentItem> appended = new ArrayList<>();

    public void addAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setVideoIds(long avid, long cid) {
        this.avid = avid;
        this.cid = cid;
    }

    public long getAvid() {
        return avid;
    }

    public long getCid() {
        return cid;
    }

    /** segmentIndex counts from 1. */
    public synchronized void addSegment(long segmentIndex, DmSegMobileReply reply) {
        if (reply != null) segments.put(segmentIndex, reply);
    }

    public synchronized boolean hasSegment(long segmentIndex) {
        return segments.containsKey(segmentIndex);
    }

    public synchronized List<DmSegMobileReply> getSegments() {
        return new ArrayList<>(segments.values());
    }

    public synchronized void appendDanmaku(CommentItem item) {
        if (item != null) appended.add(item);
    }

    public synchronized List<CommentItem> getAppendedDanmakus() {
        return new ArrayList<>(appended);
    }

    public static long segmentIndexAt(long positionMs) {
        return Math.max(0L, positionMs) / SEGMENT_DURATION + 1;
    }

    /** The segment that holds the position, fetched (on the caller's thread) when it isn't here yet. */
    @Nullable
    @Override
    public DmSegMobileReply getDanmakuSegment(long t) {
        long index = segmentIndexAt(t);
        synchronized (this) {
            DmSegMobileReply reply = segments.get(index);
            if (reply != null) return reply;
        }
        DmSegMobileReply reply = DanmakuRpcWrapper.getDanmakuSegment(avid, cid, index, 0L);
        addSegment(index, reply);
        return reply;
    }

    @Nullable
    @Override
    public DmSegMobileReply loadSegment(DanmakuParams params, long startTimeMs) {
        return getDanmakuSegment(startTimeMs);
    }

    @Override
    public void removeInputStream(InputStream stream) {
        if (stream != null && stream == inputStream) {
            IOUtils.closeQuietly(stream);
            inputStream = null;
        }
    }
}
