/*
 * Maps the personal-center response: a style code plus four sections. The to_view, follow and
 * follow_v2 sections share the FollowBean shape, and fav uses FavBean. Each section has a reminder
 * message, highlight strings and a list of items: avatars for the follow-type sections and cover
 * images for favorites.
 */
package com.galrator.tv.yst.api.personal;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class PersonalCenterBean {
    @JSONField(name = "style")
    public int style;

    /**
     * The to_view key fills this field.
     */
    @JSONField(name = "to_view")
    public FollowBean mWatchedBean;

    @JSONField(name = "follow")
    public FollowBean mFollowBean;

    @JSONField(name = "follow_v2")
    public FollowBean mFollowV2Bean;

    @JSONField(name = "fav")
    public FavBean mFavoriteBean;

    public static class FollowBean {

        @JSONField(name = "schema")
        public String schema;

        public String title;

        @JSONField(name = "remind_msg")
        public String remindMsg;

        @JSONField(name = "msg_highlights")
        public List<String> highLights;

        @JSONField(name = "items")
        public List<FollowItem> followItems;

    }

    /**
     * Unlike FollowBean, this class has no schema or title field.
     */
    public static class FavBean {

        @JSONField(name = "remind_msg")
        public String remindMsg;

        @JSONField(name = "msg_highlights")
        public List<String> highLights;

        @JSONField(name = "items")
        public List<FavItem> favItems;


    }

    public static class FollowItem {

        @JSONField(name = "avatar")
        public String avatar;

    }

    public static class FavItem {

        @JSONField(name = "cover_image")
        public String coverImage;
    }
}
