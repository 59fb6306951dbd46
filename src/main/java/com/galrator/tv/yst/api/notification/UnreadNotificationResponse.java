package com.galrator.tv.yst.api.notification;

import androidx.annotation.Keep;

/**
 * The answer of the unread-count call; no caller reads a field yet.
 */
@Keep
public class UnreadNotificationResponse {
}
