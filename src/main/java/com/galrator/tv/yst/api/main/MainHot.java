package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.vip.BadgeContent;

import java.util.List;

/**
 * An item of the hot list: type 0 and 2 video, 1 season, 3 live room; its uploader, counts, label
 * and playable cids.
 */
@Keep
public class MainHot {
    public Long aid;
    public String title;
    public String cover;
    public int type;
    public String category;
    @JSONField(name = "update_info")
    public String updateInfo;
    public String archive_view;
    public String pub_data;
    public Long up_id;
    public String up_name;
    public String up_face;
    public HotLabel hot_label;
    @JSONField(name = "cornermark")
    public BadgeContent badgeContent;
    @JSONField(name = "cid_list")
    public List<AutoPlay> cidList;

    public Long getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public BadgeContent getBadgeContent() {
        return badgeContent;
    }

    public List<AutoPlay> getCidList() {
        return cidList;
    }

    /**
     * The label over a hot item: its text and colours ("#RRGGBB").
     */
    @Keep
    public static class HotLabel {
        public String text;
        public String text_color;
        public String bg_color;
        public String border_color;
    }
}
