package com.galrator.tv.yst.api.play;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A negative-feedback group: its id and type, its title and subtitle, and its options.
 */
@Keep
public class FeedBack {
    @JSONField(name = "type_id")
    public int typeId;
    public String type;
    public String title;
    @JSONField(name = "sub_title")
    public String subTitle;
    public List<Content> contents;
}
