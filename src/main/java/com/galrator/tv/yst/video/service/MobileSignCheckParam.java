/*
 * Holds seven playback values, set once in the constructor. The JSONField annotations fix the key
 * name and position of each field when fastjson serializes the object.
 */
package com.galrator.tv.yst.video.service;

import com.alibaba.fastjson.annotation.JSONField;

public class MobileSignCheckParam {
    /**
     * Ordinals 1 to 7 follow declaration order, so the JSON keys come out in the same order as the
     * constructor arguments.
     */
    @JSONField(name = "room_id", ordinal = 1, serialize = true)
    private long RoomId;
    @JSONField(name = "play_url", ordinal = 2, serialize = true)
    private String PlayUrl;
    @JSONField(name = "auty", ordinal = 3, serialize = true)
    private int PlayStatus;
    @JSONField(name = "udse", ordinal = 4, serialize = true)
    private int PlayUnder;
    @JSONField(name = "tils", ordinal = 5, serialize = true)
    private long ClientTs;
    @JSONField(name = "edno", ordinal = 6, serialize = true)
    private String SessionID;
    @JSONField(name = "daqs", ordinal = 7, serialize = true)
    private long SeqID;

    /**
     * Arguments map one to one onto the fields in declaration order; ts is stored as ClientTs.
     */
    public MobileSignCheckParam(long roomId, String playUrl, int playStatus, int playUnder, long ts, String sessionID, long seqID) {
        RoomId = roomId;
        PlayUrl = playUrl;
        PlayStatus = playStatus;
        PlayUnder = playUnder;
        ClientTs = ts;
        SessionID = sessionID;
        SeqID = seqID;
    }

    /**
     * Prints the Java field names, not the JSON key names, so log lines do not show the keys that
     * are sent.
     */
    @Override
    public String toString() {
        return "MobileSignCheckParam{" +
                "RoomId=" + RoomId +
                ", PlayUrl='" + PlayUrl + '\'' +
                ", PlayStatus=" + PlayStatus +
                ", PlayUnder=" + PlayUnder +
                ", ClientTs=" + ClientTs +
                ", SessionID='" + SessionID + '\'' +
                ", SeqID=" + SeqID +
                '}';
    }
}
