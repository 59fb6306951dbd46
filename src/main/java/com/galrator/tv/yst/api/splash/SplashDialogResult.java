package com.galrator.tv.yst.api.splash;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A dialog shown after the splash: its picture and two buttons, and how often it may show (rate 1
 * once a day, 2 every time, 3 once per duration seconds). Only type 1 is shown.
 */
@Keep
public class SplashDialogResult {
    public long id;
    public int type;
    public int rate;
    public long duration;
    public String image;
    @JSONField(name = "left_bt")
    public DialogButton leftBt;
    @JSONField(name = "right_bt")
    public DialogButton rightBt;

    /**
     * A button: its text and what it opens (type 9 video, and the other targets in jump).
     */
    @Keep
    public static class DialogButton {
        public String message;
        public int type;
        public Jump jump;
    }

    @Keep
    public static class Jump {
        @JSONField(name = "av_id")
        public long avId;
        public long mid;
        @JSONField(name = "season_id")
        public long seasonId;
        @JSONField(name = "topic_id")
        public long topicId;
        public String link;
    }
}
