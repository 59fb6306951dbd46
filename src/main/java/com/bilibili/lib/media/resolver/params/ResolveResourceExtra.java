package com.bilibili.lib.media.resolver.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a play-URL request asks for beyond the media itself (where it comes from, codecs, DRM,
 * projection). It reaches the resolver process as JSON through toJsonString/fromJsonObject.
 */
public class ResolveResourceExtra {

    private boolean hasAlias;
    private String link;
    private String bvid;
    private String seasonId;
    private String epId;
    private long roomId;
    private long avid;
    private String epStatus;

    private String spmid;
    private String fromSpmid;
    private boolean enableSafeConnection;
    private boolean requestFromDLNA;
    private boolean unicomFree;
    private boolean requestFromNewPlayer;
    private boolean disableIPHost;
    private boolean supportH265;
    private int from;
    private int projectionContentType;
    private String outerAccessKey;
    private boolean isPaid;
    private int playurlType;
    private long objectId;
    private long cid;
    private boolean support4k;
    private boolean fromOutSide;
    private int protocol;
    private long highlight;
    private int sourceType;
    private int drmType;

    public ResolveResourceExtra() {
    }

    public ResolveResourceExtra(boolean hasAlias, String link, String bvid, String seasonId, String epId,
                                long roomId, long avid, String epStatus) {
        this.hasAlias = hasAlias;
        this.link = link;
        this.bvid = bvid;
        this.seasonId = seasonId;
        this.epId = epId;
        this.roomId = roomId;
        this.avid = avid;
        this.epStatus = epStatus;
    }

    /** Host the server should answer with: 2 forces https, 1 a domain rather than an IP, 0 any. */
    public int getForceHost() {
        return enableSafeConnection ? 2 : disableIPHost ? 1 : 0;
    }

    public int from() {
        return from;
    }

    public boolean supportH265() {
        return supportH265;
    }

    public boolean fromOutSide() {
        return fromOutSide;
    }

    public boolean isRequestFromNewPlayer() {
        return requestFromNewPlayer;
    }

    public long getAvid() {
        return avid;
    }

    public int getPlayurlType() {
        return playurlType;
    }

    public int getProjectionContentType() {
        return projectionContentType;
    }

    public String getOuterAccessKey() {
        return outerAccessKey;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getCid() {
        return cid;
    }

    public boolean isUnicomFree() {
        return unicomFree;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isSupport4k() {
        return support4k;
    }

    public int getProtocol() {
        return protocol;
    }

    public long getHighlight() {
        return highlight;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getDrmType() {
        return drmType;
    }

    public void setSpmid(String spmid) {
        this.spmid = spmid;
    }

    public void setFromSpmid(String fromSpmid) {
        this.fromSpmid = fromSpmid;
    }

    public void setEnableSafeConnection(boolean enableSafeConnection) {
        this.enableSafeConnection = enableSafeConnection;
    }

    public void setRequestFromDLNA(boolean requestFromDLNA) {
        this.requestFromDLNA = requestFromDLNA;
    }

    public void setUnicomFree(boolean unicomFree) {
        this.unicomFree = unicomFree;
    }

    public void setRequestFromNewPlayer(boolean requestFromNewPlayer) {
        this.requestFromNewPlayer = requestFromNewPlayer;
    }

    public void setDisableIPHost(boolean disableIPHost) {
        this.disableIPHost = disableIPHost;
    }

    public void setSupportH265(boolean supportH265) {
        this.supportH265 = supportH265;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setProjectionContentType(int projectionContentType) {
        this.projectionContentType = projectionContentType;
    }

    public void setOuterAccessKey(String outerAccessKey) {
        this.outerAccessKey = outerAccessKey;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setPlayurlType(int playurlType) {
        this.playurlType = playurlType;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setSupport4k(boolean support4k) {
        this.support4k = support4k;
    }

    public void setFromOutSide(boolean fromOutSide) {
        this.fromOutSide = fromOutSide;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setHighlight(long highlight) {
        this.highlight = highlight;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDrmType(int drmType) {
        this.drmType = drmType;
    }

    public void fromJsonObject(JSONObject json) throws JSONException {
        hasAlias = json.optBoolean("has_alias");
        link = json.optString("link", null);
        bvid = json.optString("bvid", null);
        seasonId = json.optString("season_id", null);
        epId = json.optString("ep_id", null);
        roomId = json.optLong("room_id");
        avid = json.optLong("avid");
        epStatus = json.optString("ep_status", null);
        spmid = json.optString("spmid", null);
        fromSpmid = json.optString("from_spmid", null);
        enableSafeConnection = json.optBoolean("enable_safe_connection");
        requestFromDLNA = json.optBoolean("request_from_dlna");
        unicomFree = json.optBoolean("unicom_free");
        requestFromNewPlayer = json.optBoolean("request_from_new_player");
        disableIPHost = json.optBoolean("disable_ip_host");
        supportH265 = json.optBoolean("support_h265");
        from = json.optInt("from");
        projectionContentType = json.optInt("projection_content_type");
        outerAccessKey = json.optString("outer_access_key", null);
        isPaid = json.optBoolean("is_paid");
        playurlType = json.optInt("playurl_type");
        objectId = json.optLong("object_id");
        cid = json.optLong("cid");
        support4k = json.optBoolean("support_4k");
        fromOutSide = json.optBoolean("from_outside");
        protocol = json.optInt("protocol");
        highlight = json.optLong("highlight");
        sourceType = json.optInt("source_type");
        drmType = json.optInt("drm_type");
    }

    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("has_alias", hasAlias);
        json.put("link", link);
        json.put("bvid", bvid);
        json.put("season_id", seasonId);
        json.put("ep_id", epId);
        json.put("room_id", roomId);
        json.put("avid", avid);
        json.put("ep_status", epStatus);
        json.put("spmid", spmid);
        json.put("from_spmid", fromSpmid);
        json.put("enable_safe_connection", enableSafeConnection);
        json.put("request_from_dlna", requestFromDLNA);
        json.put("unicom_free", unicomFree);
        json.put("request_from_new_player", requestFromNewPlayer);
        json.put("disable_ip_host", disableIPHost);
        json.put("support_h265", supportH265);
        json.put("from", from);
        json.put("projection_content_type", projectionContentType);
        json.put("outer_access_key", outerAccessKey);
        json.put("is_paid", isPaid);
        json.put("playurl_type", playurlType);
        json.put("object_id", objectId);
        json.put("cid", cid);
        json.put("support_4k", support4k);
        json.put("from_outside", fromOutSide);
        json.put("protocol", protocol);
        json.put("highlight", highlight);
        json.put("source_type", sourceType);
        json.put("drm_type", drmType);
        return json.toString();
    }
}
