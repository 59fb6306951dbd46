/*
 * Supplies danmaku segment replies by time or by loading with DanmakuParams from a start time, and
 * takes input streams to remove.
 */
package tv.danmaku.danmaku;

import androidx.annotation.Nullable;

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply;

import java.io.InputStream;

import tv.danmaku.danmaku.external.DanmakuParams;

public interface DanmakuSegmentSource {
    @Nullable
    DmSegMobileReply getDanmakuSegment(long t);

    @Nullable
    DmSegMobileReply loadSegment(DanmakuParams params, long startTimeMs);

    void removeInputStream(InputStream inputStream);
}
