package tv.danmaku.danmaku.external;

import java.io.File;

import tv.danmaku.biliplayerv2.widget.function.danmaku.filter.DanmakuKeywordsFilter;

/**
 * The video whose danmaku to load: its ids, where it plays from (1 on demand, 3 and 4 live) and, for a downloaded
 * video, its local danmaku file.
 */
public class DanmakuItem {
    public long avid;
    public long cid;
    public long epId;
    public long seasonId;
    public int page;
    public String form;
    public int playFrom;
    public String link;
    public boolean isLive;
    public boolean isHighLineMode;
    public String sessionId;
    public File localFile;
    public DanmakuKeywordsFilter filter;

    @Override
    public String toString() {
        return "DanmakuItem(avid=" + avid + ", cid=" + cid + ", live=" + isLive + ")";
    }
}
