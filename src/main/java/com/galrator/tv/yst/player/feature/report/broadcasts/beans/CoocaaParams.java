package com.galrator.tv.yst.player.feature.report.broadcasts.beans;

import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastParams;

/**
 * What the Coocaa (Kukai) launcher is told of a video: a plain holder, unset strings null and ints 0.
 */
public class CoocaaParams implements BroadcastParams {

    public String id;
    public String title;
    public String subTitle;
    public String imageUrl;
    public String score;
    public String action;
    public String packageName;
    public int position;
    public int duration;
    public String from;

    @Override
    public String toString() {
        return "CoocaaParams{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", score='" + score + '\'' +
                ", action='" + action + '\'' +
                ", packageName='" + packageName + '\'' +
                ", position=" + position +
                ", duration=" + duration +
                ", from='" + from + '\'' +
                '}';
    }
}
