package com.galrator.tv.yst.api.notification;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Whether the home page shows the red dot (1) or not.
 */
@Keep
public class HomeRedDotResponse {
    @JSONField(name = "red_dot")
    public int redDot;
}
