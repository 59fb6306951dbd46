package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The hot uploaders section of the search page's default words.
 */
@Keep
public class BiliSearchUpperResult {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "list")
    public List<BiliTvSearchResult.SearchItem> list;
}
