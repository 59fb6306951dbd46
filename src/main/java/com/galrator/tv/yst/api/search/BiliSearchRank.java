/*
 * Holds one hot-search entry as fastjson reads it: the keyword, its source and status, a related
 * object id and type, and corner-mark data both as a nested style object and as a separate type
 * and URL pair.
 */
package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *<p>热搜内容</p>
 */
@Keep
public class BiliSearchRank {


    @JSONField(name = "keyword")
    public String mKeyword;
    @JSONField(name = "from")
    public String from;
    @JSONField(name = "status")
    public String mStatus;
    @JSONField(name = "cornermark")
    public Cornermark cornermark;
    @JSONField(name = "relate_oid")
    public int id;
    @JSONField(name = "relate_tp")
    public String type;
    @JSONField(name = "cornermark_tp")
    public String cornerMarkType;
    @JSONField(name = "cornermark_url")
    public String cornerMarkUrl;

    @Keep
    public static class Cornermark {
        /**
         * Colours are kept as the raw strings the server sends; nothing in this class parses them.
         */
        public String text;
        public String text_color;
        public String bg_color;
        public String border_color;
    }
}
