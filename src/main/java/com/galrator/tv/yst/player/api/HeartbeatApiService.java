package com.galrator.tv.yst.player.api;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import java.util.HashMap;

import retrofit2.http.BaseUrl;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 播放心跳：播放中定时上报进度、播放时长和来源。
 */
@BaseUrl("https://api.bilibili.com")
public interface HeartbeatApiService {

    @FormUrlEncoded
    @POST("/x/tv/report/heartbeat")
    BiliCall<GeneralResponse<Void>> reportV2(@FieldMap ParamsV2 params);

    /**
     * One heartbeat, as form fields. A null value leaves its field out.
     */
    class ParamsV2 extends HashMap<String, String> {
        public ParamsV2(Object startTs, Object session, Object mid, Object aid, Object cid, Object seasonId,
                        Object epId, Object type, Object subType, Object quality, Object totalTime,
                        Object playedTime, Object bufferTime, Object duration, Object copyright, Object playType,
                        Object progress, Object maxProgress, Object playMode, Object autoPlay, Object from,
                        Object spmid, Object fromSpmid, Object playlistType, Object playlistId, Object trackId,
                        Object sessionId, Object resourceId, Object sectionId) {
            put("start_ts", startTs);
            put("session", session);
            put("mid", mid);
            put("aid", aid);
            put("cid", cid);
            put("sid", seasonId);
            put("epid", epId);
            put("type", type);
            put("sub_type", subType);
            put("quality", quality);
            put("total_time", totalTime);
            put("played_time", playedTime);
            put("buffer_time", bufferTime);
            put("duration", duration);
            put("copyright", copyright);
            put("play_type", playType);
            put("progress", progress);
            put("max_progress", maxProgress);
            put("play_mode", playMode);
            put("auto_play", autoPlay);
            put("from", from);
            put("spmid", spmid);
            put("from_spmid", fromSpmid);
            put("playlist_type", playlistType);
            put("playlist_id", playlistId);
            put("track_id", trackId);
            put("session_id", sessionId);
            put("resource_id", resourceId);
            put("section_id", sectionId);
        }

        private void put(String key, Object value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }
    }
}
