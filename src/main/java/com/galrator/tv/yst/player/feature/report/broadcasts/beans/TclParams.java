/*
 * Report fields in the form TCL expects, filled mostly by EntireVideoParams.buildTCLParams. That
 * builder never sets episodeCount, updateInfo, definition or event, so they stay null on that
 * path.
 */
package com.galrator.tv.yst.player.feature.report.broadcasts.beans;

import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastParams;

public class TclParams implements BroadcastParams {

    public String srcApp;// 播放应用
    public String videoId;// 视频ID
    public String videoName;// 视频名称
    public String videoImgUrl;// 视频图片Url
    public String episodeId;// 影片剧集id
    public String episodeName;// 影片剧集名称
    public String episodeCount;// 影片更新集数
    public String updateInfo;// 影片更新描述
    public int currentPosition;// 断点
    public int duration;// 影片总时长
    public String definition;// 清晰度
    public String cmdInfo;
    public String userKey;
    public String recTag;
    public String event;

    /**
     * Prints every field on one line, prefixed "TCLParam{". Strings are quoted, so a null prints
     * as 'null'. currentPosition and duration print unquoted.
     */
    @Override
    public String toString() {
        return "TCLParam{" +
                "srcApp='" + srcApp + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoImgUrl='" + videoImgUrl + '\'' +
                ", episodeId='" + episodeId + '\'' +
                ", episodeName='" + episodeName + '\'' +
                ", episodeCount='" + episodeCount + '\'' +
                ", updateInfo='" + updateInfo + '\'' +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                ", definition='" + definition + '\'' +
                ", cmdInfo='" + cmdInfo + '\'' +
                ", userKey='" + userKey + '\'' +
                ", recTag='" + recTag + '\'' +
                ", event='" + event + '\'' +
                '}';
    }
}
