/*
 * Holds one page of an index listing as fastjson builds it from JSON: a title, a list of Content
 * entries and a Page block of paging counters. JSONField names bind fields to JSON keys that
 * differ from the Java names.
 */
package com.galrator.tv.yst.api.index;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.vip.BadgeContent;

import java.util.List;

@Keep
public class IndexData {
    @JSONField(name = "title")
    public String indexTitle;
    @JSONField(name = "result")
    public List<Content> data;
    public Page page;

    public static class Content {
        @JSONField(name = "data_type")
        public int dataType;
        @JSONField(name = "season_id")
        public long seasonId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "cover")
        public String cover;
        @JSONField(name = "new_ep")
        public NewEp newEp;
        @JSONField(name = "cornermark")
        public BadgeContent badge;
    }

    @Keep
    public static class Page {
        public int num;
        /**
         * Bound to the page_num key, while num, size and total have no JSONField and so match keys
         * spelled like the field names.
         */
        @JSONField(name = "page_num")
        public int totalPage;
        public int size;
        public int total;
    }

    @Keep
    public static class NewEp {
        @JSONField(name = "index_show")
        public String indexShow;
        public int id;
        public String index;
        public String cover;
    }
}
