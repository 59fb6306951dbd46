package com.galrator.tv.yst.api.notification;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One message of the notification centre. type 2 is an appointment (with a picture, and for
 * cardType other than 1 a live state in liveExt); read 1 once read.
 */
@Keep
public class Notification {
    public int id;
    public int type;
    @JSONField(name = "card_type")
    public int cardType;
    public String title;
    public String content;
    public String cover;
    public int read;
    @JSONField(name = "send_time_2_user")
    public String sendTime2User;
    @JSONField(name = "jump_url")
    public String jumpUrl;
    @JSONField(name = "live_ext")
    public LiveExt liveExt;

    /**
     * liveStatus 0 not started, 1 live, 2 ended.
     */
    @Keep
    public static class LiveExt {
        @JSONField(name = "live_status")
        public int liveStatus;
        @JSONField(name = "end_toast")
        public String endToast;
    }
}
