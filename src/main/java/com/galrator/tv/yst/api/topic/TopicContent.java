/*
 * Models a topic page decoded by fastjson: TopicContent holds groups, each group holds TopicItem
 * entries, and each item may carry a NewEp, a list of Cid records and a BadgeContent. Several JSON
 * keys differ from the Java names, so the @JSONField annotations decide the mapping, while
 * unannotated public fields are matched by their own names, so renaming those changes the expected
 * key. TopicItem extends PlayListItem and adds report data, and buildId hands its id and type to
 * InfoEyesReportHelper.
 */
package com.galrator.tv.yst.api.topic;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.player.facade.data.PlayListItem;
import com.galrator.tv.yst.report.InfoEyesReportHelper;

import java.util.List;

@Keep
public class TopicContent {
    public String title;
    public long id;
    public List<TopicGroup> groups;
    @JSONField(name = "background_img")
    public String bg;
    public String name;
    public int type;

    @Keep
    public static class TopicGroup {
        /**
         * The group's grid key is stored here as viewType, so the JSON name and the field name
         * differ.
         */
        @JSONField(name = "grid")
        public int viewType;
        public List<TopicItem> contents;
        public String title;
        public String icon;
    }

    @Keep
    public static class TopicItem extends PlayListItem {
        public String title;
        @JSONField(name = "desc")
        public String subTitle;
        /**
         * The season_id key lands in id, which buildId later turns into a string.
         */
        @JSONField(name = "season_id")
        public long id;
        @JSONField(name = "view_id")
        public long view_id;
        @JSONField(name = "archive_view")
        public String playCount;
        /**
         * The JSON key is spelled pub_data, and the value is kept as a string, not parsed as a
         * time.
         */
        @JSONField(name = "pub_data")
        public String playTime;
        public int viewType;
        public int type;
        public String cover;
        @JSONField(name = "new_ep")
        public NewEp newEp;
        @JSONField(name = "cid_count")
        public int cidCount;

        @Override
        public String toString() {
            // Builds a log string from the item's fields; cidList and badge are printed through
            // their own toString.
            return "TopicItem{" +
                    "id=" + id +
                    "view_id=" + view_id +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", viewType=" + viewType +
                    ", type=" + type +
                    ", cover='" + cover + '\'' +
                    ", newEp=" + newEp +
                    ", cidCount=" + cidCount +
                    ", cidList=" + cidList +
                    ", reportTitle='" + reportTitle + '\'' +
                    ", badge=" + badge +
                    '}';
        }

        @JSONField(name = "cid_list")
        public List<Cid> cidList;
        public String reportTitle;
        /**
         * Starts at 0 and has no annotation, so fastjson fills it only from a key literally named
         * reportPosition.
         */
        public int reportPosition = 0;

        @JSONField(name = "cornermark")
        public BadgeContent badge;

        /**
         * Passes the season id as a string together with type to fetchId, so the result depends on
         * both; for example, id 42 and type 1 are passed as "42" and 1.
         */
        public String buildId() {
            return InfoEyesReportHelper.INSTANCE.fetchId(String.valueOf(id), type);
        }
    }

    @Keep
    public static class NewEp {
        public long id;
        public String index;
        @JSONField(name = "index_show")
        public String indexShow;
        public String cover;
    }

    @Keep
    public static class Cid {
        public long cid;
        public long aid;
        public String title;
        public String from;
        public int page;
        @JSONField(name = "short_title")
        public String short_title;
        @JSONField(name = "is_portrait")
        public boolean isPortrait;
        @JSONField(name = "upper_name")
        public String up_name;
        /**
         * Boxed Long, so a missing upper_id stays null rather than becoming 0.
         */
        @JSONField(name = "upper_id")
        public Long up_id;
        @JSONField(name = "upper_face")
        public String up_face;
    }
}
