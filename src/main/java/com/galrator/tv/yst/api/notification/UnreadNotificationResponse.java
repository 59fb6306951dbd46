package com.galrator.tv.yst.api.notification;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The answer of the unread-count call: how many notices are unread (the personal centre's red dot).
 */
@Keep
public class UnreadNotificationResponse {
    @JSONField(name = "count")
    public int count;
}
