/*
 * Holds the my_region response as parsed by fastjson: a list of uploader cards, a list of PGC
 * cards and a list of buttons, each typed by a nested class. Each field is filled from the JSON
 * key named in its annotation, and the button list comes from the key spelled bottons.
 */
package com.galrator.tv.yst.ui.main.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.main.MainRecommendV3;
import com.galrator.tv.yst.api.vip.BadgeContent;

import java.util.ArrayList;

@Keep
public class MineInfo {
    @JSONField(name = "ups")
    public ArrayList<UpInfo> upList;

    @JSONField(name = "pgc")
    public ArrayList<PgcInfo> pgcList;

    @JSONField(name = "bottons")
    public ArrayList<ButtonInfo> bottonList;

    @Keep
    public static class UpInfo {
        public String cover;
        public long mid;
        public String name;
        public String desc;
        @JSONField(name = "card_type")
        public int cardType;
        public BadgeContent cornermark;

        public boolean isShow;
    }

    @Keep
    public static class PgcInfo extends MainRecommendV3.Data {
        @JSONField(name = "card_type")
        public int cardType;

        public boolean isShow;

    }


    @Keep
    public static class ButtonInfo {
        public int type;
        @JSONField(name = "btn_text")
        public String text;
    }
}
