package app.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One player event for the neuron reporter, with the play state that Neurons.reportPlayer passes.
 */
public final class PlayerReport {
    public final boolean realtime;
    @NonNull
    public final String eventId;
    public final String playFromSpmid;
    public final String seasonId;
    public final int type;
    public final int subType;
    public final String epId;
    public final String progress;
    public final String avid;
    public final String cid;
    public final int networkType;
    public final int danmaku;
    public final int status;
    public final int playMethod;
    public final int playType;
    public final String playerSessionId;
    public final String speed;
    public final String playerClarity;
    public final int isAutoplay;
    public final int videoFormat;
    @NonNull
    public final Map<String, String> extra;
    public final int pageType;

    public PlayerReport(boolean realtime, @NonNull String eventId, String playFromSpmid, String seasonId, int type,
                        int subType, String epId, String progress, String avid, String cid, int networkType,
                        int danmaku, int status, int playMethod, int playType, String playerSessionId,
                        String speed, String playerClarity, int isAutoplay, int videoFormat,
                        @NonNull Map<String, String> extra, int pageType) {
        this.realtime = realtime;
        this.eventId = eventId;
        this.playFromSpmid = playFromSpmid;
        this.seasonId = seasonId;
        this.type = type;
        this.subType = subType;
        this.epId = epId;
        this.progress = progress;
        this.avid = avid;
        this.cid = cid;
        this.networkType = networkType;
        this.danmaku = danmaku;
        this.status = status;
        this.playMethod = playMethod;
        this.playType = playType;
        this.playerSessionId = playerSessionId;
        this.speed = speed;
        this.playerClarity = playerClarity;
        this.isAutoplay = isAutoplay;
        this.videoFormat = videoFormat;
        this.extra = extra;
        this.pageType = pageType;
    }
}
