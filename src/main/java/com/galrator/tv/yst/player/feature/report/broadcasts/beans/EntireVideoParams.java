/*
 * A flat bean that holds every field a launcher report might need, and copies a subset into
 * vendor-specific BroadcastParams. Each builder returns a new object holding its own field
 * mapping. Neither builder copies broadcastType.
 */
package com.galrator.tv.yst.player.feature.report.broadcasts.beans;

import androidx.annotation.Keep;

import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastParams;

import java.util.Map;

@Keep
public class EntireVideoParams {

    /**
     * Copies title, subTitle, imageUrl, score, action, packageName, duration, position, from and
     * id under the same names. cmdInfo, userKey, recTag and the episode fields are left out.
     */
    public BroadcastParams buildCoocaaParams() {
        CoocaaParams coocaaParams = new CoocaaParams();
        coocaaParams.title = title;
        coocaaParams.subTitle = subTitle;
        coocaaParams.imageUrl = imageUrl;
        coocaaParams.score = score;
        coocaaParams.action = action;
        coocaaParams.packageName = packageName;
        coocaaParams.duration = duration;
        coocaaParams.position = position;
        coocaaParams.from = from;
        coocaaParams.id = id;
        return coocaaParams;
    }

    /**
     * Renames fields to TCL's names: id becomes videoId, action becomes srcApp, title becomes
     * videoName, imageUrl becomes videoImgUrl and position becomes currentPosition. subTitle,
     * score, packageName and from are not carried over.
     */
    public BroadcastParams buildTCLParams() {
        TclParams tclParams = new TclParams();
        tclParams.videoId = id;
        tclParams.srcApp = action;
        tclParams.videoName = title;
        tclParams.videoImgUrl = imageUrl;
        tclParams.currentPosition = position;
        tclParams.duration = duration;
        tclParams.cmdInfo = cmdInfo;
        tclParams.userKey = userKey;
        tclParams.recTag = recTag;
        tclParams.episodeId = episodeId;
        tclParams.episodeName = episodeName;
        return tclParams;
    }

    @Keep
    public class CoocaaAction {
        public String bywhat;
        public String packagename;
        public String versioncode;
        public String dowhat;
        public String byvalue;
        public Map<String, String> params;
    }

    public String title;

    public String subTitle;

    public String imageUrl;

    public String score;

    /**
     * 播放进度
     */
    public int position;
    public int duration;

    public String action;
    public String id;

    public String packageName;

    public int broadcastType;

    public String from;
    public String cmdInfo;
    public String userKey;
    public String recTag;
    public String episodeId;
    public String episodeName;

}
