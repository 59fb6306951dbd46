/*
 * Holds a feed response parsed by fastjson: scene-module and message strings, a category id,
 * playback settings in Conf and a list of AutoPlayCard items. JSONField names map the snake_case
 * keys onto camelCase fields.
 */
package com.galrator.tv.yst.ui.main.api.ogv;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.ArrayList;

@Keep
public class OGVFeedsResponse {
    @JSONField(name = "region_scene_module")
    public String regionSceneModule;
    @JSONField(name = "recommend_scene_module")
    public String recommendSceneModule;
    @JSONField(name = "recommend_scene_page")
    public String recommendScenePage;
    @JSONField(name = "index_category_id")
    public int indexCategoryId;
    @JSONField(name = "region_msg")
    public String regionMsg;
    @JSONField(name = "index_msg")
    public String indexMsg;
    /**
     * conf and items have no JSONField name, so they are read from the keys conf and items.
     */
    public Conf conf;
    public ArrayList<AutoPlayCard> items;

    @Keep
    public static class Conf {
        /**
         * The Conf values are plain ints taken from auto_play, auto_next, interval, default_sound
         * and guest_id.
         */
        @JSONField(name = "auto_play")
        public int autoPlay;
        @JSONField(name = "auto_next")
        public int autoNext;
        @JSONField(name = "interval")
        public int interval;
        @JSONField(name = "default_sound")
        public int defaultSound;
        @JSONField(name = "guest_id")
        public int guestId;

    }
}
