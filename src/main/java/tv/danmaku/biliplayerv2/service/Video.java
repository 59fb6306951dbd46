package tv.danmaku.biliplayerv2.service;

import androidx.annotation.Nullable;

import tv.danmaku.videoplayer.core.api.PlayerPerfParams;

import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;

import java.util.List;

import tv.danmaku.biliplayerv2.DisplayOrientation;
import tv.danmaku.biliplayerv2.service.resolve.DownloadParams;

/**
 * One entry of the play list (a video, a season, a live room): its id, its kind and the playable items it holds,
 * which the data source hands out as {@link PlayableParams}.
 */
public class Video {
    private String id = "";
    private int type;
    private Object extra;
    private int progress;
    private int progressType;
    private boolean isUrlPlay;
    private int currentIndex;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getProgressType() { return progressType; }
    public void setProgressType(int progressType) { this.progressType = progressType; }
    public boolean isUrlPlay() { return isUrlPlay; }
    public void setUrlPlay(boolean urlPlay) { isUrlPlay = urlPlay; }
    /** The index of the item of this video that plays now. */
    public int getCurrentIndex() { return currentIndex; }
    public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }

    @Override
    public String toString() {
        return "Video(id=" + id + ", type=" + type + ")";
    }

    /**
     * One playable item: what the resolver needs to fetch its media, and what the player shows and reports about it.
     */
    public abstract static class PlayableParams {
        private long avid;
        private long cid;
        private long epId;
        private String seasonId;
        private long roomId;
        private String title;
        private String pageTitle;
        private String from;
        private String spmid;
        private String fromSpmid;
        private String jumpFrom;
        private int expectedQuality;
        private int fnVer;
        private int fnVal;
        private String simpleUrl;
        private int epWatchRight;
        private int fromAutoPlay;
        private boolean needResolveFromLocalCache;
        private boolean forceSafeConnection;
        private int playerType;
        private String bvid;

        public long getAvid() { return avid; }
        public void setAvid(long avid) { this.avid = avid; }
        public long getCid() { return cid; }
        public void setCid(long cid) { this.cid = cid; }
        public long getEpId() { return epId; }
        public void setEpId(long epId) { this.epId = epId; }
        /** Null for an item of no season (callers read it as nullable: `?.toLong()`, `isNullOrEmpty()`, `toString()`). */
        @Nullable
        public String getSeasonId() { return seasonId; }
        public void setSeasonId(String seasonId) { this.seasonId = seasonId; }
        public long getRoomId() { return roomId; }
        public void setRoomId(long roomId) { this.roomId = roomId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPageTitle() { return pageTitle; }
        public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
        public String getFrom() { return from; }
        public void setFrom(String from) { this.from = from; }
        public String getSpmid() { return spmid; }
        public void setSpmid(String spmid) { this.spmid = spmid; }
        public String getFromSpmid() { return fromSpmid; }
        public void setFromSpmid(String fromSpmid) { this.fromSpmid = fromSpmid; }
        public String getJumpFrom() { return jumpFrom; }
        public void setJumpFrom(String jumpFrom) { this.jumpFrom = jumpFrom; }
        public int getExpectedQuality() { return expectedQuality; }
        public void setExpectedQuality(int expectedQuality) { this.expectedQuality = expectedQuality; }
        public int getFnVer() { return fnVer; }
        public void setFnVer(int fnVer) { this.fnVer = fnVer; }
        public int getFnVal() { return fnVal; }
        public void setFnVal(int fnVal) { this.fnVal = fnVal; }
        public String getSimpleUrl() { return simpleUrl; }
        public void setSimpleUrl(String simpleUrl) { this.simpleUrl = simpleUrl; }
        public int getEpWatchRight() { return epWatchRight; }
        public void setEpWatchRight(int epWatchRight) { this.epWatchRight = epWatchRight; }
        public int getFromAutoPlay() { return fromAutoPlay; }
        public void setFromAutoPlay(int fromAutoPlay) { this.fromAutoPlay = fromAutoPlay; }
        public boolean isNeedResolveFromLocalCache() { return needResolveFromLocalCache; }
        public void setNeedResolveFromLocalCache(boolean needResolveFromLocalCache) { this.needResolveFromLocalCache = needResolveFromLocalCache; }
        public boolean isForceSafeConnection() { return forceSafeConnection; }
        public void setForceSafeConnection(boolean forceSafeConnection) { this.forceSafeConnection = forceSafeConnection; }
        public int getPlayerType() { return playerType; }
        public void setPlayerType(int playerType) { this.playerType = playerType; }
        public String getBvid() { return bvid; }
        public void setBvid(String bvid) { this.bvid = bvid; }
        private int biz;
        private String reportFrom;
        private boolean showBuffering = true;
        private final PlayerPerfParams playerPerfParams = new PlayerPerfParams();

        /** The business the play reports under (1 for ugc videos). */
        public int getBiz() { return biz; }
        public void setBiz(int biz) { this.biz = biz; }
        public String getReportFrom() { return reportFrom; }
        public void setReportFrom(String reportFrom) { this.reportFrom = reportFrom; }
        /** Whether the buffering widget shows while this item buffers. */
        public boolean getShowBuffering() { return showBuffering; }
        public void setShowBuffering(boolean showBuffering) { this.showBuffering = showBuffering; }
        /** The player's timings for this item. */
        public PlayerPerfParams getPlayerPerfParams() { return playerPerfParams; }
        /** The memory state flags (1 heap low, 2 process memory low) say the device is short of memory. */
        public boolean isLowMem() { return getMemState() != 0; }

        /** The item's key in the history and the caches. */
        public abstract String id();

        public abstract ResolveMediaResourceParams getResolveMediaResourceParams();

        public abstract ResolveResourceExtra getResolveResourceExtra();

        public DownloadParams getDownloadParams() { return null; }

        public DanmakuResolveParams getDanmakuResolveParams() { return null; }

        public DisplayParams getDisplayParams() { return new DisplayParams(); }

        public ReportCommonParams getReportCommonParams() { return new ReportCommonParams(); }

        public FeedbackParams getFeedbackParams() { return new FeedbackParams(); }

        public InteractParams getInteractParams() { return null; }

        public ProjectionParams getProjectionParams() { return null; }

        public String getLogDescription() { return "avid: " + avid + ", cid: " + cid; }

        public boolean isLive() { return false; }
        public boolean isBangumi() { return false; }
        public boolean isUgc() { return false; }
        public boolean isEg() { return false; }
        public boolean isAd() { return false; }
        public boolean isProjection() { return false; }
        public boolean isProjectionLiveOrLive() { return isLive(); }
        public boolean isProjectionBangumi() { return false; }
        public boolean isProjectionUgc() { return false; }
        public boolean isProjectionAutoList() { return false; }
        public boolean isProjectionAutoNext() { return false; }
        public boolean isSupportHevc() { return false; }
        public boolean isSupportHdr() { return false; }
        public boolean isSupportDolby() { return false; }
        public boolean isSupportDash2hls() { return false; }
        public boolean isLocalOnly() { return false; }
        public long getEgId() { return 0; }
        public int getMemState() { return 0; }
        public void setMemState(int state) { }

        /** The highest and lowest quality auto quality may pick, around the expected one. */
        public int getMaxAutoQn(boolean abr, int expectQn) { return expectQn; }
        public int getMinAutoQn(boolean abr, int expectQn) { return 0; }

        /** Called before the item is resolved again after an error. */
        public void updateParamsForRetry() { }
    }

    /** What the danmaku service loads the item's danmaku with. */
    public static class DanmakuResolveParams {
        private final long avid;
        private final long cid;
        private final String bvid;
        private final long epid;
        private final long seasonId;
        private final int page;
        private final String from;
        private final String link;
        private final boolean isLocal;
        /** 1 vod, 2 projection, 3 live, 4 projection live. */
        private final int playFrom;
        private final boolean hideDanmaku;

        public DanmakuResolveParams(long avid, long cid, String bvid, long epid, long seasonId, int page, String from,
                                    String link, boolean isLocal, int playFrom, boolean hideDanmaku) {
            this.avid = avid;
            this.cid = cid;
            this.bvid = bvid;
            this.epid = epid;
            this.seasonId = seasonId;
            this.page = page;
            this.from = from;
            this.link = link;
            this.isLocal = isLocal;
            this.playFrom = playFrom;
            this.hideDanmaku = hideDanmaku;
        }

        public long getAvid() { return avid; }
        public long getCid() { return cid; }
        public String getBvid() { return bvid; }
        public long getEpid() { return epid; }
        public long getSeasonId() { return seasonId; }
        public int getPage() { return page; }
        public String getFrom() { return from; }
        public String getLink() { return link; }
        public boolean isLocal() { return isLocal; }
        public int getPlayFrom() { return playFrom; }
        public boolean getHideDanmaku() { return hideDanmaku; }
    }

    public static class DisplayParams {
        private String title = "";
        private long mid;
        private String cover = "";
        private String author = "";
        private String from = "";
        private long avid;
        private long cid;
        private float displayRotate;
        private DisplayOrientation displayOrientation = DisplayOrientation.LANDSCAPE;
        private String seekIconUrl1;
        private String seekIconUrl2;
        private List<Long> danmakuAssist;
        private boolean isHideBufferingViewWhenPreparing;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public long getMid() { return mid; }
        public void setMid(long mid) { this.mid = mid; }
        public String getCover() { return cover; }
        public void setCover(String cover) { this.cover = cover; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getFrom() { return from; }
        public void setFrom(String from) { this.from = from; }
        public long getAvid() { return avid; }
        public void setAvid(long avid) { this.avid = avid; }
        public long getCid() { return cid; }
        public void setCid(long cid) { this.cid = cid; }
        public float getDisplayRotate() { return displayRotate; }
        public void setDisplayRotate(float displayRotate) { this.displayRotate = displayRotate; }
        public DisplayOrientation getDisplayOrientation() { return displayOrientation; }
        public void setDisplayOrientation(DisplayOrientation displayOrientation) { this.displayOrientation = displayOrientation; }
        public String getSeekIconUrl1() { return seekIconUrl1; }
        public void setSeekIconUrl1(String seekIconUrl1) { this.seekIconUrl1 = seekIconUrl1; }
        public String getSeekIconUrl2() { return seekIconUrl2; }
        public void setSeekIconUrl2(String seekIconUrl2) { this.seekIconUrl2 = seekIconUrl2; }
        public List<Long> getDanmakuAssist() { return danmakuAssist; }
        public void setDanmakuAssist(List<Long> danmakuAssist) { this.danmakuAssist = danmakuAssist; }
        public boolean isHideBufferingViewWhenPreparing() { return isHideBufferingViewWhenPreparing; }
        public void setHideBufferingViewWhenPreparing(boolean isHideBufferingViewWhenPreparing) { this.isHideBufferingViewWhenPreparing = isHideBufferingViewWhenPreparing; }
    }

    /** Danmaku settings a projection (cast) hands over: shown at start, and the switch it saved. */
    public static class ProjectionParams {
        private final Boolean showDanmaku;
        private final Boolean damakuSwitchSave;

        public ProjectionParams(Boolean showDanmaku, Boolean damakuSwitchSave) {
            this.showDanmaku = showDanmaku;
            this.damakuSwitchSave = damakuSwitchSave;
        }

        public Boolean getShowDanmaku() { return showDanmaku; }
        public Boolean getDamakuSwitchSave() { return damakuSwitchSave; }

        @Override
        public String toString() {
            return "ProjectionParams(showDanmaku=" + showDanmaku + ", damakuSwitchSave=" + damakuSwitchSave + ")";
        }
    }

    public static class ReportCommonParams {
        private long avid;
        private long cid;
        private String jumpFrom = "";
        private String spmid = "";
        private String fromSpmid = "";
        private String playType = "";
        private String playStatus = "";
        private int type;
        private int page;
        private int fromAutoPlay;
        private boolean isListPlay;

        public long getAvid() { return avid; }
        public void setAvid(long avid) { this.avid = avid; }
        public long getCid() { return cid; }
        public void setCid(long cid) { this.cid = cid; }
        public String getJumpFrom() { return jumpFrom; }
        public void setJumpFrom(String jumpFrom) { this.jumpFrom = jumpFrom; }
        public String getSpmid() { return spmid; }
        public void setSpmid(String spmid) { this.spmid = spmid; }
        public String getFromSpmid() { return fromSpmid; }
        public void setFromSpmid(String fromSpmid) { this.fromSpmid = fromSpmid; }
        public String getPlayType() { return playType; }
        public void setPlayType(String playType) { this.playType = playType; }
        public String getPlayStatus() { return playStatus; }
        public void setPlayStatus(String playStatus) { this.playStatus = playStatus; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getPage() { return page; }
        public void setPage(int page) { this.page = page; }
        public int getFromAutoPlay() { return fromAutoPlay; }
        public void setFromAutoPlay(int fromAutoPlay) { this.fromAutoPlay = fromAutoPlay; }
        public boolean isListPlay() { return isListPlay; }
        public void setListPlay(boolean isListPlay) { this.isListPlay = isListPlay; }
    }

    public static class FeedbackParams {
        private long aId;
        private long cId;
        private String spmid = "";
        private String fromSpmid = "";

        public long getAId() { return aId; }
        public void setAId(long aId) { this.aId = aId; }
        public long getCId() { return cId; }
        public void setCId(long cId) { this.cId = cId; }
        public String getSpmid() { return spmid; }
        public void setSpmid(String spmid) { this.spmid = spmid; }
        public String getFromSpmid() { return fromSpmid; }
        public void setFromSpmid(String fromSpmid) { this.fromSpmid = fromSpmid; }
    }

    /** The interactive-video graph the item belongs to. */
    public static class InteractParams {
        private long graphVersion;

        public long getGraphVersion() { return graphVersion; }
        public void setGraphVersion(long graphVersion) { this.graphVersion = graphVersion; }
    }
}
