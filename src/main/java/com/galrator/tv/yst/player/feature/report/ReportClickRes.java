package com.galrator.tv.yst.player.feature.report;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class ReportClickRes {
    @JSONField(name = "rpdid")
    private String rpdid;

    public String getRpdid() {
        return rpdid;
    }

    public void setRpdid(String rpdid) {
        this.rpdid = rpdid;
    }
}
