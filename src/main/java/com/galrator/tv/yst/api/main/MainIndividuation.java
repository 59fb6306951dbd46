/*
 * Holds a personalised main-screen response parsed by fastjson: a Config of playback switches and
 * guide settings, a spmid string, a list of AutoPlayCard items and a scene page string.
 * Config.getGuide looks up one GuideConfig by its type, and both toString methods print only part
 * of their object's fields.
 */
package com.galrator.tv.yst.api.main;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.List;

public class MainIndividuation {

    @JSONField(name = "conf")
    public Config conf;

    public String spmid;

    public List<AutoPlayCard> items;
    @JSONField(name = "recommend_scene_page")
    public String recommendScenePage;

    @Override
    public String toString() {
        return "MainIndividuation{" +
                "conf=" + conf +
                ", items=" + items +
                '}';
    }

    public static class ScenePage {
        @JSONField(name = "page_entity")
        public String pageEntity;
        @JSONField(name = "page_entity_id")
        public String pageEntityId;
        @JSONField(name = "page_entity_name")
        public String pageEntityName;
        @JSONField(name = "page_type")
        public String pageType;
        @JSONField(name = "trace_id")
        public String traceId;
        @JSONField(name = "track_id")
        public String trackId;
    }

    /**
     * Playback settings read from the JSON conf object; the fast-forward button can be timed by
     * remaining seconds or by remaining percentage, and both values are kept side by side.
     */
    public static class Config {
        @JSONField(name = "auto_play")
        public boolean autoPlay;
        @JSONField(name = "auto_next")
        public boolean autoNext;
        @JSONField(name = "default_sound")
        public int defaultSound;
        @JSONField(name = "fast_button_rest_second")
        public int fastButtonRestSecond; //剩余多少秒出现快进键
        @JSONField(name = "lazy_play")
        public boolean lazyPlay; //预播放

        public List<GuideConfig> guides;
        @JSONField(name = "fast_button_rest_percent")
        public float fastButtonRestPercent; // 剩余多少百分比展示快进键

        /**
         * Linear scan that returns the first GuideConfig whose type equals the argument;
         * duplicates after it are never reached. It returns null for a null or empty list and when
         * nothing matches, so getGuide(GuideConfig.FULL_GUIDE) looks for type 2 and callers must
         * null-check.
         */
        public GuideConfig getGuide(int type) {
            if (guides == null || guides.isEmpty()) {
                return null;
            }
            for (GuideConfig config : guides) {
                if (config.type == type) {
                    return config;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "autoPlay=" + autoPlay +
                    ", autoNext=" + autoNext +
                    ", defaultSound=" + defaultSound +
                    ", fastButtonRestSecond=" + fastButtonRestSecond +
                    '}';
        }

        public static class GuideConfig {
            public static int NO_FULL_GUIDE = 1; // 非全屏类
            public static int FULL_GUIDE = 2; // 全屏类

            public String rate;
            public int delay; // 接口配置的延时
            public int type; // 展示引导类型 1 非全屏类 2 全屏
        }
    }
}
