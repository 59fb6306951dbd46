/*
 * Holds a live status code and a room id. offLive is true only for status 0 and startLive only for
 * 1, so any other code makes both false.
 */
package com.galrator.tv.yst.api.video;

import com.alibaba.fastjson.annotation.JSONField;

public class RecLiveMsg {
    public int status;
    @JSONField(name = "room_id")
    public long roomId;

    public RecLiveMsg(int status, long roomId) {
        this.status = status;
        this.roomId = roomId;
    }

    public RecLiveMsg() {
    }

    public boolean offLive() {
        return status == 0;
    }

    public boolean startLive() {
        return status == 1;
    }
}
