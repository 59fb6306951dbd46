package com.galrator.tv.yst.api.attention;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One followed uploader.
 */
@Keep
public class AttentionResult {
    public long mid;
    public String name;
    public String face;
    @JSONField(name = "is_live")
    public boolean isLive;
    @JSONField(name = "official_info")
    public OfficialInfo officialInfo;
}
