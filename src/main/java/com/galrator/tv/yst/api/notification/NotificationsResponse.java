package com.galrator.tv.yst.api.notification;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of messages, the cursor of the next page, and whether all are read (1).
 */
@Keep
public class NotificationsResponse {
    public List<Notification> notifications;
    @JSONField(name = "all_read")
    public int allRead;
    public Cursor cursor;

    @Keep
    public static class Cursor {
        @JSONField(name = "cursor_id")
        public int cursorId;
    }
}
