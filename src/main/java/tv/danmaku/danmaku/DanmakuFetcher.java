package tv.danmaku.danmaku;

import android.content.Context;

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply;

import java.io.IOException;
import java.io.InputStream;

import app.core.DanmakuRpcWrapper;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a video's danmaku (its first segment, over gRPC or HTTP as DanmakuRpcWrapper chooses) and opens subtitle
 * files.
 */
public final class DanmakuFetcher {
    private DanmakuFetcher() {
    }

    /** A document holding the given segment of the video; segmentIndex counts from 1. */
    public static DanmakuDocument fetchDanmaku(long avid, long cid, long segmentIndex, long from) throws DanmakuException {
        DmSegMobileReply reply = DanmakuRpcWrapper.getDanmakuSegment(avid, cid, segmentIndex, from);
        if (reply == null) throw new DanmakuException("no danmaku segment " + segmentIndex + " for cid " + cid);
        DanmakuDocument document = new DanmakuDocument();
        document.setVideoIds(avid, cid);
        document.addSegment(segmentIndex, reply);
        return document;
    }

    /** The subtitle file at the URL; the caller closes it. */
    public static InputStream openSubtitleStream(Context context, String url) throws DanmakuException {
        if (url == null || url.isEmpty()) throw new DanmakuException("no subtitle url");
        try {
            Response response = OkHttpClientWrapper.get().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                throw new DanmakuException("subtitle request failed: " + response.code());
            }
            return response.body().byteStream();
        } catch (IOException | IllegalArgumentException e) {
            throw new DanmakuException(e);
        }
    }
}
