package com.galrator.tv.yst.api.area;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of an area's content grid, with the number of pages the area has.
 */
@Keep
public class AreaContent {
    public int pages;
    public List<Item> list;

    @Keep
    public static class Item {
        @JSONField(name = "season_id")
        public long seasonId;
        public String title;
        public String cover;
        public String upinfo;
    }
}
